/*
 * Turns a family name and style into a font descriptor, and from that into a FontInfo2 of a given
 * size. Subclasses supply three lookups (by family, by style alone, and any font), and
 * findFontWithFallback tries them from most to least specific. Every createFont overload routes
 * through that chain, so it either returns a FontInfo2 built on a found descriptor or raises
 * InvalidOperationException.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontStyle2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;

public abstract class FontProviderBase {

    public FontDescriptor findFontWithFallback(String familyName, int style, String fallbackFamilyName) {
        FontDescriptor descriptor = findFont(familyName, style);
        // The fallback family is tried only when StreamUtil2.isNotEmpty accepts it, so a null or
        // empty fallback goes straight to the style-only lookup.
        if (descriptor == null && StreamUtil2.isNotEmpty(fallbackFamilyName)) {
            descriptor = findFont(fallbackFamilyName, style);
        }
        
        if (descriptor == null) {
            descriptor = findFontByStyle(style);
        }
        
        if (descriptor == null) {
            descriptor = findAnyFont();
        }
        
        // Reached only when all lookups, including findAnyFont, returned null; the message names
        // the requested family and the style rendered by FontStyle2.toString.
        if (descriptor == null) {
            String message = StringHelper.format(
                "Required font \'{0}\' style \'{1}\' cannot be loaded. Cannot find any fonts installed on the system.",
                new Object[] {familyName, FontStyle2.toString(FontStyle2.class, style)});
            throw new InvalidOperationException(message);
        }

        return descriptor;
    }

    public abstract FontDescriptor findFont(String familyName, int style);

    abstract FontDescriptor findFontByStyle(int style);

    abstract FontDescriptor findAnyFont();

    public FontInfo2 createFont(String familyName, float size, int style) {
        return createFont(familyName, size, style, null);
    }
    
    /**
     * The null argument binds to the String fallback parameter, so this overload runs the same
     * chain with no fallback family.
     */
    public FontInfo2 createFont(String familyName, float size, int style, int extraStyles) {
        return createFont(familyName, size, style, null, extraStyles);
    }
    
    public FontInfo2 createFont(String familyName, float size, int style, String fallbackFontFamilyName) {
        return new FontInfo2(size, style, findFontWithFallback(familyName, style, fallbackFontFamilyName));
    }
    
    public FontInfo2 createFont(String familyName, float size, int style, String fallbackFontFamilyName, int extraStyles) {
        return new FontInfo2(size, style, findFontWithFallback(familyName, style, fallbackFontFamilyName), extraStyles);
    }
}
