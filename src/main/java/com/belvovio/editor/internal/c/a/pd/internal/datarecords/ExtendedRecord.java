/*
 * Adds three plain int fields to the base record, so it also carries the base record's bounds,
 * transforms, mode check and fixed capacity.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

public final class ExtendedRecord extends BaseRecord {
    private int alpha;
    private int beta;
    private int gamma;

    public int getAlpha() {
        return this.alpha;
    }

    public void setAlpha(int value) {
        this.alpha = value;
    }

    public int getBeta() {
        return this.beta;
    }

    public void setBeta(int value) {
        this.beta = value;
    }

    public int getGamma() {
        return this.gamma;
    }

    public void setGamma(int value) {
        this.gamma = value;
    }
}
