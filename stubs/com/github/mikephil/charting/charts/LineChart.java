// Stand-in for MPAndroidChart, which no registry serves: a line chart view. It draws the lines of
// its data over the visible x range with the x axis labels below, scrolls sideways by dragging, and
// reports the point nearest a tap to its listener. It does not zoom or animate.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import java.util.List;

/**
 * Extends View directly, while MPAndroidChart's chart extends BarLineChartBase. The y axes and the
 * legend are kept for their getters but never drawn. Every line is drawn in the one LINE_COLOR
 * whatever its data set says, where MPAndroidChart uses each data set's colours.
 */
public class LineChart extends View {
    private static final int LINE_COLOR = 0xFF2F80ED;
    private static final int HIGHLIGHT_COLOR = 0xFFFF8A00;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp = getResources().getDisplayMetrics().density;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private Description description = new Description();
    private LineData data;
    private OnChartValueSelectedListener listener;
    private Highlight highlight;
    private String noDataText = "No chart data available.";
    private boolean dragEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean dragDecelerationEnabled = true;
    private boolean highlightPerTap = true;
    /** Widest x range shown at once; the first visible x, kept within the data when used. */
    private float visibleRange = Float.MAX_VALUE;
    private float viewX = -Float.MAX_VALUE;
    private float downX;
    private boolean dragging;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() { return data; }
    public void setData(LineData data) { this.data = data; highlight = null; invalidate(); }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public void setDescription(Description description) { this.description = description; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }
    public boolean isDragEnabled() { return dragEnabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }
    public void setVisibleXRangeMaximum(float range) { visibleRange = range; invalidate(); }
    public void moveViewToX(float x) { viewX = x; invalidate(); }

