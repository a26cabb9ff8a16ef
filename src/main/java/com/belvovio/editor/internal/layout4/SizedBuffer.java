package com.belvovio.editor.internal.layout4;

/**
 * Holds a byte array together with a width and height stored as an IntRange2 built by the
 * constructor.
 */
final class SizedBuffer {
    private IntRange2 size;
    private byte[] data;


    SizedBuffer(int width, int height, byte[] data) {
        this.size = new IntRange2(width, height);
        this.data = data;
    }


    final IntRange2 getSize() {
        return this.size;
    }


    final byte[] getData() {
        return this.data;
    }
}
