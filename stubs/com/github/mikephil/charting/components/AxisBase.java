// Stand-in for MPAndroidChart, which no registry serves: what every chart axis is drawn with.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {
    private boolean enabled = true;
    private boolean drawLabels = true;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;
    private float granularity = 1f;
    private DashPathEffect gridDash;
    private IAxisValueFormatter valueFormatter;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void setDrawLabels(boolean drawLabels) { this.drawLabels = drawLabels; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setDrawAxisLine(boolean drawAxisLine) { this.drawAxisLine = drawAxisLine; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawGridLines(boolean drawGridLines) { this.drawGridLines = drawGridLines; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    /** In dp. */
    public float getTextSize() { return textSize; }
    /**
     * Stores the size as given, unlike MPAndroidChart, which clamps it to 6–24 and converts it to
     * pixels.
     */
    public void setTextSize(float textSize) { this.textSize = textSize; }
    public float getGranularity() { return granularity; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public DashPathEffect getGridDashPathEffect() { return gridDash; }
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    /** Without one set, labels show the value itself. */
    public IAxisValueFormatter getValueFormatter() {
        // With no formatter set, this stub casts the value to int, so 2.7 shows as "2", unlike
        // MPAndroidChart, whose default formatter keeps decimal digits.
        return valueFormatter != null ? valueFormatter : (value, axis) -> String.valueOf((int) value);
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}
