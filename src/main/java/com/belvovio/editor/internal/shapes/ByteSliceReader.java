/*
 * Reads consecutive bytes from a caller's array, starting at an attached position and copying them
 * out in order.
 */
package com.belvovio.editor.internal.shapes;

class ByteSliceReader {
    private byte[] buffer = null;
    private int position = 0;
    private int offset;

    /**
     * offset keeps the span size: attach(a, 4, 10) sets position to 4 and offset to 6, so getLimit
     * returns 10 until a read moves position.
     */
    public void attach(byte[] array, short start, int limit) {
        buffer = array;
        position = start;
        offset = limit - start;
    }

    public int getLimit() {
        return offset + position;
    }

    /**
     * Copies length bytes from position without checking against the limit, then advances position
     * by length and returns it.
     */
    public int read(byte[] array, int start, int length) {
        for (int i = 0; i < length; i++) {
            array[start + i] = buffer[position + i];
        }
        position += length;
        return length;
    }
}
