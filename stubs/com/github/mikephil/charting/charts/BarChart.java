/*
 * Stand-in for MPAndroidChart's BarChart, which no registry here serves: it keeps the data it is
 * given and draws one plain bar per entry, scaled to the tallest, in the data set's colours.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends View {

    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint();
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /** Bars always fill the width here. */
    public void setFitBars(boolean fitBars) {
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    /** Bars are drawn at their full height at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSet().getEntries().isEmpty()) return;
        BarDataSet set = data.getDataSet();
        List<BarEntry> entries = set.getEntries();
        float max = 0;
        for (BarEntry e : entries) max = Math.max(max, e.getY());
        float slot = (float) getWidth() / entries.size();
        for (int i = 0; i < entries.size(); i++) {
            float height = max > 0 ? entries.get(i).getY() / max * getHeight() : 0;
            paint.setColor(set.getColor(i));
            canvas.drawRect(i * slot + slot / 8, getHeight() - height, (i + 1) * slot - slot / 8, getHeight(), paint);
        }
    }
}
