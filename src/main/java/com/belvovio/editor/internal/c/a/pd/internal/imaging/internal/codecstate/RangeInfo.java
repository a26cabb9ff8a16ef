/*
 * Plain holder for a lower and an upper bound, a step and a ratio, all zero until set. Setters
 * store values as given; nothing keeps the lower bound below the upper, rejects a zero step or
 * ties the ratio to the other fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

public class RangeInfo {
    private long lowerBound;
    private long upperBound;
    private long step;
    private double ratio;

    public RangeInfo() {
    }

    public long getLowerBound() {
        return this.lowerBound;
    }

    public void setLowerBound(long lowerBound) {
        this.lowerBound = lowerBound;
    }

    public long getUpperBound() {
        return this.upperBound;
    }

    public void setUpperBound(long upperBound) {
        this.upperBound = upperBound;
    }

    public long getStep() {
        return this.step;
    }

    public void setStep(long step) {
        this.step = step;
    }

    public double getRatio() {
        return this.ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
