package com.belvovio.editor.internal.ext.lib.imaging.internal.epsbuffer;

import java.util.Arrays;

/**
 * Growable byte buffer that holds the text of the token the PostScript reader is reading; the
 * reader clears it for each token.
 */
public class TokenBuffer {
    private byte[] data;
    private int length;

    public TokenBuffer(int capacity) {
        this.data = new byte[capacity];
    }

    public void clear() {
        this.length = 0;
    }

    /**
     * Appends the low 8 bits of the value.
     */
    public void append(int value) {
        if (this.length == this.data.length) {
            this.data = Arrays.copyOf(this.data, Math.max(16, this.data.length * 2));
        }
        this.data[this.length++] = (byte) value;
    }

    /**
     * The byte at the index, 0 to 255.
     */
    public int byteAt(int index) {
        if (index < 0 || index >= this.length) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        return this.data[index] & 0xFF;
    }

    /**
     * Each byte becomes one char with the same numeric value.
     */
    @Override
    public String toString() {
        char[] chars = new char[this.length];
        for (int i = 0; i < this.length; i++) {
            chars[i] = (char) (this.data[i] & 0xFF);
        }
        return new String(chars);
    }
}
