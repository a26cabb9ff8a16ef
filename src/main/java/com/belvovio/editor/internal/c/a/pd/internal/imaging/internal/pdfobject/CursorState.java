/*
 * Mutable holder for a text string, an offset and a length into it, and a completion flag, with
 * plain getters and setters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject;

public class CursorState {
    /**
     * Setters do no checking, so offset and length may lie outside text; the fields start as null,
     * 0, 0 and false.
     */
    private String text;
    private int offset;
    private int length;
    private boolean complete;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
