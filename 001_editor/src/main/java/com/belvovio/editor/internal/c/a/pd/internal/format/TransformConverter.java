/*
 * Converts one affine transform type, TransformMatrix, to and from the Matrix type and to java.awt
 * AffineTransform, and renders transforms, points and single floats or doubles as text built from
 * their raw bytes. All six coefficients travel in one fixed order: scaleX, shearY, shearX, scaleY,
 * translateX, translateY. That is the m00, m10, m01, m11, m02, m12 order of the AffineTransform
 * constructor. Every member is static and no state is kept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.format;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public class TransformConverter {
    private TransformConverter() {
    }

    /**
     * Passes the coefficients in the same order as toAwtTransform, so both results describe the
     * same mapping.
     */
    public static Matrix toFloatMatrix(com.belvovio.editor.internal.c.a.pd.internal.transform.TransformMatrix myCoolTransform) {
        return new Matrix(myCoolTransform.getScaleX(), myCoolTransform.getShearY(), myCoolTransform.getShearX(), myCoolTransform.getScaleY(), myCoolTransform.getTranslateX(), myCoolTransform.getTranslateY());
    }

    public static AffineTransform toAwtTransform(com.belvovio.editor.internal.c.a.pd.internal.transform.TransformMatrix myCoolTransform) {
        return new AffineTransform(myCoolTransform.getScaleX(), myCoolTransform.getShearY(), myCoolTransform.getShearX(), myCoolTransform.getScaleY(), myCoolTransform.getTranslateX(), myCoolTransform.getTranslateY());
    }

    /**
     * Reads the first six entries of getMatrix() by position and hands them on in the order
     * toFloatMatrix writes them, so a round trip keeps each coefficient in its place only if
     * getMatrix returns that order; an array shorter than six throws
     * ArrayIndexOutOfBoundsException.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.transform.TransformMatrix fromMatrix(Matrix matrix) {
        float[] data = matrix.getMatrix();
        return new com.belvovio.editor.internal.c.a.pd.internal.transform.TransformMatrix(data[0], data[1], data[2], data[3], data[4], data[5]);
    }

    /**
     * Each coefficient becomes the text of the first 4 bytes from BitConverter.getBytes, the width
     * formatFloat uses, and the six byte strings are joined with ", " in constructor order.
     */
    public static String formatTransform(com.belvovio.editor.internal.c.a.pd.internal.transform.TransformMatrix transform) {
        return StringUtil.format("{0}, {1}, {2}, {3}, {4}, {5}",
                new Object[]{
                        com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils.bytesToString(BitConverter.getBytes(transform.getScaleX()), 0, 4, true),
                        com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils.bytesToString(BitConverter.getBytes(transform.getShearY()), 0, 4, true),
                        com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils.bytesToString(BitConverter.getBytes(transform.getShearX()), 0, 4, true),
                        com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils.bytesToString(BitConverter.getBytes(transform.getScaleY()), 0, 4, true),
                        com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils.bytesToString(BitConverter.getBytes(transform.getTranslateX()), 0, 4, true),
                        com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils.bytesToString(BitConverter.getBytes(transform.getTranslateY()), 0, 4, true)
                });
    }

    /**
     * Goes through PointF so both point types share one output format.
     */
    public static String formatPoint2D(Point2D.Float dest) {
        return formatPointF(PointF.fromPoint2D(dest));
    }

    public static String formatPointF(PointF point) {
        return StringUtil.format("{0}, {1}",
                new Object[]{
                        com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils.bytesToString(BitConverter.getBytes(point.getX()), 0, 4, true),
                        com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils.bytesToString(BitConverter.getBytes(point.getY()), 0, 4, true)
                });
    }

    public static String formatFloat(float value) {
        return com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils.bytesToString(BitConverter.getBytes(value), 0, 4, true);
    }

    /**
     * Takes 8 bytes here where formatFloat takes 4, matching the sizes of a Java double and float.
     */
    public static String formatDouble(double value) {
        return com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils.bytesToString(BitConverter.getBytes(value), 0, 8, true);
    }
}
