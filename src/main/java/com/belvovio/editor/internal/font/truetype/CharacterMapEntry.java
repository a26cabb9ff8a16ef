/*
 * Immutable value that pairs a character with its code point, glyph index and flags; toString
 * shows the character, its numeric value and the code point.
 */
package com.belvovio.editor.internal.font.truetype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Represents a single character map entry.
 */
public class CharacterMapEntry {
    public CharacterMapEntry(char character, int codePoint, int glyphIndex, int flags) {
        this.character = character;
        this.codePoint = codePoint;
        this.glyphIndex = glyphIndex;
        this.flags = flags;
    }

    public char getCharacter() {
        return character;
    }

    public int getCodePoint() {
        return codePoint;
    }

    public int getGlyphIndex() {
        return glyphIndex;
    }

    public int getFlags() {
        return flags;
    }

    private final char character;
    private final int codePoint;
    private final int glyphIndex;
    private final int flags;

    @Override
    public String toString() {
        // For character 'A' with code point 65 this gives 'A' \65, a tab, then 65; the glyph index
        // and flags are not included.
        return StringUtil.format("\'{0}\' \\{1}\t{2}", getCharacter(), (int)getCharacter(), getCodePoint());
    }
}
