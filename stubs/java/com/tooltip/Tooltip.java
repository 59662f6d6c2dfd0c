// Stand-in for the com.tooltip library's Tooltip: a Builder takes the anchor view, the text and
// its look, and show() puts the text in a PopupWindow beside the anchor (to its start side for
// Gravity.START, below it otherwise). dismiss() hides it, and show() brings it back.
package com.tooltip;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {

    private final View anchor;
    private final int gravity;
    private final PopupWindow popupWindow;
    private boolean showing;

    private Tooltip(Builder builder) {
        anchor = builder.anchor;
        gravity = builder.gravity;

        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(builder.cornerRadius);

        int padding = (int) (8 * anchor.getResources().getDisplayMetrics().density);
        TextView textView = new TextView(anchor.getContext());
        textView.setText(builder.text);
        textView.setTextColor(builder.textColor);
        textView.setBackground(background);
        textView.setPadding(padding, padding, padding, padding);

        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(builder.cancelable);
        if (builder.cancelable) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * An anchor that is not in a window yet (a fragment's view while it is being created) gets
     * the tooltip once it is attached and laid out.
     */
    public void show() {
        showing = true;
        if (anchor.isAttachedToWindow()) {
            showBesideAnchor();
        } else {
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    anchor.post(new Runnable() {
                        @Override
                        public void run() {
                            showBesideAnchor();
                        }
                    });
                }
            });
        }
    }

    public void dismiss() {
        showing = false;
        popupWindow.dismiss();
    }

    private void showBesideAnchor() {
        if (!showing || popupWindow.isShowing() || !anchor.isAttachedToWindow()) {
            return;
        }
        View content = popupWindow.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        // Any gravity other than START or LEFT puts the popup below the anchor in this stub,
        // Gravity.TOP and END included, while the library places it above or to the end side of
        // the anchor.
        if (gravity == Gravity.START || gravity == Gravity.LEFT) {
            popupWindow.showAsDropDown(anchor, -width, -(anchor.getHeight() + height) / 2);
        } else {
            popupWindow.showAsDropDown(anchor, (anchor.getWidth() - width) / 2, 0);
        }
    }

    public static class Builder {

        private final View anchor;
        private CharSequence text;
        private int backgroundColor;
        private int textColor;
        private float cornerRadius;
        private int gravity = Gravity.BOTTOM;
        private boolean cancelable;

        public Builder(View anchor) {
            this.anchor = anchor;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        /**
         * Takes a dimension resource id.
         */
        public Builder setCornerRadius(int dimenRes) {
            this.cornerRadius = anchor.getResources().getDimension(dimenRes);
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Tooltip show() {
            Tooltip tooltip = new Tooltip(this);
            tooltip.show();
            return tooltip;
        }
    }
}
