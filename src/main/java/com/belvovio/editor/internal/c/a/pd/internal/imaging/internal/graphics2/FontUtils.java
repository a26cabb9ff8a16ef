/*
 * Builds FontDescriptor objects from drawing3 Font2 values and derives size metrics from them,
 * disposing each descriptor it creates internally.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SystemFonts;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;

public final class FontUtils {

    /**
     * Returns null for a null font, keeps the font's own unit and narrows the character set to a
     * byte. Unlike createFontWithUnit, it lets an ArgumentException from the constructor
     * propagate.
     */
    public static FontDescriptor createFont(Font2 font) {
        FontDescriptor result = null;

        if (font != null) {
            result = new FontDescriptor(font.getName(), font.getSize(), font.getStyle(), font.getUnit(), (byte) font.getCharacterSet());
        }

        return result;
    }

    public static FontDescriptor createFontWithSourceUnit(Font2 font) {
        FontDescriptor result = null;

        if (font != null) {
            result = createFontWithUnit(font, font.getUnit());
        }

        return result;
    }

    public static FontDescriptor createFontWithUnit(Font2 font, int unit) {
        FontDescriptor result = null;

        if (font != null) {
            try {
                result = new FontDescriptor(font.getName(), font.getSize(), font.getStyle(), unit, (byte) font.getCharacterSet());
            } catch (ArgumentException e) {
                // An ArgumentException from the descriptor falls back to SystemFonts.defaultFont
                // instead of propagating.
                return SystemFonts.defaultFont();
            }
        }

        return result;
    }

    public static float getLineSpacing(Font2 font) {
        FontDescriptor fd = FontUtils.createFont(font);
        if (fd == null) {
            throw new ArgumentNullException("font");
        }

        try {
            FontFamily ff = fd.getFontFamily();
            float emHeight = ff.getEmHeight(fd.getStyle());
            float lineSpacing = ff.getLineSpacingFor(fd.getStyle());
            // Scales the size by the family's line spacing over its em height. For a size of 12
            // with spacing 2355 and em height 2048, this gives about 13.8.
            return fd.getSizeInUnit() * lineSpacing / emHeight;
        } finally {
            fd.dispose();
        }
    }

    public static float getFontSizeInUnit(Font2 font) {
        // Goes through the fallback path, so a font whose descriptor cannot be built reports the
        // default font's size.
        FontDescriptor d = createFontWithSourceUnit(font);
        if (d == null) {
            throw new ArgumentNullException("font");
        }

        try {
            return d.getSizeInUnit();
        } finally {
            d.dispose();
        }
    }

    private FontUtils() {
    }
}
