package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * Tracks which of 255 glyph slots are taken for one font and size, and which character sits in
 * each slot.
 */
class FontGlyphState {
    /**
     Font.
     */
    private Font font;

    /**
     Font size.
     */
    private int size;

    /**
     Font index.
     */
    private int index;

    /**
     Mapping of characters to glyph indices.
     */
    private final Dictionary2<Character, Short> charMap = new Dictionary2<Character, Short>();

    /**
     Glyph slot allocation flags.
     */
    private final int[] flags = new int[255];

    /**
     Font glyph state constructor.

     @param font  The font.
     @param size  The font size.
     @param index The font index.
     */
    FontGlyphState(Font font, int size, int index) {
        this.setFont(font);
        this.setSize(size);
        this.setIndex(index);
        // These slots are marked taken from the start, so nextFreeSlot never hands them out.
        flags[0] = 1;
        flags[13] = 1;
        flags[10] = 1;
    }

    /**
     Font property.

     @return The font.
     */
    Font getFont() {
        return font;
    }

    /**
     Font property.
     */
    private void setFont(Font font) {
        this.font = font;
    }

    /**
     Font size.

     @return Font size.
     */
    int getSize() {
        return size;
    }

    /**
     Font size.
     */
    private void setSize(int size) {
        this.size = size;
    }

    /**
     Font index.

     @return Font index.
     */
    int getIndex() {
        return index;
    }

    /**
     Font index.
     */
    private void setIndex(int index) {
        this.index = index;
    }

    /**
     Mapping of characters to glyph indices.

     @return Mapping of characters to glyph indices.
     */
    Dictionary2<Character, Short> getCharMap() {
        // The live map is returned, so callers change this state directly.
        return charMap;
    }

    /**
     Glyph slot allocation flags.

     @return Glyph slot allocation flags.
     */
    int[] getFlags() {
        // The live array is returned; setting an entry to non-zero reserves that slot.
        return flags;
    }

    /**
     Obtains index of next free slot.

     @param slot Current slot.

     @return Next free slot index or 254 if all slots are occupied.
     */
    short nextFreeSlot(short slot) {
        // The search starts after the given slot. From 9, with 10 taken and 11 free, it returns
        // 11.
        for (slot++; slot < 255; slot++) {
            if (this.flags[slot] == 0) {
                return slot;
            }
        }
        // 254 also means "all taken", and it is returned even when slot 254 itself is occupied.
        return 254;
    }
}
