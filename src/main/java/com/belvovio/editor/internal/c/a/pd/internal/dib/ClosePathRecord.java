package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A record closing the current path.
 */
public class ClosePathRecord extends ImageRecord {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
