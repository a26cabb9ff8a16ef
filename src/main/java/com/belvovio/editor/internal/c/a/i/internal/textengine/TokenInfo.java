/*
 * A mutable holder for a token's text, integer type, offset and a completion flag, with no
 * validation. A new instance has null text, zero type and offset, and false.
 */
package com.belvovio.editor.internal.c.a.i.internal.textengine;

public class TokenInfo {
    private String text;
    private int type;
    private int offset;
    private boolean complete;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
