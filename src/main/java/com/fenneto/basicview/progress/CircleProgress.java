/*
 * Draws a circular progress gauge from its fields on every onDraw: a full track ring, an arc that
 * starts at the top and sweeps clockwise by how far number lies between minSize and maxSize, the
 * formatted number with its optional unit inside the ring, and two captions below it. Each chained
 * setter stores one value and calls invalidate, so the next draw picks up every change. The paints
 * are set up once in the constructor and shared by all draws.
 */
package com.fenneto.basicview.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * A ring filled clockwise from the top by (number - min) / (max - min). The number and its unit
 * are written in the lower half of the ring, the left and right messages under its two sides.
 */
public class CircleProgress extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String leftMsg = "";
    private String rightMsg = "";
    private float minSize = 0f;
    private int maxSize = 100;
    private boolean isDecimal;
    private Number number = 0;
    private String unit;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(Color.parseColor("#E6E6E6"));
        // Copying the track paint gives both rings the same stroke style and width; the cap and
        // colour are set after the copy, because the copy would overwrite them.
        progressPaint.set(trackPaint);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF7A2F"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public CircleProgress setLeftMsg(String leftMsg) {
        this.leftMsg = leftMsg;
        invalidate();
        return this;
    }

    public CircleProgress setRightMsg(String rightMsg) {
        this.rightMsg = rightMsg;
        invalidate();
        return this;
    }

    public CircleProgress setMinSize(float minSize) {
        this.minSize = minSize;
        invalidate();
        return this;
    }

    public CircleProgress setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        invalidate();
        return this;
    }

    /**
     * With decimal on, the number shows two decimals; otherwise it shows as a whole number.
     */
    public CircleProgress isDecimal(boolean isDecimal) {
        this.isDecimal = isDecimal;
        invalidate();
        return this;
    }

    /**
     * The unit, when not null, follows the number.
     */
    public CircleProgress setNumber(Number number, String unit) {
        this.number = number;
        this.unit = unit;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = trackPaint.getStrokeWidth() / 2;
        // The ring's diameter leaves two text heights of room below it for the captions, e.g. a
        // 300x300 view with 42px text gives min(300, 216) = 216.
        float size = Math.min(getWidth(), getHeight() - textPaint.getTextSize() * 2);
        // The oval is inset by half the stroke width so the stroke stays inside the square; the
        // square is centred horizontally and touches the top.
        oval.set((getWidth() - size) / 2 + half, half, (getWidth() + size) / 2 - half, size - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        float range = maxSize - minSize;
        // The fraction is clamped to 0..1, and a range of zero or less gives 0 instead of dividing
        // by it; with min 0 and max 100, a number of 25 sweeps 90 degrees and 150 fills the whole
        // ring.
        float fraction = range <= 0 ? 0 : Math.max(0, Math.min(1, (number.floatValue() - minSize) / range));
        // Canvas angles start at three o'clock and grow clockwise, so -90 starts the arc at the
        // top.
        canvas.drawArc(oval, -90, 360 * fraction, false, progressPaint);
        // intValue truncates (12.9 shows as 12), and the decimal form follows the default locale,
        // so its separator may be a comma.
        String text = isDecimal ? String.format(Locale.getDefault(), "%.2f", number.floatValue()) : String.valueOf(number.intValue());
        canvas.drawText(unit == null ? text : text + unit, oval.centerX(), oval.top + oval.height() * 3 / 4, textPaint);
        // The caption baseline sits 1.5 text sizes below the outer edge of the ring's stroke.
        float bottom = oval.bottom + half + textPaint.getTextSize() * 1.5f;
        // Each caption is centred a quarter of the ring's width in from its side.
        canvas.drawText(leftMsg, oval.left + oval.width() / 4, bottom, textPaint);
        canvas.drawText(rightMsg, oval.right - oval.width() / 4, bottom, textPaint);
    }
}
