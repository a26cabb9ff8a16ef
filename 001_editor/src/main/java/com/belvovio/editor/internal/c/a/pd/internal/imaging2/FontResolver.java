/*
 * Resolves a document font to a Font2 that can be built on this machine. A static map of installed
 * font families, filled once at class load, is the shared state behind every fallback. createFont
 * first tries a descriptor from the caller's FontDescriptorLookup for fonts not loaded from a
 * system font folder, then drops to createFontByName. That method tries the family name directly
 * and, if that fails, maps to a listed family and to a style the family has.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout2.SystemFontCollection;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DocumentFont;
import com.belvovio.editor.internal.font.truetype.FontCache;
import com.belvovio.editor.internal.font.truetype.SystemFontFile;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class FontResolver {
    /**
     * Keyed by family name and filled only by the static block below; read-only afterwards, so
     * later font installs are not seen until the class is reloaded.
     */
    private static final IDictionary<String, FontFamily> fontsByName = new Dictionary<String, FontFamily>();

    static {
        for (FontFamily descriptor : new SystemFontCollection().getFontEntries()) {
            // When two entries share a name, the later one overwrites the earlier, so the last
            // family listed for a name wins.
            if (fontsByName.containsKey(descriptor.getName())) {
                fontsByName.set_Item(descriptor.getName(), descriptor);
            } else {
                fontsByName.addItem(descriptor.getName(), descriptor);
            }
        }
    }

    public static Font2 createFont(DocumentFont font, float size, int style, FontDescriptorLookup fontLookup) {
        // Fonts whose file sits in a system font folder skip the lookup and go straight to the
        // name-based path below.
        if (!isInstalledFont(font)) {
            try {
                // Any RuntimeException here, from the lookup or the Font2 constructor, is
                // swallowed, and a null descriptor also falls through to the name-based path.
                FontFamily descriptor = fontLookup.findDescriptor(font);
                if (descriptor != null) {
                    return new Font2(descriptor, size, findAvailableStyle(descriptor, style), 3);
                }
            } catch (RuntimeException ex) {
                // Ignored; fall back to the family-name lookup below.
            }
        }

        // Reached for installed fonts and for any font the lookup could not resolve.
        return createFontByName(font.getFamilyName(), size, style);
    }

    public static Font2 createFont(FontInfo2 fontInfo, FontDescriptorLookup fontLookup) {
        return createFont(fontInfo.getFont(), fontInfo.getSize(), fontInfo.getStyle(), fontLookup);
    }

    public static Font2 createFontByName(String name, float size, int style) {
        try {
            // A direct build by family name is tried first; only if the constructor throws is the
            // name mapped through the installed-font table.
            return new Font2(name, size, style, 3);
        } catch (RuntimeException ex) {
            // Requested family is unavailable; fall back to a best-effort mapped font below.
        }

        // Unlike the first attempt, this construction is not wrapped, so a failure here reaches
        // the caller.
        FontFamily descriptor = findFontOrDefault(name);
        int availableStyle = findAvailableStyle(descriptor, style);
        return new Font2(descriptor.getName(), size, availableStyle, 3);
    }

    private static FontFamily findFontOrDefault(String name) {
        // Order of fallbacks: the exact name, then "Times New Roman", then whatever entry the map
        // yields first; an empty map ends in InvalidOperationException2.
        FontFamily descriptor = findFontEntry(name);
        if (descriptor == null) {
            descriptor = findFontEntry("Times New Roman");
        }

        if (descriptor == null) {
            descriptor = firstFontEntry();
        }

        if (descriptor == null) {
            throw new InvalidOperationException2("No fonts are installed on the system.");
        }

        return descriptor;
    }

    private static int findAvailableStyle(FontFamily descriptor, int requestedStyle) {
        // An exact match wins; otherwise 1 and 2 each try 3 first, 3 tries 2 then 1, and all cases
        // then scan 0, 1, 2, 3 in that order. Example: requesting 3 from a family with only 0 and
        // 1 fails the exact check and 2, then returns 1.
        if (descriptor.hasStyle(requestedStyle)) {
            return requestedStyle;
        }

        switch (requestedStyle) {
            case 1:
                if (descriptor.hasStyle(3)) {
                    return 3;
                }
                break;
            case 2:
                if (descriptor.hasStyle(3)) {
                    return 3;
                }
                break;
            case 3:
                if (descriptor.hasStyle(2)) {
                    return 2;
                }
                if (descriptor.hasStyle(1)) {
                    return 1;
                }
                break;
            default:
                break;
        }

        // The generic scan ends by throwing if the family reports none of the four styles.
        if (descriptor.hasStyle(0)) {
            return 0;
        }

        if (descriptor.hasStyle(1)) {
            return 1;
        }

        if (descriptor.hasStyle(2)) {
            return 2;
        }

        if (descriptor.hasStyle(3)) {
            return 3;
        }

        throw new InvalidOperationException2("No fonts of this family are available.");
    }

    private static FontFamily findFontEntry(String name) {
        return fontsByName.containsKey(name) ? fontsByName.get_Item(name) : null;
    }

    private static FontFamily firstFontEntry() {
        // "First" follows the dictionary's iteration order, not any ranking of fonts.
        Iterator iterator = fontsByName.getValues().iterator();
        try {
            if (!iterator.hasNext()) {
                return null;
            }

            return (FontFamily) iterator.next();
        } finally {
            // Disposal sits in finally so it runs on both the empty and the found return.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private static boolean isInstalledFont(DocumentFont font) {
        // Only fonts whose source is a SystemFontFile can count as installed; any other source
        // returns false.
        if (!TypeHelper.isInstance(font.getSource(), SystemFontFile.class)) {
            return false;
        }

        String fontFile = ((SystemFontFile) font.getSource()).getFileName();
        // An empty file name or directory skips the folder scan and returns false; otherwise the
        // file's directory must equal one of the system font folders as HexUtil.isEqual compares
        // them.
        String fontDirectory = HexUtil.isNotEmpty(fontFile) ? PathUtil.getDirectoryName(fontFile) : null;
        if (HexUtil.isNotEmpty(fontDirectory)) {
            for (String systemDirectory : FontCache.getSystemFontFolders()) {
                if (HexUtil.isEqual(fontDirectory, systemDirectory)) {
                    return true;
                }
            }
        }

        return false;
    }
}
