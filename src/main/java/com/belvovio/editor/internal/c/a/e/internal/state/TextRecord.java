/*
 * Holds a text string with a separate length, box values (top, width, height) and a float line
 * spacing, on top of the GraphicsNode header. length is set independently of text, so nothing here
 * ties it to text.length(). A null text is stored without complaint.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class TextRecord extends GraphicsNode {
    private float lineSpacing;
    private int top;
    private int width;
    private int height;
    private int length;
    private String text;

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(int length) {
        this.length = length;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getTop() {
        return top;
    }

    public final void setTop(int top) {
        this.top = top;
    }

    public final float getLineSpacing() {
        return lineSpacing;
    }

    public final void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }
}
