/*
 * Mutable record of one character's layout data: the character, its font key, its bounding box and
 * width, its character and line indexes, and an optional char array. It serves these through
 * CharacterSource and is the value type held in TwoLevelCache layers and NamedOperatorList.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fallback;

import com.belvovio.editor.internal.c.a.pd.internal.characters.CharacterSource;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;

public class CharacterData implements CharacterSource {

    private char character;
    private GlyphKey font;
    /**
     * This box is created once per instance and never reassigned; the constructor and setMetrics
     * pass it to copyTo as the target, and getMetrics returns it directly, so a caller changing
     * the returned box changes this record.
     */
    private BoundingBox metrics = new BoundingBox();
    private double width;
    private int charIndex;
    private int lineIndex;

    /**
     * Neither constructor sets this, so it stays null until setChars.
     */
    private char[] chars;

    public CharacterData(int charIndex, int lineIndex, char character, GlyphKey font, BoundingBox metrics, double width) {
        this.character = character;
        this.font = font;
        metrics.copyTo(this.metrics);
        this.width = width;
        this.charIndex = charIndex;
        this.lineIndex = lineIndex;
    }


    /**
     * Leaves the character as '\0', the width and both indexes at 0, and font and chars null, with
     * the newly built box from the field initializer.
     */
    public CharacterData() {

    }

    @Override
    public char getCharacter() {
        return character;
    }

    public void setCharacter(char character) {
        this.character = character;
    }

    @Override
    public GlyphKey getFont() {
        return font;
    }

    public void setFont(GlyphKey font) {
        this.font = font;
    }

    @Override
    public BoundingBox getMetrics() {
        return metrics;
    }

    public void setMetrics(BoundingBox metrics) {
        metrics.copyTo(this.metrics);
    }

    @Override
    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    @Override
    public int getLineIndex() {
        return lineIndex;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    @Override
    public int getCharIndex() {
        return charIndex;
    }

    public void setCharIndex(int charIndex) {
        this.charIndex = charIndex;
    }

    public char[] getChars() {
        return chars;
    }

    public void setChars(char[] chars) {
        this.chars = chars;
    }

}
