/*
 * Contract for transforming or writing byte blocks, with resettable state exposed as an int array.
 */
package com.belvovio.editor.internal.c.a.s.internal.chunks;

public interface BlockTransform {
    byte[] transformBlock(byte[] data, int[] state);

    void writeBlock(byte[] data, int offset, int count, int position);

    void reset();

    int[] getState();
}
