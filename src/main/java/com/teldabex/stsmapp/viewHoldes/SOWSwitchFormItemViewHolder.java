/*
 * Binds one SOW section row: its title, a start button, an erase button and a done marker. When
 * the section's images include both a before photo and an after photo, bindData shows the done
 * marker, restyles the start button as "Edit", and sets the section's approval and service flags
 * to true. The erase button asks for confirmation, then blanks the section's rows and drops its
 * images. Both click handlers read the state stored by the last bindData call.
 */
package com.teldabex.stsmapp.viewHoldes;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.SOWListViewAdapter;
import com.teldabex.stsmapp.objects.CustomRowItemBean;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.views.Dialog;

import java.util.List;
import java.util.Map;

public class SOWSwitchFormItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView sectionTitle;
    private RelativeLayout eraseSow, startSow;
    private LinearLayout isSowDone;
    private SOWListViewAdapter.OnCLickListener listener;
    private TextView startSowText, startSowIcon;
    private CharSequence defaultStartSowText;
    private ColorStateList defaultStartSowTextColor;
    private Drawable defaultStartSowIconBg;
    private Drawable.ConstantState defaultStartSowBg;
    private Map<Integer, List<CustomRowItemBean>> parentMapSow;
    private String title;
    private Context context;
    private Activity getActivity;
    private Pm pm;
    public int position;

    public SOWSwitchFormItemViewHolder(View itemView, SOWListViewAdapter.OnCLickListener listener) {
        super(itemView);
        this.sectionTitle = itemView.findViewById(R.id.sow_title);
        this.eraseSow = itemView.findViewById(R.id.erase_sow);
        this.startSow = itemView.findViewById(R.id.start_sow);
        this.isSowDone = itemView.findViewById(R.id.is_sow_done);
        this.startSowText = itemView.findViewById(R.id.start_sow_text);
        this.startSowIcon = itemView.findViewById(R.id.start_sow_icon);
        // The start button's default look is captured from the layout, so restoreStartSowStyle can
        // undo the green "Edit" styling when a recycled holder binds an unfinished section.
        this.defaultStartSowText = this.startSowText.getText();
        this.defaultStartSowTextColor = this.startSowText.getTextColors();
        this.defaultStartSowIconBg = this.startSowIcon.getBackground();
        Drawable startSowBg = this.startSow.getBackground();
        // The background is kept as a ConstantState, so each restore gets its own new Drawable
        // instead of reusing one instance.
        this.defaultStartSowBg = startSowBg != null ? startSowBg.getConstantState() : null;

        this.listener = listener;
        // The start button reports through the adapter's listener. The erase button is wired in
        // bindData instead, because its handler uses the bound Pm and position.
        this.startSow.setOnClickListener(this);
    }

    public void bindData(Pm pm, String title, Map<Integer, List<CustomRowItemBean>> mapSow, int position, Context context, Activity activity) {
        this.position = position;
        this.sectionTitle.setText(title);
        this.title = title;
        this.parentMapSow = mapSow;
        this.pm = pm;
        this.context = context;
        this.getActivity = activity;

        // Resetting first means no styling from a previously bound section survives. The done
        // branch below then applies its own styling.
        restoreStartSowStyle();
        if (pm.getImages() != null) {
            // Images are looked up by this row's position, and a missing or empty list means the
            // section does not count as done.
            if (pm.getImages().get(this.position) != null && pm.getImages().get(this.position).size() > 0) {
                boolean isBeforeTaken = isBeforeImgTaken();
                boolean isAfterTaken = isAfterImgTaken();
                // A section is done only when at least one image name contains "before" and at
                // least one contains "after". Both matches are case-sensitive.
                if (isBeforeTaken && isAfterTaken) {
                    this.isSowDone.setVisibility(View.VISIBLE);
                    this.startSowText.setText("Edit");
                    this.startSowText.setTextColor(Color.parseColor("#C105C75B"));
                    this.startSowIcon.setBackgroundResource(R.drawable.ic_start_sow_green);
                    this.startSow.setBackgroundColor(Color.parseColor("#170EFA78"));
                    // Binding a done section writes true into its "Is Client Approved" and "Is
                    // Service Done" components under this title, with labels matched ignoring
                    // case.
                    for (int i = 0; i < pm.getPmComponents().get(title).size(); i++) {
                        if (pm.getPmComponents().get(title).get(i).getLabel().equalsIgnoreCase("Is Client Approved") || pm.getPmComponents().get(title).get(i).getLabel().equalsIgnoreCase("Is Service Done"))
                            pm.getPmComponents().get(title).get(i).setValue(true);
                    }
                } else
                    this.isSowDone.setVisibility(View.GONE);
            } else
                this.isSowDone.setVisibility(View.GONE);
        } else
            this.isSowDone.setVisibility(View.GONE);

        // Each bind sets a new listener, replacing the previous one, and the new listener captures
        // this bind's pm and position.
        this.eraseSow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pm.getImages() != null && pm.getImages().get(position) != null && pm.getImages().get(position).size() > 0) {
                    Dialog.showTwoBtnDialog("Clear SOW", "Do you really want to clear this SOW? All data Including Images will be erased.", "Clear", "Cancel", false, false,
                            getActivity, new Dialog.onAccessInOutDialogClickListener() {
                                @Override
                                public void onPositiveButtonClicked(String s, android.app.Dialog dialog) {
                                    // The rows to clear are read from parentMapSow under the row
                                    // position. Boolean rows become false, String and Dropdown
                                    // rows become empty, and rows of any other type keep their
                                    // values.
                                    for (CustomRowItemBean customRowItemBean : parentMapSow.get(position)) {
                                        if (customRowItemBean.getType().equalsIgnoreCase("Boolean")) {
                                            customRowItemBean.setValue(false);
                                        }
                                        if (customRowItemBean.getType().equalsIgnoreCase("String")) {
                                            customRowItemBean.setValue("");
                                        }
                                        if (customRowItemBean.getType().equalsIgnoreCase("Dropdown")) {
                                            customRowItemBean.setValue("");
                                        }
                                        // the images may already be gone after an earlier row of this loop
                                        if (pm.getImages() != null) {
                                            if (pm.getImages().get(position) != null && pm.getImages().get(position).size() > 0) {
                                                // The images are removed on the first pass of the
                                                // loop, and the dialog is dismissed then; later rows
                                                // skip this block. If the section has no rows,
                                                // nothing is removed and the dialog stays open.
                                                pm.getImages().remove(Integer.valueOf(position));
                                                isSowDone.setVisibility(View.GONE);
                                                dialog.dismiss();
                                            }
                                        }

                                    }
                                }

                                @Override
                                public void onNegativeButtonClicked(android.app.Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    Toast.makeText(context, "SOW not submitted", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void restoreStartSowStyle() {
        startSowText.setText(defaultStartSowText);
        startSowText.setTextColor(defaultStartSowTextColor);
        startSowIcon.setBackground(defaultStartSowIconBg);
        startSow.setBackground(defaultStartSowBg != null ? defaultStartSowBg.newDrawable() : null);
    }

    private boolean isAfterImgTaken() {
        // Returns on the first image whose name contains "after".
        for (Integer j = 0; j < pm.getImages().get(position).size(); j++) {
            if (pm.getImages().get(position).get(j).getName().contains("after"))
                return true;
        }
        return false;
    }

    private boolean isBeforeImgTaken() {
        for (Integer j = 0; j < pm.getImages().get(position).size(); j++) {
            if (pm.getImages().get(position).get(j).getName().contains("before"))
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Reports the title and position from the last bindData, so the click refers to the
        // section this holder now shows.
        listener.onClick(this.title, this.position);
    }
}
