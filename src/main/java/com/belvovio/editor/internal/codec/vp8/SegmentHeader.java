package com.belvovio.editor.internal.codec.vp8;

/**
 * Holds per-frame flags, two four-byte buffers and the frame size. Setters store values as given,
 * with no range check on width or height. setBufferA/B keep the passed array itself, and the
 * getters return the live array.
 */
public class SegmentHeader {
    private boolean dirty;
    private boolean valid;
    private boolean enabled;
    private byte[] bufferA = new byte[4];
    private byte[] bufferB = new byte[4];
    private int width;
    private int height;

    boolean isDirty() {
        return dirty;
    }

    void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    boolean isValid() {
        return valid;
    }

    void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    byte[] getBufferA() {
        return bufferA;
    }

    void setBufferA(byte[] bufferA) {
        this.bufferA = bufferA;
    }

    byte[] getBufferB() {
        return bufferB;
    }

    void setBufferB(byte[] bufferB) {
        this.bufferB = bufferB;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }
}
