/*
 * A custom view that draws a horizontal timeline: one circle per label in equal-width cells,
 * joined by lines, with each label below its circle. Points with index below step use the theme
 * colour and the rest use grey. setStep and pointStrings change the labels and progress, and
 * setStep and load trigger a redraw. Height defaults to 56 dp unless the parent's measure spec
 * constrains it.
 */
package com.melvolor.swxy.view.orderstatus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melvolor.swxy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 订单状态时间轴：待接单 → 进行中 → 已完成
 */
public class TimeLineView extends View {
    private List<String> points = new ArrayList<>(Arrays.asList("待接单", "进行中", "已完成"));
    /**
     * The number of points counted as reached. Step 1 highlights only the first point.
     */
    private int step = 1;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int doneColor, todoColor, textColor;

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        doneColor = getResources().getColor(R.color.theme_color);
        todoColor = getResources().getColor(R.color.color999999);
        textColor = getResources().getColor(R.color.color_747474);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
        paint.setStrokeWidth(2 * density);
    }

    public TimeLineView builder() {
        return this;
    }

    public TimeLineView pointStrings(List<String> points, int step) {
        this.points = points;
        this.step = step;
        return this;
    }

    public void load() {
        invalidate();
    }

    /**
     * 按帮帮状态定位：1待接单 2进行中 3已完成；4已结束、5已过期都未被接单，停在第一步
     */
    public void setStep(int step) {
        // Any value outside 1 to points.size() falls back to 1. With the three default labels, 4
        // and 5 therefore show the first step.
        this.step = step >= 1 && step <= points.size() ? step : 1;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent spec, while the 56 dp height is used unless the spec forces or
        // caps it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (56 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = points.size();
        float cell = (float) getWidth() / n;
        float cy = 16 * density;
        float radius = 6 * density;
        for (int i = 0; i < n; i++) {
            float cx = cell * i + cell / 2;
            boolean done = i < step;
            if (i > 0) {
                paint.setColor(done ? doneColor : todoColor);
                // The line runs from the right edge of the previous circle to the left edge of
                // this one, so lines do not overlap the circles.
                canvas.drawLine(cx - cell + radius, cy, cx - radius, cy, paint);
            }
            paint.setColor(done ? doneColor : todoColor);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(done ? doneColor : textColor);
            // The text baseline sits 20 dp below the bottom of the circle.
            canvas.drawText(points.get(i), cx, cy + radius + 20 * density, paint);
        }
    }
}
