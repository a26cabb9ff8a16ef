/*
 * Rounds sizes up to the next multiple of 4, and pads a stream with zero bytes so that a block
 * written from a given start position ends on a 4-byte boundary.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 Useful rounding operations.
 */
public final class Alignment {
    /**
     Prevents a default instance of the  class from being created.

     */
    private Alignment() {
    }

    /**
     * Example: 13 % 4 is 1, so 3 is added to give 16; 16 is returned unchanged.
     */
    public static int align(int size) {
        int mod = size % 4;

        if (mod != 0) {
            size += 4 - mod;
        }

        return size;
    }

    public static long align(long size) {
        if (size % 4 != 0) {
            size += 4 - size % 4;
        }

        return size;
    }

    /**
     * Padding is measured from startPosition, not from the stream's start. With 10 bytes written,
     * padBytes is 2, and the loop over 2 and 3 writes two zeros to reach 12.
     */
    public static void writePadding(StreamContainer2 s, long startPosition) {
        long padBytes = (s.getPosition() - startPosition) % 4;

        if (padBytes != 0) {
            for (long i = padBytes; i < 4; i++) {
                s.writeByte((byte) 0);
            }
        }
    }

    /**
     * Returns the count of zero bytes needed, for example 2 for position 10 and 0 for 12.
     */
    public static short getPadding(long position) {
        long padBytes = position % 4;

        return (padBytes != 0) ? (short) (4 - padBytes) : (short) 0;
    }
}
