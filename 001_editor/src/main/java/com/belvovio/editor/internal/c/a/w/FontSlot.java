/*
 * Holds a FontInfo2 together with an integer index, both set only by the constructor.
 */
package com.belvovio.editor.internal.c.a.w;

final class FontSlot {
    private FontInfo2 font;
    private int index;

    FontSlot(FontInfo2 font, int index) {
        this.font = font;
        this.index = index;
    }

    final FontInfo2 getFont() {
        return font;
    }

    final int getIndex() {
        return index;
    }
}
