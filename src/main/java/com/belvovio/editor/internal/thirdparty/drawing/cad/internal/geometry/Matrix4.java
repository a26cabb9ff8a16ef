package com.belvovio.editor.internal.thirdparty.drawing.cad.internal.geometry;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.math.Matrix2;

/**
 * A 4x4 matrix of doubles, stored row by row. A new matrix is the identity.
 */
public class Matrix4
{
    private final double[][] values = new double[4][4];

    public Matrix4()
    {
        for (int i = 0; i < 4; i++)
            values[i][i] = 1.0;
    }

    /**
     * Gets the rows; changes made through them change this matrix.
     *
     * @return the 4 rows of 4 values
     */
    public final double[][] values()
    {
        return values;
    }

    /**
     * The product a * b: applied to a column vector, b acts first, then a.
     */
    public static Matrix4 multiply(Matrix4 a, Matrix4 b)
    {
        Matrix4 result = new Matrix4();
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++)
            {
                double sum = 0;
                for (int k = 0; k < 4; k++)
                    sum += a.values[i][k] * b.values[k][j];
                result.values[i][j] = sum;
            }
        return result;
    }

    /**
     * A translation by (x, y, z): the identity with the offsets in the last column.
     */
    public static Matrix4 translation(double x, double y, double z)
    {
        Matrix4 result = new Matrix4();
        result.values[0][3] = x;
        result.values[1][3] = y;
        result.values[2][3] = z;
        return result;
    }

    /**
     * The matrix whose first three columns are the given axis vectors (x, y, z of each).
     */
    public static Matrix4 fromAxes(Matrix2 axisX, Matrix2 axisY, Matrix2 axisZ)
    {
        Matrix4 result = new Matrix4();
        Matrix2[] axes = { axisX, axisY, axisZ };
        for (int j = 0; j < 3; j++)
        {
            result.values[0][j] = axes[j].getX();
            result.values[1][j] = axes[j].getY();
            result.values[2][j] = axes[j].getZ();
        }
        return result;
    }

    /**
     * A rotation by angle radians about the X axis (counter-clockwise looking from +X).
     */
    public static Matrix4 rotationX(double angle)
    {
        Matrix4 result = new Matrix4();
        double c = Math.cos(angle), s = Math.sin(angle);
        result.values[1][1] = c;
        result.values[1][2] = -s;
        result.values[2][1] = s;
        result.values[2][2] = c;
        return result;
    }

    /**
     * A rotation by angle radians about the Y axis (counter-clockwise looking from +Y).
     */
    public static Matrix4 rotationY(double angle)
    {
        Matrix4 result = new Matrix4();
        double c = Math.cos(angle), s = Math.sin(angle);
        result.values[0][0] = c;
        result.values[0][2] = s;
        result.values[2][0] = -s;
        result.values[2][2] = c;
        return result;
    }

    /**
     * A rotation by angle radians about the Z axis (counter-clockwise looking from +Z).
     */
    public static Matrix4 rotationZ(double angle)
    {
        Matrix4 result = new Matrix4();
        double c = Math.cos(angle), s = Math.sin(angle);
        result.values[0][0] = c;
        result.values[0][1] = -s;
        result.values[1][0] = s;
        result.values[1][1] = c;
        return result;
    }
}
