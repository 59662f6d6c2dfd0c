/*
 * Renders navigation drawer entries, each with a text label and an icon resource taken from a
 * DrawerObject. One LayoutInflater is built from the given context in the constructor and reused
 * for every row. Binding is delegated to setItem, which writes the name and icon into the holder.
 */
package com.teldabex.stsmapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.DrawerObject;

import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * The adapter keeps the caller's list reference and getItemCount reads it directly, so it must
     * not be null, and later changes need a notify call from the caller.
     */
    private List<DrawerObject> drawerObjects;

    public NavigationDrawerAdapter(Context context, List<DrawerObject> drawerObjects) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.drawerObjects = drawerObjects;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.drawer_recycler_view_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        setItem(drawerObjects.get(position), holder);
    }

    @Override
    public int getItemCount() {
        return drawerObjects.size();
    }

    /**
     * Returns the same holder it was given; onBindViewHolder ignores the result.
     */
    private MyViewHolder setItem(DrawerObject drawerObject, MyViewHolder holder) {
        holder.title.setText(drawerObject.getName());
        // getIconId must be a valid drawable resource id, because setImageResource loads it
        // directly.
        holder.image.setImageResource(drawerObject.getIconId());
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView image;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.drawer_recycler_text);
            image = (ImageView) itemView.findViewById(R.id.drawer_recycler_icon);
        }
    }
}
