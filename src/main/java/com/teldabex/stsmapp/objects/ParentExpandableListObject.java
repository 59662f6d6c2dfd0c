/*
 * Parent row for the expandable RecyclerView library. The adapter gets its child list through
 * getChildItemList, and the row also carries a title. Rows start collapsed. The no-arg constructor
 * leaves the children null until setmChildrenList is called.
 */
package com.teldabex.stsmapp.objects;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class ParentExpandableListObject implements ParentListItem {

    private List<ChildExpandableListObject> mChildrenList;
    private String title;

    public ParentExpandableListObject(List<ChildExpandableListObject> mChildrenList) {
        this.mChildrenList = mChildrenList;
    }
    public ParentExpandableListObject() { }

    @Override
    public List<ChildExpandableListObject> getChildItemList() {
        return mChildrenList;
    }

    public void setmChildrenList(List<ChildExpandableListObject> mChildrenList) {
        this.mChildrenList = mChildrenList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