    // Zoom, fling and animation settings: the stand-in does none of them.
    public boolean isDoubleTapToZoomEnabled() { return doubleTapToZoomEnabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoomEnabled = enabled; }
    public boolean isDragDecelerationEnabled() { return dragDecelerationEnabled; }
    public void setDragDecelerationEnabled(boolean enabled) { dragDecelerationEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { }
    public void setScaleXEnabled(boolean enabled) { }
    public void setScaleYEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    /**
     * Dragging never moves the highlight here, whatever this is set to; MPAndroidChart moves it
     * with the finger when this is on, which is its default.
     */
    public void setHighlightPerDragEnabled(boolean enabled) { }
    public void animateX(int durationMs) { }
    public void animateY(int durationMs) { }

    private boolean hasData() {
        if (data == null) return false;
        for (LineDataSet set : data.getDataSets()) if (!set.getEntries().isEmpty()) return true;
        return false;
    }

    /** {min x, max x, max y} over all lines. */
    private float[] bounds() {
        float[] b = {Float.MAX_VALUE, -Float.MAX_VALUE, 0};
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                b[0] = Math.min(b[0], e.getX());
                b[1] = Math.max(b[1], e.getX());
                b[2] = Math.max(b[2], e.getY());
            }
        }
        return b;
    }

    private float range(float[] b) {
        return Math.max(Math.min(visibleRange, b[1] - b[0]), 1f);
    }

    private float start(float[] b) {
        return Math.max(b[0], Math.min(viewX, b[1] - range(b)));
    }

    private float labelArea() {
        return xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? xAxis.getTextSize() * dp * 2 : 0;
    }

    private float px(float x, float start, float range) {
        return getPaddingLeft() + (x - start) / range * (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setPathEffect(null);
        if (!hasData()) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(12 * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float[] b = bounds();
        float range = range(b);
        float start = start(b);
        float top = getPaddingTop() + 16 * dp;
        float bottom = getHeight() - getPaddingBottom() - labelArea();
        // The y scale always runs from 0 to the largest y, ignoring the YAxis settings, where
        // MPAndroidChart fits the axis to the data's minimum and maximum. For example, with ys of
        // 2 and 8, the 8 sits at top and the 2 a quarter of the way up from bottom. When no y is
        // above 0, the top stands for 1.
        float maxY = b[2] > 0 ? b[2] : 1;
        drawXAxis(canvas, start, range, top, bottom);
        canvas.save();
        canvas.clipRect(getPaddingLeft(), 0, getWidth() - getPaddingRight(), getHeight());
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) continue;
            Path line = new Path();
            float px = 0, py = 0;
            for (int i = 0; i < entries.size(); i++) {
                float x = px(entries.get(i).getX(), start, range);
                float y = bottom - entries.get(i).getY() / maxY * (bottom - top);
                if (i == 0) line.moveTo(x, y);
                else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) line.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
                else line.lineTo(x, y);
                px = x;
                py = y;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(px, bottom);
                fill.lineTo(px(entries.get(0).getX(), start, range), bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(LINE_COLOR & 0x40FFFFFF);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * dp);
            paint.setColor(LINE_COLOR);
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(9 * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : entries) {
                float x = px(e.getX(), start, range);
                float y = bottom - e.getY() / maxY * (bottom - top);
                canvas.drawCircle(x, y, 3 * dp, paint);
                // Values are cut to whole numbers, so 2.7 shows as 2; MPAndroidChart formats them
                // with the data set's value formatter.
                if (set.isDrawValuesEnabled()) canvas.drawText(String.valueOf((int) e.getY()), x, y - 6 * dp, paint);
            }
        }
        if (highlight != null) {
            float x = px(highlight.getX(), start, range);
            float y = bottom - highlight.getY() / maxY * (bottom - top);
            paint.setColor(HIGHLIGHT_COLOR);
            paint.setStrokeWidth(dp);
            canvas.drawLine(x, top, x, bottom, paint);
            canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, paint);
        }
        canvas.restore();
        if (description.isEnabled() && description.getText() != null) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(8 * dp);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight(), bottom - 4 * dp, paint);
        }
    }

    private void drawXAxis(Canvas canvas, float start, float range, float top, float bottom) {
        if (!xAxis.isEnabled()) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp / 2);
        paint.setColor(Color.LTGRAY);
        if (xAxis.isDrawAxisLineEnabled()) canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, paint);
        float step = Math.max(xAxis.getGranularity(), range / 12);
        // The label step is range/12, rounded up to a multiple of the granularity, and never below
        // 1; range 30 with granularity 1 gives a step of 3. MPAndroidChart spaces labels from the
        // axis label count instead and allows steps below 1.
        step = Math.max(1, (float) Math.ceil(step / xAxis.getGranularity()) * xAxis.getGranularity());
        for (float x = (float) Math.ceil(start / step) * step; x <= start + range; x += step) {
            float px = px(x, start, range);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.LTGRAY);
                paint.setPathEffect(xAxis.getGridDashPathEffect());
                Path grid = new Path();
                grid.moveTo(px, top);
                grid.lineTo(px, bottom);
                canvas.drawPath(grid, paint);
                paint.setPathEffect(null);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                paint.setTextSize(xAxis.getTextSize() * dp);
                paint.setTextAlign(Paint.Align.CENTER);
                float ly = bottom + xAxis.getTextSize() * dp * 1.4f;
                canvas.save();
                canvas.rotate(xAxis.getLabelRotationAngle(), px, ly);
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x, xAxis), px, ly, paint);
                canvas.restore();
            }
        }
    }

    /** A drag scrolls the visible range; a tap selects the point nearest to it in x. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!hasData()) return super.onTouchEvent(ev);
        float[] b = bounds();
        float range = range(b);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) < touchSlop) return true;
                dragging = true;
                if (dragEnabled) {
                    viewX = start(b) - (ev.getX() - downX) / (getWidth() - getPaddingLeft() - getPaddingRight()) * range;
                    downX = ev.getX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && highlightPerTap && data.isHighlightEnabled()) select(b, range, ev.getX());
                return true;
            default:
                return true;
        }
    }

    private void select(float[] b, float range, float touchX) {
        float x = start(b) + (touchX - getPaddingLeft()) / (getWidth() - getPaddingLeft() - getPaddingRight()) * range;
        Entry nearest = null;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                // Only the distance in x counts, and on a tie the earlier data set wins;
                // MPAndroidChart also weighs the distance in y when several sets have points near
                // that x.
                if (nearest == null || Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) nearest = e;
            }
        }
        performClick();
        invalidate();
        // Tapping the selected point again clears the selection.
        if (highlight != null && highlight.getX() == nearest.getX() && highlight.getY() == nearest.getY()) {
            highlight = null;
            if (listener != null) listener.onNothingSelected();
            return;
        }
        highlight = new Highlight(nearest.getX(), nearest.getY());
        if (listener != null) listener.onValueSelected(nearest, highlight);
    }
}
