/*
 * Resolves font descriptions to EditorFont instances, falling back step by step when the requested
 * family or style cannot be used. A static map from family name to platform family is filled once,
 * at class load, from DefaultFontSource, and every fallback lookup reads it. resolveFont first
 * tries the resource cache for names that FontDirectoryProvider does not know. It then goes to
 * createFont, which on failure picks a substitute family and a style that family supports.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.fonts3.FontDirectoryProvider;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.fontsources.DefaultFontSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class FontResolver {
    /**
     * Keyed by family name and shared by all callers. It is written only in the static initializer
     * below.
     */
    private static final Dictionary<String, com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily> fontsByFamily = new Dictionary<>();

    static {
        for(com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily platformFont : new DefaultFontSource().getFamilies()) {
            fontsByFamily.set_Item(platformFont.getFamilyName(), platformFont);
        }
    }

    public static com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont resolveFont(FontMetrics2 font, ResourceCache resourceCache) {
        // Only fonts unknown to FontDirectoryProvider are looked up in the resource cache. A null
        // result, or any RuntimeException raised there, falls through to createFont.
        if (!FontDirectoryProvider.getInstance().containsName(font)) {
            try {
                com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily fontFamily = resourceCache.resolveFont(font);
                if (fontFamily != null) {
                    return new com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont(fontFamily, font.getSize(), resolveStyle(fontFamily, font.getStyle()), 3);
                }
            } catch (RuntimeException exception) {
            }
        }

        return createFont(font.getFamilyName(), font.getSize(), font.getStyle());
    }

    public static com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont createFont(String familyName, float emSize, int style) {
        try {
            // Building the font by its requested name is tried first; a substitute family is
            // chosen only when that throws.
            return new com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont(familyName, emSize, style, 3);
        } catch (RuntimeException exception) {
            com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily fontFamily = findFamily(familyName);
            style = resolveStyle(fontFamily, style);
            return new com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont(fontFamily.getFamilyName(), emSize, style, 3);
        }
    }

    /**
     * Lookup order is the requested name, then "Times New Roman", then the first family the map
     * yields. An empty map throws InvalidOperationException.
     */
    private static com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily findFamily(String familyName) {
        com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily fontFamily = getFontByFamily(familyName);
        if (fontFamily == null) {
            fontFamily = getFontByFamily("Times New Roman");
        }

        if (fontFamily == null) {
            fontFamily = getAnyFont();
        }

        if (fontFamily != null) {
            return fontFamily;
        } else {
            throw new InvalidOperationException("No fonts are installed on the system.");
        }
    }

    /**
     * Returns the requested style when the family supports it. Otherwise it tries related styles,
     * then 0, 1, 2 and 3 in that order. For example, a request for 3 on a family offering only 0
     * and 1 returns 1, because 2 is checked first and is missing.
     */
    private static int resolveStyle(com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily fontFamily, int style) {
        if (fontFamily.isFontAvailable(style)) {
            return style;
        } else {
            // Styles 1 and 2 try only 3 here, so a request for 2 on a family with just 0 and 1
            // ends at the general order below and returns 0.
            switch(style) {
                case 1:
                case 2:
                    if (fontFamily.isFontAvailable(3)) {
                        return 3;
                    }
                    break;
                case 3:
                    if (fontFamily.isFontAvailable(2)) {
                        return 2;
                    } else if (fontFamily.isFontAvailable(1)) {
                        return 1;
                    }
            }

            // Any other style value, and any related check that failed, ends here. A family with
            // none of styles 0 to 3 throws.
            if (fontFamily.isFontAvailable(0)) {
                return 0;
            } else if (fontFamily.isFontAvailable(1)) {
                return 1;
            } else if (fontFamily.isFontAvailable(2)) {
                return 2;
            } else if (fontFamily.isFontAvailable(3)) {
                return 3;
            } else {
                throw new InvalidOperationException("No fonts of this family are available.");
            }
        }
    }

    private static com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily getFontByFamily(String name) {
        // The one-element array serves as the out slot for tryGetValue and stays null when the
        // name is not in the map.
        com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily[] fontFamily = new com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily[1];
        fontsByFamily.tryGetValue(name, fontFamily);
        return fontFamily[0];
    }

    private static com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily getAnyFont() {
        // Only the first value from the map's iterator is taken, so which family is used depends
        // on the map's order. The iterator is disposed in the finally block when it implements
        // IDisposable.
        Iterator iterator = fontsByFamily.getValues().iterator();
        try {
            if (!iterator.hasNext()) {
                return null;
            }
            return (com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily) iterator.next();
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
