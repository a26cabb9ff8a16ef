/*
 * Converts a font size using a ratio taken from the font face's own metrics. getScaleFactor picks
 * the ratio and multiplies it into the size, and scaleToPoints divides the size by that product.
 */
package com.belvovio.editor.internal.c.a.i.internal.fontmetrics;

import com.belvovio.editor.internal.c.a.i.internal.fonts2.FontDescriptor;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.fontrendering.FontInstance;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;

public final class TextMetrics {
    private TextMetrics() {
    }

    /**
     * The divisor already contains fontSize, so the size cancels out. The result is 1 divided by
     * the ratio, or by 0.9 times the ratio for the isocp-style fonts; for the default ratio of
     * 1.385 it is about 0.72.
     */
    public static float scaleToPoints(FontDescriptor descriptor, double fontSize) {
        return (float) (fontSize / getScaleFactor(descriptor, fontSize));
    }

    /**
     * Example: with unitsPerEm 2048 and the tallest of "AHLMN" at 1434, the ratio is about 1.428,
     * so size 10 returns about 14.28. "Cordia New" always keeps the default ratio. The name tests
     * for it and for the symbol fonts are case-sensitive, while the last test lowercases the name
     * first.
     */
    public static float getScaleFactor(FontDescriptor descriptor, double fontSize) {
        String[] ocpEastEurFonts = new String[]{"isocp", "isocp2", "isocp3", "isocpeur", "geniso"};
        String[] symbolFonts = new String[]{"Symath", "Symap", "Symeteo"};
        String[] standardCJKFonts = new String[]{"Cordia New"};
        FontInstance fontInfo = new FontInstance(1.0F, 0, descriptor);
        double scaleFactor = 1.38504159450531;
        if (ArrayUtils.indexOf(standardCJKFonts, descriptor.getFontName()) < 0) {
            short ascent = fontInfo.getFace().findMaxGlyphLevel("AHLMN");
            // Symbol fonts, and fonts whose letters have no positive height, fall back to
            // unitsPerEm divided by the face weight, or keep the default when the weight is zero.
            if (ascent > 0 && ArrayUtils.indexOf(symbolFonts, descriptor.getFontName()) < 0) {
                scaleFactor = 1.0 * (double) fontInfo.getFace().getUnitsPerEm() / (double) ascent;
            } else if (fontInfo.getFace().getWeight() != 0) {
                scaleFactor = (double) fontInfo.getFace().getUnitsPerEm() / (double) fontInfo.getFace().getWeight();
            }
        }

        if (ArrayUtils.indexOf(ocpEastEurFonts, StringHelper.toLowerInvariant(descriptor.getFontName())) >= 0) {
            fontSize *= 0.8999999761581421;
        }

        return (float) (fontSize * scaleFactor);
    }
}
