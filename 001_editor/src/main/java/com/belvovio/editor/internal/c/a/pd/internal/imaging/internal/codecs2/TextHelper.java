/*
 * Provides text-measuring helpers. trimTrailing uses isWhitespace to drop whitespace runs from the
 * end of a run list. measureText draws a string into a temporary image and hands it to
 * measureBounds, which finds the box actually covered by drawn pixels. All members are static and
 * the class cannot be instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.SolidBrushWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.imaging.internal.cache.AutoTrimmer;
import com.belvovio.editor.internal.imaging.internal.cache.CachedRasterImage;

final class TextHelper {

    private TextHelper() {
    }

    /**
     * Works on a copy, so the caller's list is left unchanged. Example: ["Hi", " ", "\n"] becomes
     * ["Hi"]. An empty list starts at index -1 and is returned empty.
     */
    public static ObjectList<TextRun> trimTrailing(ObjectList<TextRun> runs) {
        ObjectList<TextRun> trimmed = new ObjectList<TextRun>();
        trimmed.addAll(runs);
        // the first run is always kept
        int index = runs.size() - 1;
        while (index > 0 && isWhitespace(runs.get_Item(index))) {
            trimmed.removeAt(index);
            index--;
        }
        return trimmed;
    }

    /**
     * Matches runs that are exactly one space, CR, tab or LF, or any run containing character 3. A
     * run of two spaces does not match.
     */
    public static boolean isWhitespace(TextRun run) {
        String text = run.getText();
        return " ".equals(text) || "\r".equals(text) || "\t".equals(text) || "\n".equals(text)
                || StringUtils.contains(text, Char2.toString('\3'));
    }

    /**
     * Looks for the area whose pixels differ from transparentColor. If none is found, the whole
     * image from (0, 0) is used instead.
     */
    public static Rectangle2 measureBounds(RasterImage4 image, Color2 transparentColor) {
        AutoTrimmer trimmer = new AutoTrimmer(image, transparentColor.toArgb());
        Argb32Loader.processRegion(image.getBounds(), trimmer);
        int top = trimmer.hasBounds() ? trimmer.getTop() : 0;
        int left = trimmer.hasBounds() ? trimmer.getLeft() : 0;
        int bottom = trimmer.hasBounds() ? trimmer.getBottom() : image.getBounds().getBottom();
        int right = trimmer.hasBounds() ? trimmer.getRight() : image.getBounds().getRight();
        return new Rectangle2(left, top, right - left, bottom - top);
    }

    // Draws the text onto a transparent image and measures the area actually covered by pixels.
    public static Rectangle2 measureText(String text, Font2 font) {
        SizeF2 textSize = Graphics2.measureString(font, text);
        // Clamped to at least 1, so an empty string or a zero measurement still produces a 1x1
        // image rather than a zero-sized one.
        int width = ExtendedMath.max(1, NumberConverter2.toInteger(textSize.getWidth()));
        int height = ExtendedMath.max(1, NumberConverter2.toInteger(textSize.getHeight()));
        CachedRasterImage image = new CachedRasterImage(null, width, height);
        try {
            Graphics2 graphics = new Graphics2(image);
            graphics.beginUpdate();
            graphics.clear(Color2.getTransparent());
            // Opaque red only needs to differ from the transparent background that measureBounds
            // trims against.
            graphics.drawString(text, font, new SolidBrushWriter(Color2.fromArgb(255, 255, 0, 0)), 0.0f, 0.0f);
            graphics.endUpdate();
            return measureBounds(image, Color2.getTransparent());
        } finally {
            image.close();
        }
    }
}
