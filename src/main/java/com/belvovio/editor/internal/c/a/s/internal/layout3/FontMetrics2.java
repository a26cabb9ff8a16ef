/*
 * Pairs a font Chunk with an int size and derives a line height from the font.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public class FontMetrics2 extends LayoutElement {
    private Chunk font;
    private int size;

    public final Chunk getFont() {
        return font;
    }

    public final void setFont(Chunk value) {
        font = value;
    }

    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        size = value;
    }


    /**
     * Returns the font's own size() plus 4, so 12 gives 16. It does not read the size field, and a
     * null font throws NullPointerException.
     */
    public int getLineHeight() {
        return font.size() + 4;
    }
}
