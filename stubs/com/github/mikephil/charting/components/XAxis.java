/* Stand-in for MPAndroidChart's x axis: the stand-in chart draws no axis labels. */
package com.github.mikephil.charting.components;

public class XAxis {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }
}
