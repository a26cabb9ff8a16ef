/*
 * Pairs a float array of weights with an array of Coordinate points. Each array is set on its own,
 * so nothing ties their lengths together.
 */
package com.belvovio.editor.internal.layout.model;

public class Curve2 extends Element2 {

    private float[] weights;

    private Coordinate[] points;

    public final float[] getWeights() {
        return this.weights;
    }

    public final void setWeights(float[] value) {
        this.weights = value;
    }

    public final Coordinate[] getPoints() {
        return this.points;
    }

    public final void setPoints(Coordinate[] value) {
        this.points = value;
    }
}
