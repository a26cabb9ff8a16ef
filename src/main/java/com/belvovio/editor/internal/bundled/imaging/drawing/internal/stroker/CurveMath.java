package com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker;

/**
 * Bezier curve helpers of the stroker.
 */
public final class CurveMath {
    private CurveMath() {
    }

    /**
     * Splits the curve at parameter t (de Casteljau). src holds the curve's points from srcOff:
     * six coordinates for a quadratic curve, eight for a cubic one (the rest of the array). left
     * receives the part before t and right the part after it, each as a curve of the same degree
     * with the same number of coordinates.
     */
    public static void splitCurve(float t, float[] src, int srcOff, float[] left, int leftOff, float[] right, int rightOff) {
        int count = src.length - srcOff >= 8 ? 4 : 3;
        float[] x = new float[count];
        float[] y = new float[count];
        for (int i = 0; i < count; i++) {
            x[i] = src[srcOff + 2 * i];
            y[i] = src[srcOff + 2 * i + 1];
        }
        for (int level = 0; level < count; level++) {
            left[leftOff + 2 * level] = x[0];
            left[leftOff + 2 * level + 1] = y[0];
            right[rightOff + 2 * (count - 1 - level)] = x[count - 1 - level];
            right[rightOff + 2 * (count - 1 - level) + 1] = y[count - 1 - level];
            for (int i = 0; i < count - 1 - level; i++) {
                x[i] = x[i] + t * (x[i + 1] - x[i]);
                y[i] = y[i] + t * (y[i + 1] - y[i]);
            }
        }
    }
}
