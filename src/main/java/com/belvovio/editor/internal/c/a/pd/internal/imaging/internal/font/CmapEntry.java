/*
 * Immutable result of one cmap lookup: a character, its glyph index, a category and flags, all
 * fixed at construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

public class CmapEntry {

    private final char character;
    private final int glyphIndex;
    private final int category;
    private final int flags;

    public CmapEntry(char character, int glyphIndex, int category, int flags) {
        this.character = character;
        this.glyphIndex = glyphIndex;
        this.category = category;
        this.flags = flags;
    }

    public final char getCharacter() {
        return this.character;
    }

    public final int getGlyphIndex() {
        return this.glyphIndex;
    }

    /**
     * GlyphMapper treats category 0 as "no glyph" for every character outside U+0300 to U+036F.
     */
    public final int getCategory() {
        return this.category;
    }

    public final int getFlags() {
        return this.flags;
    }

}
