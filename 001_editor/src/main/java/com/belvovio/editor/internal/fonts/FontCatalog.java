/*
 * Holds a map from family names to AWT style variants, plus a family array and a provider that are
 * supplied later through initialize. The two lookup methods delegate to that provider, so
 * initialize must run before them or they throw NullPointerException. getFontsForName first
 * resolves the name through FontFamilyHelper.resolveFamily and only then reads the map.
 */
package com.belvovio.editor.internal.fonts;

import com.belvovio.editor.internal.c.a.e.internal.fontregistry.FontInfo2;
import com.belvovio.editor.internal.c.a.e.internal.fontregistry.PlatformEncodingMap;
import com.belvovio.editor.internal.c.a.e.internal.fontregistry.FontProvider;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FontFamily;

import java.awt.Font;
import java.util.Map;

public final class FontCatalog {

    private final Map<String, Font[]> fontsByName;

    private FontFamily[] families;
    private FontProvider fontProvider;

    public FontCatalog(final Map<String, Font[]> fontsByName) {
        this.fontsByName = fontsByName;
    }

    /**
     * Face lookup by family and style; fontProvider is null until initialize has been called.
     */
    public FontInfo2 lookupFont(final String family, int fontStyle) {
        return fontProvider.findFace(family, fontStyle);
    }

    public PlatformEncodingMap lookupFontInfo(final String family) {
        return fontProvider.findFamily(family);
    }

    public Font[] getFontsForName(final String fontName) {

        // A null name returns null without touching the resolver or the map.
        if (fontName == null) {
            return null;
        }

        // Looks the font up under the family that AWT resolves the name to; a name that resolves
        // only to itself or to the default family is looked up as given.
        final String resolvedName = FontFamilyHelper.resolveFamily(fontName);
        return fontsByName.get(resolvedName);
    }

    public Map<String, Font[]> getFontsByName() {
        return fontsByName;
    }

    public FontFamily[] getFamilies() {
        return families;
    }

    /**
     * Must be called before lookupFont or lookupFontInfo; it replaces any earlier provider and
     * families.
     */
    public void initialize(final FontFamily[] fontFamilies, FontProvider fontProvider) {
        this.fontProvider = fontProvider;
        families = fontFamilies;
    }
}
