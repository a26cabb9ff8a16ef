/*
 * Creates Font2 objects for requested font faces and falls back to installed system fonts when the
 * requested one cannot be built. A caller-supplied lookup is tried first for faces not judged
 * standard; on a null result or any exception, creation falls back to the family name. Creating by
 * name catches SystemException2 and substitutes an installed font of the same name, then Times New
 * Roman, then any installed font, and adjusts the requested style to one that family supports. The
 * installed fonts are read once into a static name map when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.font.FileFontSource2;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout2.SystemFontCollection;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.HashMap;
import java.util.Map;

/**
 * Resolves a font face to a font, falling back to installed system fonts.
 */
public class FontResolver {

    /**
     * Keyed by family name, filled once in the static initializer and only read afterwards;
     * lookups are exact and case-sensitive.
     */
    private static final Map<String, FontFamily> fontsByName;

    private FontResolver() {
    }

    static {

        fontsByName = buildFontMap();
    }

    /**
     * A found descriptor is used directly with a style it supports; exceptions from the lookup or
     * from building the font are swallowed so the name-based path below still runs.
     */
    public static Font2 createFont(FontFace fontFace, float fontSize, int fontStyle, FontLookup fontLookup) {

        if (!isStandardFont(fontFace)) {
            try {
                FontFamily fontDescriptor = fontLookup.findFont(fontFace);
                if (fontDescriptor != null) {
                    return new Font2(
                            fontDescriptor, fontSize,
                            resolveFontStyle(fontDescriptor, fontStyle),
                            3);
                }
            } catch (Exception ex) {
                // lookup failures fall back to the family name below
            }
        }

        return createFont(fontFace.getFamilyName(), fontSize, fontStyle);
    }

    public static Font2 createFont(FontMetrics2 fontMetrics, FontLookup fontLookup) {
        return createFont(fontMetrics.getFont(), fontMetrics.getSize(), fontMetrics.getStyle(), fontLookup);
    }

    /**
     * Only SystemException2 from the first constructor is handled; other exceptions propagate. The
     * fallback font is built from the substitute family's name, not the requested one.
     */
    public static Font2 createFont(String fontName, float fontSize, int fontStyle) {

        try {
            return new Font2(fontName, fontSize, fontStyle, 3);
        } catch (SystemException2 ex) {
            FontFamily fontDescriptor = findFallbackFont(fontName);
            fontStyle = resolveFontStyle(fontDescriptor, fontStyle);
            return new Font2(fontDescriptor.getName(), fontSize, fontStyle, 3);
        }
    }

    /**
     * Throws when no fonts are installed, so a returned family is never null.
     */
    private static FontFamily findFallbackFont(String fontName) {
        FontFamily descriptor = findFontByName(fontName);
        if (descriptor == null) {
            descriptor = findFontByName("Times New Roman");
        }

        if (descriptor == null) {
            descriptor = firstAvailableFont();
        }

        if (descriptor == null) {
            throw new InvalidOperationException2("No fonts are installed on the system.");
        }

        return descriptor;
    }

    /**
     * Returns the requested style when supported. Otherwise styles 1 and 2 try 3, and 3 tries 2
     * then 1; failing that, the first supported of 0, 1, 2 and 3 wins. Requesting 2 from a family
     * supporting only 0 and 1 finds no 3 and returns 0.
     */
    private static int resolveFontStyle(FontFamily fontDescriptor, int fontStyle) {

        if (fontDescriptor.supportsStyle(fontStyle)) {
            return fontStyle;
        }

        switch(fontStyle) {
            case 1:
            case 2:
                if (fontDescriptor.supportsStyle(3))
                    return 3;
                break;

            case 3:
                if (fontDescriptor.supportsStyle(2))
                    return 2;
                else if (fontDescriptor.supportsStyle(1))
                    return 1;
                break;
        }

        // Otherwise take any style the family supports
        if (fontDescriptor.supportsStyle(0)) {
            return 0;
        }

        if (fontDescriptor.supportsStyle(1)) {
            return 1;
        }

        if (fontDescriptor.supportsStyle(2)) {
            return 2;
        }

        if (fontDescriptor.supportsStyle(3)) {
            return 3;
        }

        throw new InvalidOperationException2("No fonts of this family are available.");
    }

    private static FontFamily findFontByName(String fontName) {

        return fontsByName.get(fontName);
    }

    /**
     * Returns whichever entry HashMap iteration yields first, which is not tied to insertion
     * order; null when the map is empty.
     */
    private static FontFamily firstAvailableFont() {
        for (FontFamily fontDescriptor : fontsByName.values()) {
            return fontDescriptor;
        }

        return null;
    }

    private static boolean isStandardFont(FontFace fontFace) {

        // Faces whose source is not a FileFontSource2 are never treated as standard.
        if (!(fontFace.getSource() instanceof FileFontSource2)) {
            return false;
        }

        String filePath = ((FileFontSource2) fontFace.getSource()).getPath();
        String fontDir = StringExtensions.isNullOrEmpty(filePath) ? PathUtil.getDirectoryName(filePath) : null;
        
        if(StringExtensions.isNullOrEmpty(fontDir)) {
            String[] systemFontFolders = SystemFontManager.getSystemFontFolders();
            for (String systemFontDir : systemFontFolders) {
                if(StringExtensions.equalsIgnoreCase(fontDir, systemFontDir)) {
                    return true;
                }
            }
        }
        
        return false;
    }

    /**
     * A later family with the same name overwrites an earlier one, so each name maps to one
     * family.
     */
    private static Map<String, FontFamily> buildFontMap() {

        Map<String, FontFamily> fontsByName = new HashMap<String, FontFamily>();
        for (FontFamily systemFont : (new SystemFontCollection()).getFontEntries()) {
            fontsByName.put(systemFont.getName(), systemFont);
        }

        return fontsByName;
    }

}
