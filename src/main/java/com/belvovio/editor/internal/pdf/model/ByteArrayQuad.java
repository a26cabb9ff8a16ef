package com.belvovio.editor.internal.pdf.model;

/**
 * Storage for four byte arrays
 */
public final class ByteArrayQuad extends ColorBase {
    /**
     * All four buffers start null and are stored by reference; the setters neither copy nor check
     * length, so a caller changing an array changes what the getter returns. No buffer must match
     * another's length.
     */
    private byte[] buffer0;
    private byte[] buffer1;
    private byte[] buffer2;
    private byte[] buffer3;

    /**
     * Gets the 0 buffer
     *
     * @return The buffer
     */
    public byte[] getBuffer0() {
        return buffer0;
    }

    /**
     * Sets the 0 buffer
     *
     * @param value The buffer
     */
    public void setBuffer0(byte[] value) {
        this.buffer0 = value;
    }

    /**
     * Gets the 1 buffer
     *
     * @return The buffer
     */
    public byte[] getBuffer1() {
        return buffer1;
    }

    /**
     * Sets the 1 buffer
     *
     * @param value The buffer
     */
    public void setBuffer1(byte[] value) {
        this.buffer1 = value;
    }

    /**
     * Gets the 2 buffer
     *
     * @return The buffer
     */
    public byte[] getBuffer2() {
        return buffer2;
    }

    /**
     * Sets the 2 buffer
     *
     * @param value The buffer
     */
    public void setBuffer2(byte[] value) {
        this.buffer2 = value;
    }

    /**
     * Gets the 3 buffer
     *
     * @return The buffer
     */
    public byte[] getBuffer3() {
        return buffer3;
    }

    /**
     * Sets the 3 buffer
     *
     * @param value The buffer
     */
    public void setBuffer3(byte[] value) {
        this.buffer3 = value;
    }
}
