package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * <p>Utility methods for {@link Matrix2} objects</p>
 */
public final class TransformUtil
{
    /**
     * <p>Determines distance change after transformation of given 1d point</p>
     *
     * @param transform A matrix object to transform with
     * @param value     A distance value
     * @return New distance value after transform
     */
    public static float transformLength(Matrix2 transform, float value)
    {
        if (transform == null)
        {
            throw new ArgumentNullException("matrix");
        }
        // The value is used for both coordinates, and only the mapped X is returned.
        return transform.transform(new PointF2(value, value)).getX();
    }


    /**
     * <p>Checks if transformation matrix has non-zero scale values</p>
     *
     * @param matrix A transformation matrix
     * @return <code>true</code> if matrix scale values are non-zero
     */
    public static boolean hasNonZeroScale(Matrix2 matrix)
    {
        if (matrix == null)
        {
            throw new ArgumentNullException("matrix");
        }
        // Rounding to 5 places treats tiny scales as zero, e.g. 0.000004 rounds to 0 and gives
        // false.
        return ExtendedMath.round((double) matrix.getM11(), 5) != 0 && ExtendedMath.round((double) matrix.getM22(), 5) != 0;
    }


    /**
     * <p>Creates transformation to change only scale properties</p>
     *
     * @param transform A matrix object
     * @return A matrix object that contains only the scale values of given matrix
     */
    public static Matrix2 scaleOnlyMatrix(Matrix2 transform)
    {
        if (transform == null)
        {
            throw new ArgumentNullException("matrix");
        }
        // Keeps only the two scale entries; shear and offset become 0.
        return new Matrix2(transform.getM11(), 0, 0, transform.getM22(), 0, 0);
    }


    // Making private constructor to forbid class instantiate
    private TransformUtil()
    {
    }
}
