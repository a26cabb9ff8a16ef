package com.belvovio.editor.internal.opentype;

/**
 * Class providing data array with position base functionality.
 */
class ByteSink {
    private byte[] bytes;
    private int position;

    public final byte[] getBytes() {
        return bytes;
    }

    public final int getPosition() {
        return position;
    }

    public ByteSink(int capacity) {
        this.bytes = new byte[capacity];
    }

    /**
     * Writes the current byte to the data sink.
     *
     * @param value The current byte.
     */
    public final void write(byte value) {
        this.bytes[position++] = value;
    }
}
