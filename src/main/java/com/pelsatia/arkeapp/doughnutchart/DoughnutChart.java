package com.pelsatia.arkeapp.doughnutchart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.pelsatia.arkeapp.R;

/**
 * Draws a ring for a percent, clockwise from the top, in the colour given by the ringColor
 * attribute. The screens stack the right ring (green) over the answered one (red).
 */
public class DoughnutChart extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private float percent = 0;

    public DoughnutChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DoughnutChart);
        paint.setColor(a.getColor(R.styleable.DoughnutChart_ringColor, ContextCompat.getColor(context, R.color.redVivid)));
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
    }

    // Shows the percent at once
    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }

    // Fills the ring from its current percent to the new one
    public void animateSetPercent(int percent) {
        ValueAnimator animator = ValueAnimator.ofFloat(this.percent, percent);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                DoughnutChart.this.percent = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    // List rows are recycled while scrolling, so they get no animation
    public void setPercentForListview(int percent) {
        setPercent(percent);
    }

    // Big rings fill from empty
    public void setPercentForMainScreen(int percent) {
        this.percent = 0;
        animateSetPercent(percent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 8f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawArc(oval, -90, 360 * percent / 100, false, paint);
    }
}
