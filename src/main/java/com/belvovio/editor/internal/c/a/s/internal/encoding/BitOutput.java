package com.belvovio.editor.internal.c.a.s.internal.encoding;

/**
 * A sink of single bits, written one after another.
 */
public interface BitOutput {
    void writeBit(boolean bit);
}
