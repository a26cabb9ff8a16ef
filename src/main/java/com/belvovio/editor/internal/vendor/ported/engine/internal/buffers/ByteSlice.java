package com.belvovio.editor.internal.vendor.ported.engine.internal.buffers;

/**
 * A view of length bytes of an array from offset on. The array is shared, not copied, so several
 * slices may read and write the same bytes.
 */
public final class ByteSlice {
    private final byte[] array;
    private final int offset;
    private final int length;

    public ByteSlice(byte[] array, int offset, int length) {
        this.array = array;
        this.offset = offset;
        this.length = length;
    }

    public byte[] getArray() {
        return array;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    /**
     * The byte at index, counted from the slice's offset.
     */
    public byte getByte(int index) {
        checkIndex(index);
        return array[offset + index];
    }

    public void setByte(int index, byte value) {
        checkIndex(index);
        array[offset + index] = value;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException("index");
        }
    }
}
