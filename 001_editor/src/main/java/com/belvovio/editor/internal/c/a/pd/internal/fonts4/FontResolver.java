package com.belvovio.editor.internal.c.a.pd.internal.fonts4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

/**
 * This class is used internally to find font with characteristics similar to the given
 * ones.
 */
public class FontResolver {
    /**
     * Creates a font that can be used on this system.
     * <p>
     * The parameters given by user can't be always used as-is, because the user may not have the font they need.
     * <p>
     * If the font specified by user can't be created, try the following options in order:
     * 1. The Times New Roman font.
     * 2. Any installed font.
     *
     * @param familyName Name of the font family
     * @param emSize     The em-size
     * @param style      Font style
     * @return The created font
     */
    public static Font2 createFont(String familyName, float emSize, int style) {
        try {
            return new Font2(familyName, emSize, style, 3);
        } catch (RuntimeException e) {
            // Fall back to an installed family and a style it supports
            FontFamily desc = findFont(familyName);
            style = findSupportedStyle(desc, style);
            return new Font2(desc.getName(), emSize, style, 3);
        }
    }

    private static FontFamily findFont(String familyName) {
        FontFamily ff = InstalledFonts.findByName(familyName);

        if (ff == null)
            ff = InstalledFonts.findByName("Times New Roman");
        if (ff == null)
            ff = InstalledFonts.findAny();

        if (ff == null)
            throw new InvalidOperationException2("No fonts are installed on the system.");
        return ff;
    }

    /**
     * Finds a close match to the given style.
     * <p>
     * The order is "the given style, a related style, Regular and any supported".
     *
     * @param ff    Font family to check
     * @param style Requested style
     * @return Found style.
     * @throws InvalidOperationException2 if the family has no available styles.
     */
    private static int findSupportedStyle(FontFamily ff, int style) {
        if (ff.hasStyle(style)) {
            return style;
        } else {
            switch (style) {
                // styles 1 and 2 fall back to the combined style 3, and 3 to either of them
                case 2:
                case 1:
                    if (ff.hasStyle(3)) {
                        return 3;
                    }
                    break;
                case 3:
                    if (ff.hasStyle(2)) {
                        return 2;
                    } else if (ff.hasStyle(1)) {
                        return 1;
                    }
                    break;
            }
            if (ff.hasStyle(0)) {
                return 0;
            } else if (ff.hasStyle(1))
                return 1;
            else if (ff.hasStyle(2))
                return 2;
            else if (ff.hasStyle(3))
                return 3;
            else
                throw new InvalidOperationException2("No fonts of this family are available.");
        }
    }
}
