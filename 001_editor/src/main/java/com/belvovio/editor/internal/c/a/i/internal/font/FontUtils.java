/*
 * Static helpers that set or read a StyleSettings value on a font or rectangle, and that forward
 * code-point table loading to CodePointConverter.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.style.StyleSettings;

public class FontUtils {
    public static void applyAction(Object obj, StyleSettings action) {
        // An object that is neither a Font2 nor a RectI, including null, is ignored.
        if (obj instanceof Font2) {
            ((Font2) obj).setStyle(action);
        } else if (obj instanceof RectI) {
            ((RectI) obj).setStyle(action);
        }
    }

    public static StyleSettings getState(Font2 font) {
        return font.getStyle();
    }

    public static void loadTable(String fontName, Long[][] codes) {
        CodePointConverter.toCodePoints(fontName, codes);
    }
}
