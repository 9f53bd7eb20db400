// Stand-in for MPAndroidChart, which no registry serves: the legend settings of a chart. The
// stand-in chart keeps them but draws no legend.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { CIRCLE }

    private boolean enabled = true;
    private LegendForm form = LegendForm.CIRCLE;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }
}
