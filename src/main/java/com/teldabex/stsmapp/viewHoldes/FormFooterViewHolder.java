/*
 * Footer row with two buttons that open BeforeImageActivity for either the before photos or the
 * after photos of a section. render stores the context and title that the click handlers read when
 * a button is tapped, so render must run before any click.
 */
package com.teldabex.stsmapp.viewHoldes;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.BeforeImageActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.Pm;

public class FormFooterViewHolder extends RecyclerView.ViewHolder {

    private Button beforeBtn;
    private Button afterBtn;
    private Context context;
    private String title;
    private Pm pm;

    public FormFooterViewHolder(View itemView) {
        super(itemView);
        this.beforeBtn = itemView.findViewById(R.id.before_btn);
        this.afterBtn = itemView.findViewById(R.id.after_btn);
        this.beforeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isBefore tells the activity which photo set to open, and title comes from the
                // latest render.
                Intent beforeIntent = new Intent(context, BeforeImageActivity.class);
                beforeIntent.putExtra("title", title);
                beforeIntent.putExtra("isBefore", true);
                // The stored context is the application context, and starting an activity from a
                // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                beforeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(beforeIntent);
            }
        });

        this.afterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent afterIntent = new Intent(context, BeforeImageActivity.class);
                afterIntent.putExtra("title", title);
                afterIntent.putExtra("isBefore", false);
                afterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(afterIntent);
            }
        });
    }

    public void render(Pm pm, String title, int i, Context context) {
        // Keeping the application context means the holder does not hold a reference to the
        // screen's activity.
        this.context = context.getApplicationContext();
        this.title = title;
        this.pm = pm;
    }
}
