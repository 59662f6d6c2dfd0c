/*
 * Pairs a concrete ArrayList of Pm entries with a ResponseBean status. It implements Serializable,
 * which works at runtime only if the contained objects are serializable as well.
 */
package com.teldabex.stsmapp.responses;

import com.teldabex.stsmapp.objects.Pm;

import java.io.Serializable;
import java.util.ArrayList;

public class UserSyncedListResponse implements Serializable {

    private ArrayList<Pm> syncedList;
    private ResponseBean responseBean;

    public ArrayList<Pm> getSyncedList() {
        return syncedList;
    }

    public void setSyncedList(ArrayList<Pm> syncedList) {
        this.syncedList = syncedList;
    }

    public ResponseBean getResponseBean() {
        return responseBean;
    }

    public void setResponseBean(ResponseBean responseBean) {
        this.responseBean = responseBean;
    }
}
