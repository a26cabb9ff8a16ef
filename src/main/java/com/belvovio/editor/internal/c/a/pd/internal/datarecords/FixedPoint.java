/*
 * Splits a packed int into an integer part and a four-bit fraction, and keeps a float equal to
 * integer plus fraction over 16, recomputed on every setter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

public final class FixedPoint extends DataRecord {
    private int integerPart;
    private int fractionNibble;
    private float value;

    public FixedPoint(int rawValue) {
        unpack(rawValue);
    }

    public int getIntegerPart() {
        return this.integerPart;
    }

    public void setIntegerPart(int value) {
        this.integerPart = value;
        // Each setter recomputes value from both parts; setting fractionNibble to 20 gives integer
        // + 1.25, since nothing masks it back to 0..15.
        this.value = (float) ((double) this.integerPart + ((double) this.fractionNibble / Math.pow(2, 4)));
    }

    public int getFractionNibble() {
        return this.fractionNibble;
    }

    public void setFractionNibble(int value) {
        this.fractionNibble = value;
        this.value = (float) ((double) this.integerPart + ((double) this.fractionNibble / Math.pow(2, 4)));
    }

    public float getValue() {
        return this.value;
    }

    private void unpack(int rawValue) {
        // Upper bits hold the integer part, the low nibble the fraction in sixteenths.
        this.integerPart = rawValue >> 4;
        // For raw 37, 37 >> 4 = 2 and 37 & 15 = 5, so value is 2.3125; for raw -1 the signed shift
        // gives -1 and the mask gives 15, so value is -0.0625.
        this.fractionNibble = rawValue & 15;
        this.value = (float) ((double) this.integerPart + ((double) this.fractionNibble / Math.pow(2, 4)));
    }
}
