/* Stand-in for MPAndroidChart's bar data set: the entries and the colours of the bars; the stand-in chart draws no label or values. */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {

    private final List<BarEntry> entries;
    private int[] colors = {0xFF1565C0};

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public void setDrawValues(boolean drawValues) {
    }

    public void setValueTextSize(float valueTextSize) {
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    /** The colour of bar i: the colours repeat when there are more bars than colours. */
    public int getColor(int i) {
        return colors[i % colors.length];
    }
}
