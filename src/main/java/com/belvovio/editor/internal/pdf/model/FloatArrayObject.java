/*
 * Float-array value that keeps a second float array, weights, beside the inherited coords array.
 */
package com.belvovio.editor.internal.pdf.model;

public final class FloatArrayObject extends FloatArrayBase {

    private float[] weights;

    public float[] getWeights() {
        return weights;
    }

    public void setWeights(float[] weights) {
        this.weights = weights;
    }

}
