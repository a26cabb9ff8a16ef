package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

/**
 * A formatting utilities class
 */
public final class MatrixFormatter {

    /**
     * Elements go in the order scale X, shear Y, shear X, scale Y, translate X, translate Y.
     * fromNativeMatrix reads them back in the same order, so the two methods round-trip.
     */
    public static Matrix2 toNativeMatrix(Matrix2 launcher) {
        return new Matrix2(launcher.getM11(), launcher.getM12(), launcher.getM21(), launcher.getM22(), launcher.getOffsetX(), launcher.getOffsetY());
    }

    /**
     * Expects getElements to return at least six values, in the order toNativeMatrix writes them.
     */
    public static Matrix2 fromNativeMatrix(Matrix2 matrix2) {
        float[] elements = matrix2.getElements();
        return new Matrix2(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]);
    }

    /**
     * Takes the six elements of a .NET-style matrix, in the order getElements returns them.
     */
    public static Matrix2 toNativeMatrix(Matrix matrix) {
        return fromNativeMatrix(matrix);
    }

    /**
     * Takes the six elements of a .NET-style matrix, in the order getElements returns them.
     */
    public static Matrix2 fromNativeMatrix(Matrix matrix) {
        float[] elements = matrix.getElements();
        return new Matrix2(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]);
    }

    /**
     * Converts a {@link Matrix2} to its string representation.
     * @param matrix A matrix to be converted.
     * @return Hexadecimal string representation for a matrix.
     */
    public static String formatMatrix(Matrix2 matrix) {
        // Each component is written as the hex of its four float bytes, not as a decimal number,
        // so the text keeps the exact bit pattern. The six values are joined by ", " in the same
        // order as toNativeMatrix.
        return StringUtils.format("{0}, {1}, {2}, {3}, {4}, {5}", new Object[]{HexUtil.toHexString(BitConverter2.getBytes(matrix.getM11()), 0, 4, true), HexUtil.toHexString(BitConverter2.getBytes(matrix.getM12()), 0, 4, true), HexUtil.toHexString(BitConverter2.getBytes(matrix.getM21()), 0, 4, true), HexUtil.toHexString(BitConverter2.getBytes(matrix.getM22()), 0, 4, true), HexUtil.toHexString(BitConverter2.getBytes(matrix.getOffsetX()), 0, 4, true), HexUtil.toHexString(BitConverter2.getBytes(matrix.getOffsetY()), 0, 4, true)});
    }

    /**
     * Converts a {@link PointF2} to its string representation.
     * @param point A point to be converted.
     * @return Hexadecimal string representation for a point.
     */
    public static String formatPoint(PointF2 point) {
        // X comes first, then Y, each as four float bytes in hex.
        return StringUtils.format("{0}, {1}", new Object[]{HexUtil.toHexString(BitConverter2.getBytes(point.getX()), 0, 4, true), HexUtil.toHexString(BitConverter2.getBytes(point.getY()), 0, 4, true)});
    }

    /**
     * Converts a <b>Float</b> value to its string representation.
     * @param value A value to be converted.
     * @return Hexadecimal string representation for a value.
     */
    public static String formatFloat(float value) {
        return HexUtil.toHexString(BitConverter2.getBytes(value), 0, 4, true);
    }

    /**
     * Converts a <b>Double</b> value to its string representation.
     * @param value A value to be converted.
     * @return Hexadecimal string representation for a value.
     */
    public static String formatDouble(double value) {
        // A double takes eight bytes, so the length here is 8 where the float formatters use 4.
        return HexUtil.toHexString(BitConverter2.getBytes(value), 0, 8, true);
    }

    private MatrixFormatter() {
    }
}
