// Stand-in for MPAndroidChart, which no registry serves: a vertical axis of a chart. The stand-in
// chart keeps its settings but draws no vertical axis; it scales the line from zero.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean drawZeroLine;

    public boolean isDrawZeroLine() {
        return drawZeroLine;
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }
}
