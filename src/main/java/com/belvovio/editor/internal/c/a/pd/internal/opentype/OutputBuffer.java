package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * An append-only byte buffer. The array may be larger than the data written: getLength bytes of
 * getBuffer are the data. It grows (doubling) when a write would pass its capacity.
 */
final class OutputBuffer {
    private byte[] buffer;
    private int length;

    OutputBuffer(int capacity) {
        this.buffer = new byte[Math.max(capacity, 0)];
    }

    void write(byte value) {
        if (this.length == this.buffer.length) {
            byte[] grown = new byte[Math.max(16, this.buffer.length * 2)];
            System.arraycopy(this.buffer, 0, grown, 0, this.length);
            this.buffer = grown;
        }
        this.buffer[this.length++] = value;
    }

    int getLength() {
        return this.length;
    }

    /**
     * The backing array itself, not a copy.
     */
    byte[] getBuffer() {
        return this.buffer;
    }
}
