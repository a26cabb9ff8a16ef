package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

/**
 * A view of an int array as a block of memory that can be copied into another block.
 */
public final class MemoryBlockStream {
    private final int[] data;

    private MemoryBlockStream(int[] data) {
        this.data = data;
    }

    /**
     * Wraps the array; the block shares it, so copies into the block change the array.
     */
    public static MemoryBlockStream fromArray(int[] data) {
        return new MemoryBlockStream(data);
    }

    /**
     * Copies the whole of this block into {@code destination}, starting at {@code destinationIndex}.
     */
    public void copyTo(MemoryBlockStream destination, int destinationIndex) {
        System.arraycopy(this.data, 0, destination.data, destinationIndex, this.data.length);
    }
}
