/*
 * Builds a 256-entry lookup curve from control points and stores it in row 0 of a byte table,
 * where the index is the input level and the entry is the output level. buildLookup fills the flat
 * ends first, then draws each span between neighbouring points through fillCurveSegment.
 * fillCurveSegment fits a cubic from four surrounding points and walks it by forward differencing,
 * using multiplyMatrix for its 4x4 products. Control points are written last so they survive
 * rounding in the segments. All bytes are treated as unsigned values 0–255.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class CurveMapper {
    private CurveMapper() {
    }

    /**
     * pointCount must be at least 1 and must fit all three arrays, since xValues[pointCount - 1]
     * is read. With one point, only the flat fills and the final point write run.
     */
    public static void buildLookup(byte[][] table, int pointCount, byte[] xValues, byte[] yValues, byte[] adjacencyData) {
        int currentIndex;

        // Inputs below the first point's x copy its y. For example, a first point (30, 50) sets
        // entries 0–29 to 50.
        for (int i = 0; i < (xValues[0] & 0xFF); i++) {
            table[0][i] = yValues[0];
        }

        // Inputs from the last point's x through 255 copy the last point's y.
        for (int i = (xValues[pointCount - 1] & 0xFF); i < 256; i++) {
            table[0][i] = yValues[pointCount - 1];
        }

        for (currentIndex = 0; currentIndex < pointCount - 1; currentIndex++) {
            // Each segment uses the previous, current, next and following points, clamped at both
            // ends. With three points, segment 0 uses 0,0,1,2 and segment 1 uses 0,1,2,2.
            int prevIndex = currentIndex == 0 ? currentIndex : currentIndex - 1;
            int nextIndex = currentIndex + 1;
            int nextNextIndex = currentIndex == pointCount - 2 ? pointCount - 1 : currentIndex + 2;
            // Fresh one-element arrays are passed, so any index changes made by fillCurveSegment
            // are dropped after each segment.
            CurveMapper.fillCurveSegment(
                table, 
                xValues, 
                yValues,
                adjacencyData,
                new int[] {prevIndex},
                new int[] {currentIndex},
                new int[] {nextIndex},
                new int[] {nextNextIndex});
        }

        // The exact control points overwrite whatever values the segment rounding left at their x
        // positions.
        for (currentIndex = 0; currentIndex < pointCount; currentIndex++) {
            int x = xValues[currentIndex] & 0xFF;
            int y = yValues[currentIndex] & 0xFF;
            table[0][x] = (byte) y;
        }
    }

    /**
     * Reads four points by index and draws 513 samples of the fitted cubic into curveTable[0]. An
     * endpoint is repeated when adjacencyData flags it with 1. The index arrays are one-element
     * references that this method may rewrite.
     */
    public static void fillCurveSegment(
            byte[][] curveTable,
            byte[] xValues,
            byte[] yValues,
            byte[] adjacencyData,
            int[] prevIndexRef,
            int[] currentIndexRef,
            int[] nextIndexRef,
            int[] nextNextIndexRef) {

        double[][] parameters = new double[4][4];
        double[][] a = new double[4][4];
        double[][] b = new double[4][4];
        double[][] tempMatrix = new double[4][4];
        double cx3;
        double cx2;
        double cx1;
        double cx0;
        double cy3;
        double cy2;
        double cy1;
        double cy0;

        // A flag of 1 at the current point replaces the previous point with the current one. A
        // flag at the next point likewise replaces the following point with the next one.
        if ((adjacencyData[currentIndexRef[0]] & 0xFF) == 1) {
            prevIndexRef[0] = currentIndexRef[0];
        }

        if ((adjacencyData[nextIndexRef[0]] & 0xFF) == 1) {
            nextNextIndexRef[0] = nextIndexRef[0];
        }

        // Only the x and y columns carry data; zeroing the other two keeps the extra columns of
        // the products at zero.
        for (int i = 0; i < 4; i++) {
            parameters[i][2] = 0.0;
            parameters[i][3] = 0.0;
        }

        parameters[0][0] = xValues[prevIndexRef[0]] & 0xFF;
        parameters[1][0] = xValues[currentIndexRef[0]] & 0xFF;
        parameters[2][0] = xValues[nextIndexRef[0]] & 0xFF;
        parameters[3][0] = xValues[nextNextIndexRef[0]] & 0xFF;
        parameters[0][1] = yValues[prevIndexRef[0]] & 0xFF;
        parameters[1][1] = yValues[currentIndexRef[0]] & 0xFF;
        parameters[2][1] = yValues[nextIndexRef[0]] & 0xFF;
        parameters[3][1] = yValues[nextNextIndexRef[0]] & 0xFF;

        // 512 steps of 1/512 cover the curve parameter from 0 to 1.
        double step = 1 / 512.0;
        double stepSq = step * step;
        double stepCubed = step * step * step;

        // Forward-difference matrix for stepping the cubic segment
        a[0][0] = 0.0f;
        a[0][1] = 0.0f;
        a[0][2] = 0.0f;
        a[0][3] = 1.0f;
        a[1][0] = stepCubed;
        a[1][1] = stepSq;
        a[1][2] = step;
        a[1][3] = 0.0f;
        a[2][0] = 6.0 * stepCubed;
        a[2][1] = 2.0 * stepSq;
        a[2][2] = 0.0f;
        a[2][3] = 0.0f;
        a[3][0] = 6.0 * stepCubed;
        a[3][1] = 0.0f;
        a[3][2] = 0.0f;
        a[3][3] = 0.0f;

        // a treats the rows of tempMatrix as cubic, quadratic, linear and constant coefficients
        // and turns them into the start value and its first, second and third differences. For
        // f(t)=c3t³+c2t²+c1t+c0, f(h)−f(0)=c3h³+c2h²+c1h, and the third difference is 6c3h³.
        CurveMapper.multiplyMatrix(DropShadowEffect.cubicWeights, parameters, (double[][][]) new double[][][] {tempMatrix});
        CurveMapper.multiplyMatrix(a, tempMatrix, (double[][][]) new double[][][] {b});

        cx0 = b[0][0];
        cx1 = b[1][0];
        cx2 = b[2][0];
        cx3 = b[3][0];
        cy0 = b[0][1];
        cy1 = b[1][1];
        cy2 = b[2][1];
        cy3 = b[3][1];

        // The first sample is clamped and converted without the 0.5 rounding that later samples
        // get.
        int lastX = TypeHelper.toInt(StreamStringUtils.clamp(cx0, 0, 255));
        int lastY = TypeHelper.toInt(StreamStringUtils.clamp(cy0, 0, 255));
        curveTable[0][lastX] = (byte) lastY;

        for (int i = 0; i < 512; i++) {
            // Each value is advanced with the old value of the next-higher difference, so this
            // update order must be kept. Updating cx1 before cx0 would shift the whole curve by
            // one step.
            cx0 += cx1;
            cx1 += cx2;
            cx2 += cx3;
            cy0 += cy1;
            cy1 += cy2;
            cy2 += cy3;
            // Adding 0.5 before conversion rounds non-negative values to the nearest integer.
            // Clamping keeps both indexes within 0–255.
            int currentX = TypeHelper.toInt(StreamStringUtils.clamp(TypeHelper.toInt(cx0 + 0.5), 0, 255));
            int currentY = TypeHelper.toInt(StreamStringUtils.clamp(TypeHelper.toInt(cy0 + 0.5), 0, 255));

            // A sample is stored only when it reaches a new rounded point. Samples that share an x
            // overwrite each other, so the last y reached at that x is the one kept.
            if ((lastX != currentX) || (lastY != currentY)) {
                curveTable[0][currentX] = (byte) currentY;
            }

            lastX = currentX;
            lastY = currentY;
        }
    }

    /**
     * Writes the 4x4 product a·b into output[0], which must already hold a 4x4 array. That array
     * must be distinct from a and b, because entries are written while a and b are still being
     * read.
     */
    public static void multiplyMatrix(double[][] a, double[][] b, double[][][] output) {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                output[0][i][j] = (a[i][0] * b[0][j])
                        + (a[i][1] * b[1][j])
                        + (a[i][2] * b[2][j])
                        + (a[i][3] * b[3][j]);
            }
        }
    }
}
