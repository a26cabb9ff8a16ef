package com.belvovio.editor.internal.c.a.i.internal.compression3;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public final class MatrixUtils
{
    /**
     * Copies the six affine elements in the order M11, M12, M21, M22, OffsetX, OffsetY, which is
     * the order the TransformMatrix constructor takes them.
     */
    public static Matrix2 toRMatrix(Matrix2 matrix)
    {
        return new Matrix2(matrix.getM11(), matrix.getM12(), matrix.getM21(), matrix.getM22(), matrix.getOffsetX(), matrix.getOffsetY());
    }

    /**
     * Inverse of toRMatrix. It relies on toFloatArray returning the elements in that same
     * six-value order.
     */
    public static Matrix2 fromRMatrix(Matrix2 matrix)
    {
        float[] elements = matrix.getElements();
        return new Matrix2(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]);
    }

    /**
     * Each element is shown as the four raw bytes of its single-precision value, not as decimal
     * text. Values that print alike in decimal can therefore still be told apart.
     */
    public static String formatMatrix(Matrix2 matrix)
    {
        return StringHelper.format("{0}, {1}, {2}, {3}, {4}, {5}", new Object[]{HexUtil.toHexString(ByteConverter2.getBytesFromSingle(matrix.getM11()), 0, 4, true),
                                   HexUtil.toHexString(ByteConverter2.getBytesFromSingle(matrix.getM12()), 0, 4, true),
                                   HexUtil.toHexString(ByteConverter2.getBytesFromSingle(matrix.getM21()), 0, 4, true),
                                   HexUtil.toHexString(ByteConverter2.getBytesFromSingle(matrix.getM22()), 0, 4, true),
                                   HexUtil.toHexString(ByteConverter2.getBytesFromSingle(matrix.getOffsetX()), 0, 4, true),
                                   HexUtil.toHexString(ByteConverter2.getBytesFromSingle(matrix.getOffsetY()), 0, 4, true)});
    }

    public static String formatPoint(PointF2 point)
    {
        return StringHelper.format("{0}, {1}", new Object[]{HexUtil.toHexString(ByteConverter2.getBytesFromSingle(point.getX()), 0, 4, true),
                                   HexUtil.toHexString(ByteConverter2.getBytesFromSingle(point.getY()), 0, 4, true)});
    }

    public static String formatFloat(float value)
    {
        return HexUtil.toHexString(ByteConverter2.getBytesFromSingle(value), 0, 4, true);
    }

    public static String formatDouble(double value)
    {
        // A double takes eight bytes, against four for the single-precision formatters above.
        return HexUtil.toHexString(ByteConverter2.getBytesFromDouble(value), 0, 8, true);
    }

    private MatrixUtils()
    {
    }
}
