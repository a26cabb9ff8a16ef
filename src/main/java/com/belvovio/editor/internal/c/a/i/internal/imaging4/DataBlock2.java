/*
 * Holds one tagged block: an int tag, a declared length, short flags and a payload byte array,
 * with no checks between them.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging4;

public final class DataBlock2 {
    private int tag;
    private int length;
    private short flags;
    private byte[] payload;

    /**
     * Package-private, so only code in this package can create blocks.
     */
    DataBlock2() {
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int value) {
        tag = value;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int value) {
        length = value;
    }

    public short getFlags() {
        return flags;
    }

    public void setFlags(short value) {
        flags = value;
    }

    public byte[] getPayload() {
        return payload;
    }

    /**
     * The array is stored by reference, so changes to it after setPayload show through getPayload;
     * length is not updated from it.
     */
    public void setPayload(byte[] value) {
        payload = value;
    }
}
