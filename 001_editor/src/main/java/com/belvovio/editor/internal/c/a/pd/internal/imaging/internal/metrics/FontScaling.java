/*
 * Computes a size factor for a font from its own metrics and multiplies a value by it. Cordia New
 * always keeps the built-in default. Other fonts use unitsPerEm divided by
 * getMaxGlyphIndex("AHLMN") when that is positive and the family is not a symbol family. Otherwise
 * they use unitsPerEm over the font version when that is nonzero. ISO families also get a factor
 * of about 0.9.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metrics;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontFile2;

public final class FontScaling {
    public static float unscaleForFont(FontFile2 font, double value) {
        return (float) (value / scaleForFont(font, value));
    }

    public static float scaleForFont(FontFile2 font, double value) {
        String[] isoFamilies = new String[]{
                "isocp",
                "isocp2",
                "isocp3",
                "isocpeur",
                "geniso"
        };

        String[] symbolFamilies = new String[]{
                "Symath",
                "Symap",
                "Symeteo"
        };

        String[] cordiaFamilies = new String[]{"Cordia New"};

        // The metrics are built at size 1.0 each call, and only their font is read.
        FontMetrics2 metrics = new FontMetrics2(1.0F, 0, font);

        // This default stays when the family is Cordia New or when neither branch below applies.
        double adjustment = 1.38504159450531;

        if (ArrayUtils.indexOf(cordiaFamilies, font.getFamilyName()) < 0) {
            short maxGlyphIndex = metrics.getFont().getMaxGlyphIndex("AHLMN");
            // Family lookups here are exact and case-sensitive.
            if (maxGlyphIndex > 0 && ArrayUtils.indexOf(symbolFamilies, font.getFamilyName()) < 0) {
                adjustment = (1.0 * metrics.getFont().getUnitsPerEm() / maxGlyphIndex);
            } else if (metrics.getFont().getFontVersion() != 0) {
                adjustment = ((double) metrics.getFont().getUnitsPerEm() / metrics.getFont().getFontVersion());
            }
        }

        // The family name is lowercased before lookup, so ISO families match in any case.
        if (ArrayUtils.indexOf(isoFamilies, StringUtils.toLowerInvariant(font.getFamilyName())) >= 0) {
            value *= 0.8999999761581421f;
        }

        return (float) (value * adjustment);
    }

    private FontScaling() {
    }
}
