package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A record setting the line cap.
 */
public class LineCapRecord extends ImageRecord {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
