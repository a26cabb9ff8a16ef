/*
 * Holds three parallel two-element short arrays (xs, ys, weights); getters return the arrays
 * themselves and setters replace them without a length check.
 */
package com.belvovio.editor.internal.codec.vp8;

public class MotionVectorSet {
    private short[] xs = new short[2];
    private short[] ys = new short[2];
    private short[] weights = new short[2];

    MotionVectorSet() {
    }

    short[] getXs() {
        return xs;
    }

    void setXs(short[] value) {
        xs = value;
    }

    short[] getYs() {
        return ys;
    }

    void setYs(short[] value) {
        ys = value;
    }

    short[] getWeights() {
        return weights;
    }

    void setWeights(short[] value) {
        weights = value;
    }
}
