/*
 * Pairs an array of IntPairHolder stops with a float array of positions; the two arrays are set
 * separately, and nothing checks that their lengths match.
 */
package com.belvovio.editor.internal.pdf.model;

public final class GradientStops extends PdfValueBase {
    private IntPairHolder[] stops;
    private float[] positions;

    public float[] getPositions() {
        return positions;
    }

    public void setPositions(float[] value) {
        positions = value;
    }

    public IntPairHolder[] getStops() {
        return stops;
    }

    public void setStops(IntPairHolder[] value) {
        stops = value;
    }
}
