package com.belvovio.editor.internal.cmx.io;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Helper methods for {@link Matrix} class in order to extract its properties.
 */
public final class MatrixHelper {
    /**
     * Extract scale factors of the {@link Matrix}.
     *
     * @param matrix Matrix.
     * @param scaleX New scale factor by X-axis.
     * @param scaleY New scale factor by Y-axis.
     */
    public static void extractScale(Matrix matrix, float[] scaleX, float[] scaleY) {
        // Mapping (0,0) and (1,1) and subtracting cancels any translation.
        PointF[] points = new PointF[]{PointF.getEmpty(), new PointF(1.0f, 1.0f)};

        matrix.transformPoints(points);

        // Absolute values lose the sign, so scales 2 and -3 come out as 2 and 3. Rotation or shear
        // mixes into both results.
        scaleX[0] = MathUtils.abs(points[1].getX() - points[0].getX());
        scaleY[0] = MathUtils.abs(points[1].getY() - points[0].getY());
    }

    /**
     * Converts a {@link Matrix} to a {@link Matrix2} with the same elements.
     *
     * @param matrix Source matrix.
     * @return Converted matrix.
     */
    public static Matrix2 toAffineTransform(Matrix matrix) {
        // Elements are passed in the order M11, M12, M21, M22, M31, M32.
        float[] elements = matrix.getElements();
        return new Matrix2(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]);
    }

    /**
     * Prevents a default instance of the {@link MatrixHelper} class from being created.
     */
    private MatrixHelper() {
    }
}
