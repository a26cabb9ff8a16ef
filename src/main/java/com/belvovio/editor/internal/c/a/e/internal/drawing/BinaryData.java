/*
 * Holds a byte array reference exactly as passed and returns that same array without copying.
 */
package com.belvovio.editor.internal.c.a.e.internal.drawing;

public final class BinaryData {
    private byte[] data;
    
    public BinaryData(byte[] data) {
        this.data = data;
    }
    
    public byte[] getData() {
        return this.data;
    }
}
