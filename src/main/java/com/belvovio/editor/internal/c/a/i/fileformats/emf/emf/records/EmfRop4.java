package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * The quaternary raster operation of a mask blit: the 32-bit value as read from the record, holding the ternary
 * raster operations for the foreground and the background.
 */
public final class EmfRop4 {
    private final int value;

    public EmfRop4(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
