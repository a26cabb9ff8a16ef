package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psobjects;

/**
 * A radix number token, base#digits (for example 16#FF or 8#777). It is an integer: the digits
 * are read in the given base as an unsigned 32-bit value, so 16#FFFFFFFE is -2. As a Number it
 * converts like the parser's other numbers when operators pop it.
 */
public final class Block2 extends Number {

    private final int value;

    /**
     * @throws NumberFormatException when the digits are not a number in that base.
     */
    public Block2(int radix, String digits) {
        this.value = (int) Long.parseLong(digits, radix);
    }

    @Override
    public int intValue() {
        return value;
    }

    @Override
    public long longValue() {
        return value;
    }

    @Override
    public float floatValue() {
        return value;
    }

    @Override
    public double doubleValue() {
        return value;
    }
}
