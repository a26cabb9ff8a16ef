package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

/**
 * Conversions of values read from record buffers.
 */
public final class BufferHelper {

    private BufferHelper() {
    }

    /**
     * The low 16 bits of a 32-bit field, as a short (the field holds a 16-bit value such as a
     * language identifier; the upper bits are dropped, as a cast does).
     */
    public static short fromInt(int value) {
        return (short) value;
    }
}
