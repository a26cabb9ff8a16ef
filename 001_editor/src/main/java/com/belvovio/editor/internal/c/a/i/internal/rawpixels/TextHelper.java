/*
 * Static helpers for text rendering. trimTrailingWhitespace drops whitespace-only lines from the
 * end of a line list, testing each line with isWhitespace. measureTextBounds sizes a scratch
 * raster with Graphics.measureText and draws the text into it. It then asks getColorBounds for the
 * pixel box, which walks the raster with a ContentBoundsTracker through RegionProcessor.
 */
package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.c.a.i.Graphics;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.brushes.SolidBrush;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.internal.raster.CachingRasterImage;
import com.belvovio.editor.internal.imaging.internal.raster.ContentBoundsTracker;

final class TextHelper {
    /**
     * Private, so the class, which holds only static methods, is never instantiated.
     */
    private TextHelper() {
    }

    /**
     * This method removes text lines consisting of one of following symbols: '\r', '\03', ' ', '\t', '\n' from the end of the list.
     * The first line is always kept.
     *
     * @param textLines The text lines.
     * @return Lines list without trailing invisible symbols.
     */
    public static List<TextLine> trimTrailingWhitespace(List<TextLine> textLines) {
        // Works on a copy, so removals never change the caller's list; removing from the end keeps
        // indices in res aligned with textLines.
        List<TextLine> res = new List<TextLine>();
        res.addAll(textLines);

        // Stops at index 1, so the first line survives. For ["a", " ", "\n"] the loop removes
        // indices 2 and 1 and returns ["a"], while [" "] comes back unchanged.
        for (int i = textLines.size() - 1; i > 0; i--) {
            if (isWhitespace(textLines.get_Item(i))) {
                res.removeAt(i);
                continue;
            }

            break;
        }

        return res;
    }

    /**
     * Matches only a line whose whole text is a single space, CR, tab, LF or '\03' character, so
     * text such as two spaces or " \r" counts as visible.
     */
    public static boolean isWhitespace(TextLine textLine) {
        String text = textLine.getText();
        return " ".equals(text) ||
                "\r".equals(text) ||
                "\t".equals(text) ||
                "\n".equals(text) ||
                StringHelper.areEqual(text, CharHelper.charToString('\03'));
    }

    public static Rectangle getColorBounds(RasterImage rasterImage, Color color) {
        ContentBoundsTracker tracker = new ContentBoundsTracker(rasterImage, color.toArgb());
        RegionProcessor.process(rasterImage.getBounds(), tracker);
        int top;
        int left;
        int bottom, right;

        if (tracker.hasBounds()) {
            top = tracker.getTop();
            left = tracker.getLeft();
        } else {
            // With no tracked bounds the result falls back to the full image extent, measured from
            // the origin.
            top = 0;
            left = 0;
        }

        if (tracker.hasBounds()) {
            right = tracker.getBottom();
            bottom = tracker.getRight();
        } else {
            right = rasterImage.getBounds().getRight();
            bottom = rasterImage.getBounds().getBottom();
        }
        return new Rectangle(left, top, right - left, bottom - top);
    }

    public static Rectangle measureTextBounds(String text, Font font) {
        final SizeF size = Graphics.measureText(font, text);
        // Clamped to at least 1, so a string that measures as zero size still gets a 1x1 render
        // target.
        final int width = MathUtils.max(1, HexParser.toInt32(Float.valueOf(size.getWidth())));
        final int height = MathUtils.max(1, HexParser.toInt32(Float.valueOf(size.getHeight())));

        final CachingRasterImage renderTarget = new CachingRasterImage(null, width, height);
        try {
            final Graphics graphics = new Graphics(renderTarget);
            graphics.beginUpdate();
            graphics.clear(Color.getTransparent());
            graphics.drawText(text, font, new SolidBrush(Color.getRed()), 0.0F, 0.0F);
            graphics.endUpdate();
            // The bounds are computed before the finally block closes the render target, which is
            // released even when drawing throws.
            return getColorBounds(renderTarget, Color.getTransparent());
        } finally {
            renderTarget.close();
        }
    }
}
