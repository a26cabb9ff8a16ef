/*
 * Holds font metric fields and an ObjectMap of font names, seeded with three default names mapped
 * to null.
 */
package com.belvovio.editor.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.containers.ObjectMap;

import java.util.Arrays;
import java.util.List;

public class FontBase {
    /**
     * Arrays.asList gives a fixed-size list: set works, but add or remove throw
     * UnsupportedOperationException. getDefaultFontNames returns this same shared list.
     */
    private static final List<String> DEFAULT_FONT_NAMES = Arrays.asList("Arial", "Times", "Courier");
    protected ObjectMap fontMap = new ObjectMap();
    protected float ascent;
    protected float descent;
    protected float lineGap;
    protected float capHeight;

    public FontBase() {
        for (final String value : DEFAULT_FONT_NAMES) {
            this.fontMap.put(value, null);
        }
    }

    public static List<String> getDefaultFontNames() {
        return DEFAULT_FONT_NAMES;
    }

    public final ObjectMap getFontMap() {
        return fontMap;
    }

    public final void setFontMap(ObjectMap value) {
        // Replaces the seeded map entirely, so the default names are present only if value holds
        // them.
        fontMap = value;
    }

    public final float getFontSize() {
        return ascent;
    }

    public final void setFontSize(float value) {
        ascent = value;
    }
}
