package com.belvovio.editor.internal.c.a.s.internal.codec;

/**
 The scan line buffer for strided buffers.
 */
public class StridedBlockAccessor implements ScanLineBuffer {
    private final int elementSize;
    private final byte[] data;
    private final int stride;
    /**
     * A shared cursor: each read or write call moves it by stride, whatever number of bytes was
     * copied.
     */
    private int offset;

    public StridedBlockAccessor(byte[] data, int offset, int elementSize, int stride) {
        this.data = data;
        this.offset = offset;
        this.elementSize = elementSize;
        this.stride = stride;
    }

    /**
     * Copy from the internal buffer into the given buffer and advance by one stride.
     *
     * @param buffer The output buffer.
     * @param offset The buffer offset.
     * @param length The number of elements to copy.
     */
    @Override
    public final void write(byte[] buffer, int offset, int length, int index) {
        // length counts elements, so 10 elements of size 3 copy 30 bytes.
        System.arraycopy(data, this.offset, buffer, offset, length * elementSize);
        this.offset += stride;
    }

    /**
     * Copy from the given buffer into the internal buffer and advance by one stride.
     *
     * @param buffer The input buffer.
     * @param offset The buffer offset.
     * @param length The number of elements to copy.
     */
    @Override
    public final void read(byte[] buffer, int offset, int length, int index) {
        System.arraycopy(buffer, offset, data, this.offset, length * elementSize);
        this.offset += stride;
    }
}
