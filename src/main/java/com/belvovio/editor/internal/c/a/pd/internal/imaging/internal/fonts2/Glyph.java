package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

/**
 * One entry of a font's character map: the character code, its glyph index and the glyph's
 * horizontal metrics in font units.
 */
public class Glyph {
    private final char charCode;
    private final int glyphIndex;
    private final int advanceWidth;
    private final int leftSideBearing;

    public Glyph(char charCode, int glyphIndex, int advanceWidth, int leftSideBearing) {
        this.charCode = charCode;
        this.glyphIndex = glyphIndex;
        this.advanceWidth = advanceWidth;
        this.leftSideBearing = leftSideBearing;
    }

    public char getCharCode() {
        return charCode;
    }

    public int getGlyphIndex() {
        return glyphIndex;
    }

    public int getAdvanceWidth() {
        return advanceWidth;
    }

    public int getLeftSideBearing() {
        return leftSideBearing;
    }
}
