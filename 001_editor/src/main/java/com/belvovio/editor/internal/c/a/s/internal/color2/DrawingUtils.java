/*
 * Static helpers for drawing code: array equality for several element types, point-to-millimetre
 * size conversion, text anchoring from alignment bits, colour blending, and pulling one byte chunk
 * out of a metafile read from a stream. For text placement, textOffset asks horizontalOffset,
 * which measures through the private measureText, and baselineOffset, which reads metrics from the
 * FontCache3 and FontManager singletons, then joins the two results. No method keeps state between
 * calls, and readImageBytes puts the stream position back before returning.
 */
package com.belvovio.editor.internal.c.a.s.internal.color2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.binary.records2.ChunkBuffer;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TabStop2;
import com.belvovio.editor.internal.c.a.s.internal.font.FontCache3;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.bmp2.LongSize;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class DrawingUtils {

    /**
     * Two references to the same array, or two nulls, are equal, while a single null is not.
     * Elements are compared with equals on the item from a, so a null element in a throws
     * NullPointerException.
     */
    public static <T> boolean arraysEqual(T[] a, T[] b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (!a[i].equals(b[i])) {
                return false;
            }
        }
        return true;
    }

    public static boolean arraysEqual(byte[] a, byte[] b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean arraysEqual(int[] a, int[] b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean arraysEqual(short[] a, short[] b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean arraysEqual(long[] a, long[] b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Elements are compared with !=, so a NaN element never matches another array's NaN, and 0.0f
     * matches -0.0f.
     */
    public static boolean arraysEqual(float[] a, float[] b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each dimension is read as an unsigned 32-bit value, divided by 72 points per inch,
     * multiplied by 25.4 millimetres per inch and rounded. For example, a width of 144 gives 50.8,
     * which rounds to 51.
     */
    public static LongSize pointsToMillimetres(LongSize point) {
        return new LongSize(TypeHelper.toUnsignedLong(Double.valueOf(MathHelper.round((point.getWidth() & 4294967295L) / 72f * 25.4f)), 14), TypeHelper.toUnsignedLong(Double.valueOf(MathHelper.round((point.getHeight() & 4294967295L) / 72f * 25.4f)), 14));
    }

    public static float baselineOffset(PointF2 point, String text, EditorFont textFormat, int alignment, float uniformScale) {
        float returnValue = point.getY();

        PlatformFontFamily family = textFormat.getFamily();
        int fontFacetStyle = textFormat.getStyle();
        int lineSpacing = family.getLineSpacing(fontFacetStyle);
        // mt turns font design units into the font height, for example height 12 over a line
        // spacing of 2400 gives 0.005. It keeps the family line spacing even after lineSpacing is
        // reassigned below.
        float mt = (float) textFormat.getHeight() / lineSpacing;
        int descent = family.getAscent4(fontFacetStyle);
        int lineGap = family.getDescent4(fontFacetStyle);

        FontFace aspFontData = null;
        FontCache3 fontCache = FontCache3.getInstance();

        // FontManager is asked only when the cache returns null. If both return null, the family
        // metrics read above stay in use.
        aspFontData = fontCache.createFont(textFormat.getFamilyName(), textFormat.getStyle());
        if (aspFontData == null) {
            aspFontData = FontManager.getInstance().createFont(textFormat.getFamilyName(), textFormat.getStyle());
        }

        // When font data is found, its descender and line gap replace the family values, and y
        // moves by the difference in descender scaled like mt: 200 units at height 12 and spacing
        // 2400 moves y by 1.
        if (aspFontData != null) {
            // Take the metrics from the font data, scaled to the font height
            float offset = (float) (aspFontData.getDescender() - descent) * textFormat.getHeight() / (lineSpacing);
            returnValue += offset;
            descent = aspFontData.getDescender();
            lineGap = aspFontData.getLineGap();
        }

        lineSpacing = descent + lineGap;

        // Shift by the vertical alignment bits
        if ((alignment & 0xFFFF & 0x18) == 0x18) {
            // When both 0x08 and 0x10 are set, y moves up by descent * mt, for example 500 * 0.005
            // = 2.5. With 0x08 alone, y moves up by (descent + lineGap) * mt. With 0x10 alone or
            // neither bit, y is unchanged.
            returnValue = returnValue - descent * mt;
        } else if ((alignment & 0xFFFF & 8) == 8) {

            returnValue = returnValue - (lineSpacing * mt);
        }

        return returnValue;
    }

    public static float horizontalOffset(PointF2 point, String text, EditorFont textFormat,
            RenderContext2 gm, int alignment, float uniformScale) {
        float value = point.getX();

        float size = 0;

        // The measured width is scaled by uniformScale before the alignment bits apply; for
        // example, 40 at scale 1.5 gives 60.
        size = DrawingUtils.measureText(text, gm, textFormat) * uniformScale;

        // Shift by the horizontal alignment bits
        if ((alignment & 0xFFFF & 6) == 6) {
            // When 0x02 and 0x04 are both set, the text is centred, so a width of 60 moves x left
            // by 30. With 0x02 alone, x moves left by the full 60. With 0x04 alone or neither bit,
            // x is kept.
            value -= size / 2;
        } else if ((alignment & 0xFFFF & 2) == 2) {

            value -= size;
        }

        return value;
    }

    public static PointF2 textOffset(PointF2 point, String text, EditorFont textFormat,
            RenderContext2 gm, int alignment, float uniformScale) {
        float x = horizontalOffset(point.copy(), text, textFormat,
                gm, alignment, uniformScale);

        float y = baselineOffset(point.copy(), text, textFormat, alignment, uniformScale);

        return new PointF2(x, y);
    }

    private static float measureText(String text, RenderContext2 gm, EditorFont textFormat) {
        // Null or empty text, or text made only of zero-width spaces (U+200B), measures 0 without
        // using the render context.
        if (StringHelper.isNullOrEmpty(text)) {
            return 0;
        }

        boolean containsOnlyZeroSymbols = true;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != '\u200b') {
                containsOnlyZeroSymbols = false;
                break;
            }
        }
        if (containsOnlyZeroSymbols) {
            return 0f;
        }

        // The format starts as a copy of the generic default with flag 0x800 added, and it gets
        // one measurement range from 0 to the text length.
        StringFormat2 tf = new StringFormat2(StringFormat2.getGenericDefault());
        tf.setFormatFlags(tf.getFormatFlags() | 0x800);

        TabStop2 ts = new TabStop2(0, text.length());
        tf.setMeasurementRanges(new TabStop2[]{ts});
        // Layout uses an empty rectangle. Only the first returned region counts, and when no
        // regions come back the width is 0.
        ClipRegion[] edt = gm.createTextOutlines(text, textFormat, RectangleF2.fromBounds(Rectangle2.getEmpty()).copyRect(), tf);

        if (edt.length > 0) {
            RectangleF2 measure = edt[0].getBounds(gm).copyRect();

            if (measure.getSize().isEmpty()) {
                // The range has no measured size, so take the width from the string measure
                SizeF2 estimateSize = gm.measureTextInRect(
                        text,
                        textFormat,
                        new PointF2(), tf);

                // When the fallback size is also empty, this throws instead of returning 0, and
                // the exception reaches callers of horizontalOffset.
                if (estimateSize.isEmpty()) {
                    throw new NotImplementedException();
                }

                measure.setWidth(estimateSize.getWidth());
            }

            return measure.getWidth();
        } else {
            return 0f;
        }
    }

    public static long blendColor(long foreground, long background, byte alpha) {
        // Blend the blue, green and red channels using c = background + (foreground - background) * alpha / 255; the result is opaque
        long c = 0xFF000000L;

        // Alpha is read unsigned through & 255, and the foreground's own alpha byte is ignored.
        // Example: foreground 0xFFFF0000, background 0xFF0000FF and alpha 128 give blue 127, green
        // 0 and red 128, so the result is 0xFF80007F.
        int blue1 = (int) (foreground & 4294967295L & 255L);
        int blue2 = (int) (background & 4294967295L & 255L);
        c = (c | blue2 + (blue1 - blue2) * (alpha & 255) / 255 & 4294967295L) & 4294967295L;

        // Green is blended in place at bits 8 to 15, and the 0xFF00 mask drops any low bits the
        // division leaves.
        int green1 = (int) (foreground & 4294967295L & 65280L);
        int green2 = (int) (background & 4294967295L & 65280L);
        c = (c | green2 + (green1 - green2) * (alpha & 255) / 255 & 65280 & 4294967295L) & 4294967295L;

        int red1 = (int) ((foreground & 4294967295L) >> 16 & 4294967295L & 255L);
        int red2 = (int) ((background & 4294967295L) >> 16 & 4294967295L & 255L);
        return (c | red2 + (red1 - red2) * (alpha & 255) / 255 << 16 & 4294967295L) & 4294967295L;
    }

    public static byte[] readImageBytes(SeekableStream ms) {
        byte[] returnValue = null;

        // The saved position is restored in the outer finally, so it survives a failed load or
        // search. Loading always starts at offset 0.
        long prevPosition = ms.getPosition();

        try {
            ms.setPosition(0L);
            Metafile pmfFromStream = Metafile.load(ms);
            try {
                if (pmfFromStream.getValue() == 1) {
                    Iterator iterator = pmfFromStream.getIndex().iterator();
                    try {
                        while (iterator.hasNext()) {
                            RecordBase record = (RecordBase) iterator.next();
                            // The first index record whose size is 65535 is used, and it must be a
                            // ChunkBuffer or the cast throws ClassCastException. The result is
                            // also null when the value is not 1 or no record matches.
                            if (record.getSize() == 65535) {
                                returnValue = ((ChunkBuffer) record).toByteArray();
                                break;
                            }
                        }
                    } finally {
                        // The iterator, when disposable, and then the metafile are disposed even
                        // when the search throws.
                        if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                            ((IDisposable) iterator).dispose();
                        }
                    }
                }
            } finally {
                if (pmfFromStream != null) {
                    pmfFromStream.dispose();
                }
            }
        } finally {
            ms.setPosition(prevPosition);
        }

        return returnValue;
    }
}
