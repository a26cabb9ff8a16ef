/*
 * Stores an int and splits its low byte into two 4-bit halves.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public final class NibblePair extends Paint2 {
    private int value;
    private int highNibble;
    private int lowNibble;

    public final int getValue() {
        return value;
    }

    /**
     * Bits 4-7 go to highNibble and bits 0-3 go to lowNibble, so 0xAB gives 10 and 11. Bits above
     * 7 are kept only in value.
     */
    public final void setValue(int value) {
        this.value = value;
        highNibble = (value >> 4) & 15;
        lowNibble = value & 15;
    }
}
