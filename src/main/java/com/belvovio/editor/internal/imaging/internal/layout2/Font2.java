package com.belvovio.editor.internal.imaging.internal.layout2;

/**
 * A font as the text layout sees it: metrics per character pair and per glyph, and a way to get
 * the same font at another size.
 */
public interface Font2 {
    /**
     * The same font at another size.
     */
    Font2 deriveFont(float size);

    /**
     * The family name ("" when unknown).
     */
    String getFamilyName();

    /**
     * The kerning adjustment between two characters (0 when the pair is not kerned).
     */
    float getKerning(int previousChar, int currentChar);

    /**
     * The advance width of a glyph.
     */
    float getAdvanceWidth(int index, int console);

    /**
     * The ascent; a negative value means undefined.
     */
    float getAscent();

    /**
     * Horizontal spacing added between two adjacent glyphs: the pair's kerning.
     */
    default float getHorizontalSpacing(int previousChar, int currentChar) {
        return getKerning(previousChar, currentChar);
    }

    /**
     * Vertical spacing added between two adjacent glyphs; fonts with horizontal metrics only
     * have none.
     */
    default float getVerticalSpacing(int previousChar, int currentChar) {
        return 0f;
    }
}
