/*
 * Builds, once when the class is initialized, a sorted map from each font family name that the
 * local graphics environment reports to that family's four style variants, and returns it as is.
 */
package com.belvovio.editor.internal.fonts;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Locale;
import java.util.Map;

public final class FontCache {

    private static Map<String, Font[]> fonts = null;

    public static Map<String, Font[]> getFonts() {
        return fonts;
    }

    static {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        fonts = FontFamilyHelper.loadFontMap(ge.getAvailableFontFamilyNames(Locale.ROOT));
    }
}
