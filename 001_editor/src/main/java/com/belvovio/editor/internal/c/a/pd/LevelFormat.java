package com.belvovio.editor.internal.c.a.pd;

/**
 * Level formatting.
 */
public class LevelFormat {

    /**
     * Index of line dash. Default value is 2;
     */
    private int lineDash = 2;


    /**
     * Margin dimensions.
     */
    private MarginInfo margin = new MarginInfo();

    /**
     * Indent of subsequent lines in the paragraph.
     */
    private float subsequentLinesIndent;

    /**
     * Character formatting.
     */
    private TextState textState = new TextState();

    /**
     * @return Index of line dash. Default value is 2.
     */
    public int getLineDash() {
        // Defaults to 2; the setter accepts any value without a check.
        return this.lineDash;
    }

    public void setLineDash(final int value) {
        this.lineDash = value;
    }

    /**
     * @return Margin dimensions.
     */
    public MarginInfo getMargin() {
        // Returns the live instance, so changes to it change this format. Each LevelFormat starts
        // with its own MarginInfo.
        return this.margin;
    }

    /**
     * Stores the given reference itself, so the caller and this format share the object
     * afterwards.
     */
    public void setMargin(final MarginInfo value) {
        this.margin = value;
    }

    /**
     * @return Indent of subsequent lines in the paragraph.
     */
    public float getSubsequentLinesIndent() {
        return this.subsequentLinesIndent;
    }

    public void setSubsequentLinesIndent(final float value) {
        this.subsequentLinesIndent = value;
    }

    /**
     * @return Character formatting.
     */
    public TextState getTextState() {
        // Returns the live TextState; each LevelFormat starts with its own instance.
        return textState;
    }

    public void setTextState(final TextState value) {
        this.textState = value;
    }
}
