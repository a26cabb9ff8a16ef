/*
 * Stores horizontal and vertical resolution each as a numerator, a denominator and a decimal
 * exponent, and turns them into a single rounded per-inch figure on demand.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;

public class ResolutionInfo {
    private int xNumerator;
    private int xDenominator;
    private byte xExponent;
    private int yNumerator;
    private int yDenominator;
    private byte yExponent;

    public int getXNumerator() {
        return xNumerator;
    }

    public void setXNumerator(int xNumerator) {
        this.xNumerator = xNumerator;
    }

    public int getXDenominator() {
        return xDenominator;
    }

    public void setXDenominator(int xDenominator) {
        this.xDenominator = xDenominator;
    }

    public byte getXExponent() {
        return xExponent;
    }

    public void setXExponent(byte xExponent) {
        this.xExponent = xExponent;
    }

    public int getYNumerator() {
        return yNumerator;
    }

    public void setYNumerator(int yNumerator) {
        this.yNumerator = yNumerator;
    }

    public int getYDenominator() {
        return yDenominator;
    }

    public void setYDenominator(int yDenominator) {
        this.yDenominator = yDenominator;
    }

    public byte getYExponent() {
        return yExponent;
    }

    public void setYExponent(byte yExponent) {
        this.yExponent = yExponent;
    }

    // Resolution per metre converted to per inch; the exponent byte is read unsigned
    public long getXResolution() {
        // Computed in double: 3780 over 1 with exponent 0 gives about 96.01 before IntMath.round;
        // an exponent byte of -2 counts as 254, and a zero denominator gives infinity or NaN
        // rather than an exception. The final mask keeps only the low 32 bits as a non-negative
        // long.
        return IntMath.round(((double) xNumerator / (double) xDenominator) * (Math.pow(10, xExponent & 0xff)) / 39.3701) & 0xffffffffL;
    }

    /**
     * Applies the same formula as getXResolution to the y fields.
     */
    public long getYResolution() {
        return IntMath.round(((double) yNumerator / (double) yDenominator) * (Math.pow(10, yExponent & 0xff)) / 39.3701) & 0xffffffffL;
    }
}
