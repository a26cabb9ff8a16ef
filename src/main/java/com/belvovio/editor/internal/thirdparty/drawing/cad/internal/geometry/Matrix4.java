package com.belvovio.editor.internal.thirdparty.drawing.cad.internal.geometry;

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
}
