/*
 * Base for font lookup services, where findFont chains the abstract lookups into a fixed order of
 * fallbacks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.imaging.internal.fonts.Rounder;

public abstract class FontLookup {
    /**
     * Tries the requested name, then defaultName when it has text, then the default for the style,
     * then the overall default; only when every step returns null does it throw
     * InvalidOperationException.
     */
    public final FontInfo2 findFont(String requestedName, int style, String defaultName) {
        FontInfo2 res = getFont(requestedName, style);
        if (res == null && Rounder.hasText(defaultName)) {
            res = getFont(defaultName, style);
        }

        if (res == null) {
            res = getDefaultFontByStyle(style);
        }

        if (res == null) {
            res = getDefaultFont();
        }

        if (res == null) {
            throw new InvalidOperationException("Cannot find any fonts installed on the system.");
        }

        return res;
    }


    /**
     * findFont treats a null result as no match and moves to its next step.
     */
    public abstract FontInfo2 getFont(String requestedName, int style);


    public abstract FontFamily getFontFamily(String requestedName);


    public abstract FontInfo2 getDefaultFontByStyle(int style);


    public abstract FontInfo2 getDefaultFont();
}
