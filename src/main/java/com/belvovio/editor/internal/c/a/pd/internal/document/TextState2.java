/*
 * Holds mutable text-drawing settings on top of FontTrackerBase as plain float fields with
 * matching getters and setters. The setters store values unchecked, and the class itself never
 * reads its own settings. Subclasses and callers decide when each setting changes and how it is
 * used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

public abstract class TextState2 extends FontTrackerBase {

    private float charSpacing;
    private float wordSpacing;
    private float horizontalScale;
    private float leading;
    private float rise;
    private float fontSize;

    public float getCharSpacing() {
        return charSpacing;
    }

    public void setCharSpacing(float value) {
        charSpacing = value;
    }

    public float getWordSpacing() {
        return wordSpacing;
    }

    public void setWordSpacing(float value) {
        wordSpacing = value;
    }

    public float getHorizontalScale() {
        return horizontalScale;
    }

    public void setHorizontalScale(float value) {
        horizontalScale = value;
    }

    public float getLeading() {
        return leading;
    }

    public void setLeading(float value) {
        leading = value;
    }

    public float getRise() {
        return rise;
    }

    public void setRise(float value) {
        rise = value;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float value) {
        fontSize = value;
    }

    /**
     * Unlike the other fields, this one is declared after the text settings' accessors, but it is
     * stored and exposed the same way.
     */
    private float lineWidth;

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float value) {
        lineWidth = value;
    }

    /**
     * Sets every setting to zero, including horizontal scale, so callers must set each value they
     * need after construction.
     */
    public TextState2() {
        charSpacing = 0;
        wordSpacing = 0;
        horizontalScale = 0;
        leading = 0;
        rise = 0;
        fontSize = 0;
        lineWidth = 0;
    }
}
