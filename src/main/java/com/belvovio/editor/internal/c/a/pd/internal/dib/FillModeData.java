package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A record setting the polygon fill mode.
 */
public class FillModeData extends ImageRecord {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
