/*
 * Pairs a byte array with a separately stored length; neither setter checks that the length equals
 * data.length.
 */
package com.belvovio.editor.internal.jpeg;

/// 
/// Raw segment.
/// 

public class RawSegment {
    public int getLength() {
        return length;
    }

    public void setLength(int value) {
        length = value;
    }

    private int length;
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }
}
