package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Unsigned 16.16 fixed-point number.
 */
public class FixedPoint {
    private int integerPart;
    private int fractionPart;

    public FixedPoint(int integerPart, int fractionPart) {
        this.integerPart = integerPart;
        this.fractionPart = fractionPart;
    }

    public FixedPoint(long value) {
        this.integerPart = (int) (value >> 16);
        this.fractionPart = (int) (value & 65535L);
    }

    public FixedPoint(double value) {
        // Only values from 0 up to, but not including, 65536 are accepted; anything else throws
        // OverflowException.
        if (value >= 65536.0D) {
            throw new OverflowException();
        } else if (value < 0.0D) {
            throw new OverflowException();
        } else {
            this.integerPart = TypeHelper.toInt(value);
            // fraction is rounded to the nearest 1/65536
            this.fractionPart = TypeHelper.toInt((value - (double) this.integerPart) * 65536.0D + 0.5D);
        }
    }

    public int getIntegerPart() {
        return this.integerPart;
    }

    /**
     * The setters take any int with no range check, unlike the double constructor.
     */
    public void setIntegerPart(int value) {
        this.integerPart = value;
    }

    public int getFractionPart() {
        return this.fractionPart;
    }

    public void setFractionPart(int value) {
        this.fractionPart = value;
    }

    public double toDouble() {
        // Divides the fraction by 65536, so integer 2 with fraction 16384 gives 2.25.
        return (double) this.integerPart + (double) this.fractionPart / 65536.0D;
    }
}
