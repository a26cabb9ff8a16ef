/*
 * Builds a sorted family map once, at class load, from every family name the local graphics
 * environment reports. getFamilies then returns that same shared map to all callers.
 */
package com.belvovio.editor.internal.fonts2;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Locale;
import java.util.Map;

public final class FontFamilyCache {
    private static Map<String, Font[]> families = null;

    public static Map<String, Font[]> getFamilies() {
        return families;
    }

    static {
        families = FontFamilies.buildFontMap(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.ROOT));
    }
}
