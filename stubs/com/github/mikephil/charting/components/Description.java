/* Stand-in for MPAndroidChart's chart description (no registry here serves the library): the stand-in chart draws none. */
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}
