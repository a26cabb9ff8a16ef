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

    /**
     * Splits the curve of type coordinates (6 quadratic, 8 cubic) at src[srcOff] at parameter t.
     * The source points are read first, so src, left and right may share one array.
     */
    public static void subdivideAt(float t, float[] src, int srcOff, float[] left, int leftOff, float[] right, int rightOff, int type) {
        int count = type / 2;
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

    /**
     * Splits the curve of type coordinates at its middle (t = 0.5).
     */
    public static void subdivide(float[] src, int srcOff, float[] left, int leftOff, float[] right, int rightOff, int type) {
        subdivideAt(0.5f, src, srcOff, left, leftOff, right, rightOff, type);
    }

    /**
     * True when a and b differ by at most err.
     */
    public static boolean nearlyEqual(float a, float b, float err) {
        float d = b - a;
        return d <= err && d >= -err;
    }

    /**
     * Length of the segment from (x1, y1) to (x2, y2).
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Writes to roots, from off, the real roots in [from, to) of a*t^3 + b*t^2 + c*t + d = 0 and
     * returns their count. With a = 0 the equation is solved as a quadratic (or linear) one.
     */
    public static int solveCubic(float a, float b, float c, float d, float[] roots, int off, float from, float to) {
        int count = 0;
        if (a == 0) {
            if (b == 0) {
                if (c != 0) {
                    roots[off + count++] = -d / c;
                }
            } else {
                double disc = (double) c * c - 4.0 * b * d;
                if (disc == 0) {
                    roots[off + count++] = (float) (-c / (2.0 * b));
                } else if (disc > 0) {
                    double sq = Math.sqrt(disc);
                    roots[off + count++] = (float) ((-c + sq) / (2.0 * b));
                    roots[off + count++] = (float) ((-c - sq) / (2.0 * b));
                }
            }
        } else {
            // Normalised to t^3 + A t^2 + B t + C, then t = u - A/3 gives u^3 + p u + q = 0.
            double na = b / (double) a;
            double nb = c / (double) a;
            double nc = d / (double) a;
            double shift = na / 3.0;
            double p = nb - na * na / 3.0;
            double q = 2.0 * na * na * na / 27.0 - na * nb / 3.0 + nc;
            double disc = q * q / 4.0 + p * p * p / 27.0;
            if (disc > 0) {
                double sq = Math.sqrt(disc);
                roots[off + count++] = (float) (Math.cbrt(-q / 2.0 + sq) + Math.cbrt(-q / 2.0 - sq) - shift);
            } else if (disc == 0) {
                double u = Math.cbrt(q / 2.0);
                roots[off + count++] = (float) (-2.0 * u - shift);
                if (u != 0) {
                    roots[off + count++] = (float) (u - shift);
                }
            } else {
                double r = Math.sqrt(-p / 3.0);
                double phi = Math.acos(Math.max(-1.0, Math.min(1.0, -q / (2.0 * r * r * r)))) / 3.0;
                for (int k = 0; k < 3; k++) {
                    roots[off + count++] = (float) (2.0 * r * Math.cos(phi - 2.0 * Math.PI * k / 3.0) - shift);
                }
            }
        }
        // Keeps only the roots inside [from, to), in order of finding.
        int kept = 0;
        for (int i = 0; i < count; i++) {
            float root = roots[off + i];
            if (root >= from && root < to) {
                roots[off + kept++] = root;
            }
        }
        return kept;
    }
}
