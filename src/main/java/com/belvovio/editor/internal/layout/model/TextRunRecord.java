/*
 * AttributedRecord for a run of text: the string, an int offset and spacing, an underline style
 * code, an int colour and a float font size. Attributes come from AttributedRecord. Setters store
 * values as given, so text may be null and fontSize may be zero or negative.
 */
package com.belvovio.editor.internal.layout.model;

public class TextRunRecord extends AttributedRecord {

    private String text;

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }

    private int offset;

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int value) {
        offset = value;
    }

    private int spacing;

    public final int getSpacing() {
        return spacing;
    }

    public final void setSpacing(int value) {
        spacing = value;
    }

    private int underlineStyle;

    public final int getUnderlineStyle() {
        return underlineStyle;
    }

    public final void setUnderlineStyle(int value) {
        underlineStyle = value;
    }

    private int color;

    public final int getColor() {
        return color;
    }

    /**
     * Colour is held as a single int here, unlike ColorRecord's separate channels.
     */
    public final void setColor(int value) {
        color = value;
    }

    private float fontSize;

    public final float getFontSize() {
        return fontSize;
    }

    public final void setFontSize(float value) {
        fontSize = value;
    }
}
