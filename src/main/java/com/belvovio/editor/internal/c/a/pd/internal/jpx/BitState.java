/*
 * Bit count and offset, paired with a new Bits holder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpx;

class BitState {
    int bitCount = 0;
    int bitOffset = 0;
    Bits bits = new Bits();

    public BitState() {
    }
}
