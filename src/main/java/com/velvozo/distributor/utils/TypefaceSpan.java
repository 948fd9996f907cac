/*
 * Applies a font loaded from the app's "fonts" asset folder to a span of text, for both measuring
 * and drawing. Loaded typefaces are kept in a cache shared by all spans, so building many spans
 * with the same font name reads the asset only once.
 */
package com.velvozo.distributor.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

/**
 * Both overrides set the same typeface and flag, so text is measured with the font it is drawn in;
 * if they differed, line layout and glyph widths would disagree.
 */
public class TypefaceSpan extends MetricAffectingSpan {
    /**
     * An <code>LruCache</code> for previously loaded typefaces.
     */
    private static LruCache<String, Typeface> sTypefaceCache =
            new LruCache<String, Typeface>(12);
    /**
     * The cache holds at most 12 typefaces by entry count; the least recently used name is evicted
     * first and is reloaded from assets the next time it is asked for.
     */
    private Typeface mTypeface;

    /**
     * Load the {@link Typeface} from the assets "fonts" folder.
     */
    public TypefaceSpan(Context context, String typefaceName) {
        // typefaceName is both the cache key and the file name, so "a.ttf" is loaded from
        // "fonts/a.ttf"; a missing asset makes createFromAsset throw instead of storing null.
        mTypeface = sTypefaceCache.get(typefaceName);

        if (mTypeface == null) {
            mTypeface = Typeface.createFromAsset(context.getApplicationContext()
                    .getAssets(), String.format("fonts/%s", typefaceName));

            // Cache the loaded Typeface
            sTypefaceCache.put(typefaceName, mTypeface);
        }
    }


    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(mTypeface);

        // The OR keeps whatever flags the paint already has and only adds subpixel positioning.
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(mTypeface);

        tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
