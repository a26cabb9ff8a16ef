/*
 * Keeps a map from normalized family names to per-style Font arrays, plus platform families and a
 * font lookup that arrive later through initialize. The resolve methods delegate to that lookup,
 * so they need initialize to have run first and cannot be used after reset. Both addFont and
 * getFonts pass names through FontFamilies.normalizeFamilyName, so an alias and its real family
 * share one key.
 */
package com.belvovio.editor.internal.fonts2;

import com.belvovio.editor.internal.c.a.s.internal.fonttables.FontFaceSet;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.FontInfo2;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.FontLookup;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;

import java.awt.Font;
import java.util.Locale;
import java.util.Map;

public final class FontCatalog {
    private final Map<String, Font[]> families;
    private PlatformFontFamily[] fontFamilies;
    private FontLookup renderOptions;

    /**
     * The map is stored as given, so addFont and reset also change the caller's map.
     */
    public FontCatalog(Map<String, Font[]> families) {
        this.families = families;
    }

    public FontInfo2 resolveEntry(String fontName, int fontStyle) {
        return this.renderOptions.findFont(fontName, fontStyle);
    }

    public FontFaceSet resolveDescriptor(String fontName) {
        return this.renderOptions.findFont(fontName);
    }

    /**
     * Returns null for a null name, and also when no entry exists under the normalized name.
     */
    public Font[] getFonts(String font) {
        if (font == null) {
            return null;
        }

        String fontFamilyName = FontFamilies.normalizeFamilyName(font);
        return this.families.get(fontFamilyName);
    }

    public Map<String, Font[]> getFamilies() {
        return this.families;
    }

    public PlatformFontFamily[] getFontFamilies() {
        return this.fontFamilies;
    }

    /**
     * Any existing entry for the same family is replaced, and the stored fonts are rebuilt from
     * the family name rather than taken from newFont itself.
     */
    public void addFont(Font newFont) {
        String newFontFamily = FontFamilies.normalizeFamilyName(newFont.getFamily(Locale.ROOT));
        this.families.put(newFontFamily, FontFamilies.deriveStyles(newFontFamily));
    }

    public void initialize(PlatformFontFamily[] fontFamilies, FontLookup renderOptions) {
        this.renderOptions = renderOptions;
        this.fontFamilies = fontFamilies;
    }

    public void reset() {
        this.fontFamilies = null;
        this.renderOptions = null;
        this.families.clear();
    }
}
