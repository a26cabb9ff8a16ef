/*
 * Plain mutable holder for one channel's transfer settings: a TransferType, a lookup table and the
 * numeric parameters slope, intercept, amplitude, exponent and offset. It has no logic of its own
 * and does not check which parameters fit the chosen type.
 */
package com.belvovio.editor.internal.svg.filter;

/**
 Defines general function for color correction.
 */
public class TransferFunction implements Transferable {

    /**
     * Null until set, and every numeric parameter starts at zero.
     */
    private TransferType type;

    private float[] tableValues;

    private float slope;

    private float intercept;

    private float amplitude;

    private float exponent;

    private float offset;

    public final TransferType getType() {
        return type;
    }

    public final void setType(TransferType value) {
        type = value;
    }

    /**
     * Returns the stored array itself, just as setTableValues stores the given one, so edits on
     * either side change this function.
     */
    public final float[] getTableValues() {
        return tableValues;
    }

    public final void setTableValues(float[] value) {
        tableValues = value;
    }

    public final float getSlope() {
        return slope;
    }

    public final void setSlope(float value) {
        slope = value;
    }

    public final float getIntercept() {
        return intercept;
    }

    public final void setIntercept(float value) {
        intercept = value;
    }

    public final float getAmplitude() {
        return amplitude;
    }

    public final void setAmplitude(float value) {
        amplitude = value;
    }

    public final float getExponent() {
        return exponent;
    }

    public final void setExponent(float value) {
        exponent = value;
    }

    public final float getOffset() {
        return offset;
    }

    public final void setOffset(float value) {
        offset = value;
    }
}
