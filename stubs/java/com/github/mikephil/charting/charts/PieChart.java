// Stand-in for MPAndroidChart's PieChart: a View that draws the entries of its PieData as pie
// slices, each slice's angle in proportion to its entry's value, in the data set's colours and
// with its value written on it, around a white hole that holds the centre text. animateY grows
// the slices from nothing over the given time along the given easing curve.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {

    /**
     * The hole's radius as a share of the pie's radius.
     */
    private static final float HOLE_SHARE = 0.5f;

    private PieData data;
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    /**
     * The share of each slice's angle drawn, 1 outside an animation.
     */
    private float phaseY = 1f;
    private ValueAnimator animator;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text;
        invalidate();
    }

    /**
     * In dp.
     */
    public void setCenterTextSize(float size) {
        this.centerTextSize = size;
        invalidate();
    }

    /**
     * A new animation replaces one still running.
     */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2;
        float centerX = getPaddingLeft() + width / 2;
        float centerY = getPaddingTop() + height / 2;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        PieDataSet dataSet = data.getDataSet();
        List<PieEntry> entries = dataSet.getEntries();
        float sum = 0;
        int slices = 0;
        for (PieEntry entry : entries) {
            sum += entry.getValue();
            if (entry.getValue() > 0) {
                slices++;
            }
        }

        if (sum > 0 && radius > 0) {
            // Slices start at the top and go clockwise; the space between two slices is taken
            // from both, as an angle at the rim.
            float gap = slices > 1 ? (float) Math.toDegrees(dataSet.getSliceSpace() * density / radius) : 0;
            float angle = 270f;
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < entries.size(); i++) {
                float sweep = 360f * entries.get(i).getValue() / sum * phaseY;
                if (sweep > gap) {
                    paint.setColor(dataSet.getColor(i));
                    canvas.drawArc(oval, angle + gap / 2, sweep - gap, true, paint);
                }
                angle += sweep;
            }

            // Each value is written in the middle of its slice, halfway across the ring.
            paint.setColor(dataSet.getValueTextColor());
            paint.setTextSize(dataSet.getValueTextSize() * density);
            paint.setTextAlign(Paint.Align.CENTER);
            float textRadius = radius * (1 + HOLE_SHARE) / 2;
            float baseline = -(paint.ascent() + paint.descent()) / 2;
            angle = 270f;
            for (PieEntry entry : entries) {
                float sweep = 360f * entry.getValue() / sum * phaseY;
                if (sweep > gap) {
                    double middle = Math.toRadians(angle + sweep / 2);
                    canvas.drawText(formatValue(entry.getValue()),
                            centerX + textRadius * (float) Math.cos(middle),
                            centerY + textRadius * (float) Math.sin(middle) + baseline, paint);
                }
                angle += sweep;
            }
        }

        paint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, centerY, radius * HOLE_SHARE, paint);

        if (centerText != null && centerText.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(centerTextSize * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText.toString(), centerX,
                    centerY - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    /**
     * Whole values without decimals, as counts read.
     */
    private String formatValue(float value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }
}
