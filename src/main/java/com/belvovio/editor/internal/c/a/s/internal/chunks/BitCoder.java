/*
 * Contract for a block coder: decode or encode blocks using caller-supplied int[] state, report
 * bit count and completion, skip, and reposition.
 */
package com.belvovio.editor.internal.c.a.s.internal.chunks;

public interface BitCoder {
    void decodeBlock(byte[] data, int offset, Object target, int targetOffset, int[] state);

    void encodeBlock(Object source, int offset, int[] state);

    int getBitCount();

    boolean isFinished();

    void skip(int count);

    void setPosition(int first, int second);
}
