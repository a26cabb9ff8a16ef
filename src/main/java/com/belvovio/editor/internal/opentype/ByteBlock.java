/*
 * Holds a byte array as given; getBytes returns that same array, not a copy.
 */
package com.belvovio.editor.internal.opentype;

public class ByteBlock {

    private final byte[] bytes;
    public final byte[] getBytes() {
        return bytes;
    }
    public ByteBlock(byte[] bytes) {
        this.bytes = bytes;
    }
}
