/*
 * Yields block indexes below the limit in the four-pass order of GIF interlacing: multiples of 8,
 * then 4 plus multiples of 8, then 2 plus multiples of 4, then odd values.
 */
package com.belvovio.editor.internal.c.a.i.internal.lzw;

/**
 * Produces block indices for the sequential LzwDecoder in four passes.
 */
public class BitCodeReader {
    private final int codeLimit;
    private int position;
    private int lastPosition;
    private int codeLength;

    public BitCodeReader(int codeSize) {
        this.codeLimit = codeSize;
        this.codeLength = 1;
    }

    /**
     * A code at or above the limit moves to the next pass, with the offset restarting from the
     * current position; with a limit of 10 the calls yield 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
     */
    public final int nextCode() {
        int code;
        do {
            code = computeCode();
            if (code <= this.codeLimit - 1) {
                this.position++;
                return code;
            }
            this.codeLength++;
            this.lastPosition = this.position;
        } while (true);
    }

    private int computeCode() {
        switch (this.codeLength) {
            case 1:
                return this.position * 8;
            case 2:
                return 4 + ((this.position - this.lastPosition) * 8);
            case 3:
                return 2 + ((this.position - this.lastPosition) * 4);
            default:
                return 1 + ((this.position - this.lastPosition) * 2);
        }
    }
}
