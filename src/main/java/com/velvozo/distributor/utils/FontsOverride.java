/*
 * Swaps one of Typeface's static default fonts for a font loaded from the app's assets, so that
 * text relying on that default draws in the new font. It works by reflection on the named static
 * field.
 */
package com.velvozo.distributor.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public class FontsOverride {

    public static void setDefaultFont(Context context,
                                      String staticTypefaceFieldName, String fontAssetName) {
        final Typeface regular = Typeface.createFromAsset(context.getAssets(),
                fontAssetName);
        replaceFont(staticTypefaceFieldName, regular);
    }

    /**
     * The field is looked up by name at run time; if the name does not exist or cannot be set, the
     * stack trace is printed and the default typeface is left unchanged, with no exception
     * reaching the caller.
     */
    protected static void replaceFont(String staticTypefaceFieldName,
                                      final Typeface newTypeface) {
        try {
            final Field staticField = Typeface.class
                    .getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            // The null receiver works because the field is static; the new value affects every
            // later lookup of that default within the process.
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();

        } catch (IllegalAccessException e) {

            e.printStackTrace();
        }
    }
}
