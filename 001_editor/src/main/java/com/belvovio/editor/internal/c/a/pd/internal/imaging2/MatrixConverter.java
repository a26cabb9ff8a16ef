/*
 * Converts between the two six-component matrix types and writes matrices, points, floats and
 * doubles as hexadecimal text of their raw bytes. The component order A to F maps to array slots 0
 * to 5 in both directions, so a round trip keeps each component in place.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class MatrixConverter {
    public static Matrix2 toMatrixData(DrawingMatrix drawingMatrix) {
        return new Matrix2(
            drawingMatrix.getA(), drawingMatrix.getB(),
            drawingMatrix.getC(), drawingMatrix.getD(),
            drawingMatrix.getE(), drawingMatrix.getF());
    }

    public static DrawingMatrix toDrawingMatrix(Matrix2 matrixData) {
        // Needs an array of at least six entries; slot 0 becomes A and slot 5 becomes F, mirroring
        // toMatrixData.
        float[] matrix = matrixData.getMatrix();
        return new DrawingMatrix(
            matrix[0], matrix[1],
            matrix[2], matrix[3],
            matrix[4], matrix[5]);
    }

    public static String formatMatrix(DrawingMatrix matrix) {
        // Each component is written as the hex of the first four bytes of its float bytes, so the
        // text is bit-exact and does not depend on any culture's number format.
        return StringUtil.format("{0}, {1}, {2}, {3}, {4}, {5}", new Object[]{
            HexUtil.toHexString(BitConverter2.getBytes(matrix.getA()), 0, 4, true),
            HexUtil.toHexString(BitConverter2.getBytes(matrix.getB()), 0, 4, true),
            HexUtil.toHexString(BitConverter2.getBytes(matrix.getC()), 0, 4, true),
            HexUtil.toHexString(BitConverter2.getBytes(matrix.getD()), 0, 4, true),
            HexUtil.toHexString(BitConverter2.getBytes(matrix.getE()), 0, 4, true),
            HexUtil.toHexString(BitConverter2.getBytes(matrix.getF()), 0, 4, true)});
    }

    public static String formatPoint(PointF2 point) {
        return StringUtil.format("{0}, {1}", new Object[]{
            HexUtil.toHexString(BitConverter2.getBytes(point.getX()), 0, 4, true),
            HexUtil.toHexString(BitConverter2.getBytes(point.getY()), 0, 4, true)});
    }

    public static String formatFloatInvariant(float value) {
        return HexUtil.toHexString(BitConverter2.getBytes(value), 0, 4, true);
    }

    public static String formatDoubleInvariant(double value) {
        // Doubles take eight bytes instead of four, so their hex text is twice as long as a
        // float's.
        return HexUtil.toHexString(BitConverter2.getBytes(value), 0, 8, true);
    }
}
