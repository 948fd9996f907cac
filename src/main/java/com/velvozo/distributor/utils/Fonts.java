/*
 * Hands out two bold typefaces read from the app's font assets. Each is created on its first
 * request, kept in a static field and returned as the same object for the rest of the process.
 */
package com.velvozo.distributor.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's typefaces, loaded once from the assets "fonts" folder as TypefaceSpan loads them.
 */
public class Fonts {

    private static Typeface bold, semiBold;

    public static Typeface getBold(Context context) {
        if (bold == null) {
            bold = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/DejaVuSans-Bold.ttf");
        }
        return bold;
    }

    public static Typeface getSemiBold(Context context) {
        if (semiBold == null) {
            semiBold = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/DejaVuSansCondensed-Bold.ttf");
        }
        return semiBold;
    }
}
