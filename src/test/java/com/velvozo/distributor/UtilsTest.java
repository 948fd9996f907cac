/*
 * Robolectric tests of the Utils helpers and of the asset-font classes, each run against the
 * Robolectric application context.
 */
package com.velvozo.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.velvozo.distributor.utils.FontsOverride;
import com.velvozo.distributor.utils.TypefaceSpan;
import com.velvozo.distributor.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void hashesMatchKnownDigests() throws Exception {
        // Digests are expected as lowercase hex, 40 characters for SHA-1 and 32 for MD5; the
        // empty-string lines cover zero-length input.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Utils.getSha1("abc"));
        assertEquals("da39a3ee5e6b4b0d3255bfef95601890afd80709", Utils.getSha1(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.computeMD5Hash("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Utils.computeMD5Hash(""));
    }

    @Test
    public void colourTransactionIdAndMacAddress() {
        // An opaque white colour resource resolves to 0xFFFFFFFF, which is -1 as a signed int.
        assertEquals(0xFFFFFFFF, Utils.getColorWrapper(context, R.color.white));
        assertTrue(Utils.generateTransactionId() >= 0);
        String mac = Utils.getMacAddress(context);
        // An empty MAC passes, as do six uppercase hex pairs joined by colons; the value is the
        // failure message.
        assertTrue(mac, mac.isEmpty() || mac.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
    }

    @Test
    public void typefacesLoadFromTheAssetFonts() {
        TextPaint paint = new TextPaint();
        new TypefaceSpan(context, "DejaVuSans-Bold.ttf").updateDrawState(paint);
        assertNotEquals(Typeface.DEFAULT, paint.getTypeface());
        assertTrue((paint.getFlags() & Paint.SUBPIXEL_TEXT_FLAG) != 0);

        Typeface before = Typeface.SERIF;
        // Typeface.SERIF is a static field, so comparing it with the saved reference shows that
        // the override replaced it.
        FontsOverride.setDefaultFont(context, "SERIF", "fonts/DejaVuSans-Bold.ttf");
        assertNotEquals(before, Typeface.SERIF);
    }
}
