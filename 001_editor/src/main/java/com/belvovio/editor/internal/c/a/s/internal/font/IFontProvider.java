/*
 * Creates a font face from a name and weight, or a scaled editor font.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;

public interface IFontProvider {
    FontFace createFont(String name, int fontWeight);
    EditorFont createScaledFont(String name, float size, int fontWeight);
}
