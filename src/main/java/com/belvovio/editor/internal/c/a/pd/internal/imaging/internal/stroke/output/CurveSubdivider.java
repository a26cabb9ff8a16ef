package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output;

/**
 * Helpers for splitting Bezier curves and for the lists of curve parameters where they are split.
 * A curve is given by its control points as x, y pairs: 6 values for a quadratic curve, 8 for a
 * cubic one.
 */
public final class CurveSubdivider {
    private CurveSubdivider() {
    }

    /**
     * Splits the curve at the parameter t (de Casteljau): the part from 0 to t goes to left, the
     * part from t to 1 to right, each with as many values as the source curve. The degree follows
     * the values the source holds after srcOff (6 for a quadratic curve, 8 for a cubic one).
     */
    public static void subdivide(float t, float[] src, int srcOff, float[] left, int leftOff, float[] right, int rightOff) {
        int count = Math.min(src.length - srcOff, 8) / 2;
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            xs[i] = src[srcOff + 2 * i];
            ys[i] = src[srcOff + 2 * i + 1];
        }

        for (int level = 0; level < count; level++) {
            // The first point of each level belongs to the left part, the last one to the right
            // part (which is filled from its end).
            left[leftOff + 2 * level] = xs[0];
            left[leftOff + 2 * level + 1] = ys[0];
            int last = count - 1 - level;
            right[rightOff + 2 * last] = xs[last];
            right[rightOff + 2 * last + 1] = ys[last];
            for (int i = 0; i < last; i++) {
                xs[i] = xs[i] + (xs[i + 1] - xs[i]) * t;
                ys[i] = ys[i] + (ys[i + 1] - ys[i]) * t;
            }
        }
    }

    /**
     * Keeps, in order at the start of the range, the values strictly between a and b, and returns
     * how many were kept.
     */
    public static int solve(float[] values, int off, int len, float a, float b) {
        int kept = off;
        for (int i = off; i < off + len; i++) {
            if (values[i] > a && values[i] < b) {
                values[kept++] = values[i];
            }
        }

        return kept - off;
    }

    /**
     * Sorts the values of the range in ascending order (insertion sort; the lists are short).
     */
    public static void store(float[] values, int off, int len) {
        for (int i = off + 1; i < off + len; i++) {
            float value = values[i];
            int j = i - 1;
            while (j >= off && values[j] > value) {
                values[j + 1] = values[j];
                j--;
            }
            values[j + 1] = value;
        }
    }
}
