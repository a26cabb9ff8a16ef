package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

/**
 * The ternary raster operation of a blt record, as read from the stream.
 */
public class BorderEffect2 {
    private final int value;

    public BorderEffect2(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
