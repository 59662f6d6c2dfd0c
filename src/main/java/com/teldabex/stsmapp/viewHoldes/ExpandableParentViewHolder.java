/*
 * Holds a parent row's title and drop-down arrow in an expandable list and keeps the arrow's angle
 * in step with the expanded state. setExpanded sets the angle directly, and onExpansionToggled
 * plays a short turn animation on top of it.
 */
package com.teldabex.stsmapp.viewHoldes;

import android.os.Build;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.teldabex.stsmapp.R;

public class ExpandableParentViewHolder extends ParentViewHolder {
    private static final float INITIAL_POSITION = 0.0f;
    /**
     * An expanded row shows the arrow turned half a circle from its collapsed angle.
     */
    private static final float ROTATED_POSITION = 180f;
    public TextView titleTextView;

    public ImageView dropDownArrow;

    /**
     * Default constructor.
     *
     * @param itemView The {@link View} being hosted in this ViewHolder
     */
    public ExpandableParentViewHolder(View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.parent_list_item_text);
        dropDownArrow = itemView.findViewById(R.id.parent_list_item_expand_arrow);
    }

    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);

        // View.setRotation exists only from API 11 on, so older devices leave the arrow unturned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (expanded) {
                dropDownArrow.setRotation(ROTATED_POSITION);
            } else {
                dropDownArrow.setRotation(INITIAL_POSITION);
            }
        }
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            RotateAnimation rotateAnimation;
            if (expanded) {
                // The animation's offset is applied on top of the view's own rotation and ends at
                // 0, so the arrow settles at the angle setExpanded left. Starting at 180 or -180
                // only chooses the direction of the turn, and the arrow spins about its centre.
                rotateAnimation = new RotateAnimation(ROTATED_POSITION,
                        INITIAL_POSITION,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            } else {
                rotateAnimation = new RotateAnimation(-1 * ROTATED_POSITION,
                        INITIAL_POSITION,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            }

            // The turn lasts 200 ms, and fillAfter holds the final zero offset once it ends.
            rotateAnimation.setDuration(200);
            rotateAnimation.setFillAfter(true);
            dropDownArrow.startAnimation(rotateAnimation);
        }
    }
}
