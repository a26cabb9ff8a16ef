/*
 * Pairs a byte array with an offset into it. Both are fixed at construction.
 */
package com.belvovio.editor.internal.layout4;

final class ByteSlice {
    private byte[] bytes;
    private int offset;


    ByteSlice(byte[] bytes, int offset) {
        this.bytes = bytes;
        this.offset = offset;
    }


    final byte[] getBytes() {
        return this.bytes;
    }


    final int getOffset() {
        return this.offset;
    }
}
