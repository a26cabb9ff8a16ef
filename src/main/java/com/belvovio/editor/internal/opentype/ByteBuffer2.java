/*
 * Holds a byte array together with a stride and a flag, each with a plain getter and setter.
 */
package com.belvovio.editor.internal.opentype;

class ByteBuffer2 {
    private byte[] data;

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    /**
     * Starts at 4 until setStride changes it.
     */
    private int stride = 4;

    public final int getStride() {
        return stride;
    }

    public final void setStride(int value) {
        stride = value;
    }

    private boolean flagged;

    public final boolean isFlagged() {
        return flagged;
    }

    public final void setFlagged(boolean value) {
        flagged = value;
    }
}
