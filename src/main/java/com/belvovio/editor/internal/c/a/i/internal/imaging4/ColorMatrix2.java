package com.belvovio.editor.internal.c.a.i.internal.imaging4;

/**
 * Defines a <a>ColorMatrix</a> that contains the weights for the matrix that's used in <a>ImageAttributes</a> to
 * adjust color, contrast, brightness, gamma, and to accomplish other image adjustment tasks.
 */
public final class ColorMatrix2
{
    /**
     * The element at row 0, column 4 of the color matrix.
     */
    private float m04;

    /**
     * The element at row 0, column 3 of the color matrix.
     */
    private float m03;

    /**
     * The element at row 0, column 2 of the color matrix.
     */
    private float m02;

    /**
     * The element at row 0, column 1 of the color matrix.
     */
    private float m01;

    /**
     * The element at row 1, column 4 of the color matrix.
     */
    private float m14;

    /**
     * The element at row 1, column 3 of the color matrix.
     */
    private float m13;

    /**
     * The element at row 1, column 2 of the color matrix.
     */
    private float m12;

    /**
     * The element at row 1, column 0 of the color matrix.
     */
    private float m10;

    /**
     * The element at row 2, column 4 of the color matrix.
     */
    private float m24;

    /**
     * The element at row 2, column 3 of the color matrix.
     */
    private float m23;

    /**
     * The element at row 2, column 1 of the color matrix.
     */
    private float m21;

    /**
     * The element at row 2, column 0 of the color matrix.
     */
    private float m20;

    /**
     * The element at row 3, column 4 of the color matrix.
     */
    private float m34;

    /**
     * The element at row 3, column 2 of the color matrix.
     */
    private float m32;

    /**
     * The element at row 3, column 1 of the color matrix.
     */
    private float m31;

    /**
     * The element at row 3, column 0 of the color matrix.
     */
    private float m30;

    /**
     * The element at row 4, column 4 of the color matrix.
     */
    private float m44;

    /**
     * The element at row 4, column 3 of the color matrix.
     */
    private float m43;

    /**
     * The element at row 4, column 2 of the color matrix.
     */
    private float m42;

    /**
     * The element at row 4, column 0 of the color matrix.
     */
    private float m40;

    /**
     * The element at row 4, column 1 of the color matrix.
     */
    private float m41;

    /**
     * The element at row 3, column 3 of the color matrix.
     */
    private float m33;

    /**
     * The element at row 2, column 2 of the color matrix.
     */
    private float m22;

    /**
     * The element at row 1, column 1 of the color matrix.
     */
    private float m11;

    /**
     * The element at row 0, column 0 of the color matrix.
     */
    private float m00;

    /**
     * Builds the 5x5 identity matrix: 1 on the diagonal (m00, m11, m22, m33, m44) and 0 in every
     * other cell. Any cell left out of this list would still be 0 by Java's field defaults, but
     * the diagonal ones would not.
     */
    public ColorMatrix2()
    {
        this.m04 = 0;
        this.m03 = 0;
        this.m02 = 0;
        this.m01 = 0;
        this.m14 = 0;
        this.m13 = 0;
        this.m12 = 0;
        this.m10 = 0;
        this.m24 = 0;
        this.m23 = 0;
        this.m21 = 0;
        this.m20 = 0;
        this.m34 = 0;
        this.m32 = 0;
        this.m31 = 0;
        this.m30 = 0;
        this.m43 = 0;
        this.m42 = 0;
        this.m41 = 0;
        this.m40 = 0;
        // The diagonal cells are the only ones set to 1. Changing any of them means the default
        // instance is no longer the identity.
        this.m44 = 1;
        this.m33 = 1;
        this.m22 = 1;
        this.m11 = 1;
        this.m00 = 1;
    }

    /**
     * The argument must have at least 5 rows, each with at least 5 entries. A shorter row or array
     * throws ArrayIndexOutOfBoundsException, and a null array or row throws NullPointerException.
     * Entries past index 4 are ignored. Values are copied as primitives, so later edits to the
     * argument do not affect this matrix.
     */
    public ColorMatrix2(float[][] matrix)
    {
        // Row-major order: matrix[r][c] goes to field m<r><c>, the same mapping that getCell and
        // setCell use.
        m00 = matrix[0][0];
        m01 = matrix[0][1];
        m02 = matrix[0][2];
        m03 = matrix[0][3];
        m04 = matrix[0][4];

        m10 = matrix[1][0];
        m11 = matrix[1][1];
        m12 = matrix[1][2];
        m13 = matrix[1][3];
        m14 = matrix[1][4];

        m20 = matrix[2][0];
        m21 = matrix[2][1];
        m22 = matrix[2][2];
        m23 = matrix[2][3];
        m24 = matrix[2][4];

        m30 = matrix[3][0];
        m31 = matrix[3][1];
        m32 = matrix[3][2];
        m33 = matrix[3][3];
        m34 = matrix[3][4];

        m40 = matrix[4][0];
        m41 = matrix[4][1];
        m42 = matrix[4][2];
        m43 = matrix[4][3];
        m44 = matrix[4][4];
    }

    /**
     * Index-based read, equivalent to the named getters: getCell(2, 3) returns the same value as
     * getM23(). Only 0..4 is valid for each index, and negatives are rejected too.
     */
    public float getCell(int row, int col)
    {
        // Throws IndexOutOfBounds exception if `row` or `col` are out of bounds.
        switch (row)
        {
            case 0:
                // The inner switch has no default. A column outside 0..4 leaves it without
                // returning.
                switch (col)
                {
                    case 0:
                        return m00;
                    case 1:
                        return m01;
                    case 2:
                        return m02;
                    case 3:
                        return m03;
                    case 4:
                        return m04;
                }
                // This break leaves the outer switch, so a bad column ends at the throw below
                // rather than falling into the next row's case.
                break;
            case 1:
                switch (col)
                {
                    case 0:
                        return m10;
                    case 1:
                        return m11;
                    case 2:
                        return m12;
                    case 3:
                        return m13;
                    case 4:
                        return m14;
                }
                break;
            case 2:
                switch (col)
                {
                    case 0:
                        return m20;
                    case 1:
                        return m21;
                    case 2:
                        return m22;
                    case 3:
                        return m23;
                    case 4:
                        return m24;
                }
                break;
            case 3:
                switch (col)
                {
                    case 0:
                        return m30;
                    case 1:
                        return m31;
                    case 2:
                        return m32;
                    case 3:
                        return m33;
                    case 4:
                        return m34;
                }
                break;
            case 4:
                switch (col)
                {
                    case 0:
                        return m40;
                    case 1:
                        return m41;
                    case 2:
                        return m42;
                    case 3:
                        return m43;
                    case 4:
                        return m44;
                }
                break;
        }
        // Reached only when row or col is outside 0..4. This is IndexOutOfBoundsException, not
        // ArrayIndexOutOfBoundsException as the array constructor would throw.
        throw new IndexOutOfBoundsException("Index was outside the bounds of the array");
    }

    /**
     * Index-based write with the same 0..4 rules as getCell. On an invalid index no field changes
     * before the exception is thrown.
     */
    public void setCell(int row, int col, float value)
    {
        switch (row)
        {
            case 0:
                switch (col)
                {
                    case 0:
                        m00 = value;
                        // Each case returns right after its assignment. Without the return,
                        // control would drop into the next case and overwrite a neighbouring cell
                        // as well.
                        return;
                    case 1:
                        m01 = value;
                        return;
                    case 2:
                        m02 = value;
                        return;
                    case 3:
                        m03 = value;
                        return;
                    case 4:
                        m04 = value;
                        return;
                }
                // A column outside 0..4 breaks out of both switches and reaches the throw, leaving
                // the matrix unchanged.
                break;
            case 1:
                switch (col)
                {
                    case 0:
                        m10 = value;
                        return;
                    case 1:
                        m11 = value;
                        return;
                    case 2:
                        m12 = value;
                        return;
                    case 3:
                        m13 = value;
                        return;
                    case 4:
                        m14 = value;
                        return;
                }
                break;
            case 2:
                switch (col)
                {
                    case 0:
                        m20 = value;
                        return;
                    case 1:
                        m21 = value;
                        return;
                    case 2:
                        m22 = value;
                        return;
                    case 3:
                        m23 = value;
                        return;
                    case 4:
                        m24 = value;
                        return;
                }
                break;
            case 3:
                switch (col)
                {
                    case 0:
                        m30 = value;
                        return;
                    case 1:
                        m31 = value;
                        return;
                    case 2:
                        m32 = value;
                        return;
                    case 3:
                        m33 = value;
                        return;
                    case 4:
                        m34 = value;
                        return;
                }
                break;
            case 4:
                switch (col)
                {
                    case 0:
                        m40 = value;
                        return;
                    case 1:
                        m41 = value;
                        return;
                    case 2:
                        m42 = value;
                        return;
                    case 3:
                        m43 = value;
                        return;
                    case 4:
                        m44 = value;
                        return;
                }
                break;
        }
        // Reached only for a row or column outside 0..4.
        throw new IndexOutOfBoundsException("Index was outside the bounds of the array");
    }

    /**
     * Gets or sets the element at row 0, column 0 of the color matrix.
     */
    public float getM00()
    {
        return m00;
    }
    public void setM00(float value)
    {
        this.m00 = value;
    }

    /**
     * Gets or sets the element at row 0, column 1 of the color matrix.
     */
    public float getM01()
    {
        return m01;
    }
    public void setM01(float value)
    {
        this.m01 = value;
    }

    /**
     * Gets or sets the element at row 0, column 2 of the color matrix.
     */
    public float getM02()
    {
        return m02;
    }
    public void setM02(float value)
    {
        this.m02 = value;
    }

    /**
     * Gets or sets the element at row 0, column 3 of the color matrix.
     */
    public float getM03()
    {
        return m03;
    }
    public void setM03(float value)
    {
        this.m03 = value;
    }

    /**
     * Gets or sets the element at row 0, column 4 of the color matrix.
     */
    public float getM04()
    {
        return m04;
    }
    public void setM04(float value)
    {
        this.m04 = value;
    }

    /**
     * Gets or sets the element at row 1, column 0 of the color matrix.
     */
    public float getM10()
    {
        return m10;
    }
    public void setM10(float value)
    {
        this.m10 = value;
    }

    /**
     * Gets or sets the element at row 1, column 1 of the color matrix.
     */
    public float getM11()
    {
        return m11;
    }
    public void setM11(float value)
    {
        this.m11 = value;
    }

    /**
     * Gets or sets the element at row 1, column 2 of the color matrix.
     */
    public float getM12()
    {
        return m12;
    }
    public void setM12(float value)
    {
        this.m12 = value;
    }

    /**
     * Gets or sets the element at row 1, column 3 of the color matrix.
     */
    public float getM13()
    {
        return m13;
    }
    public void setM13(float value)
    {
        m13 = value;
    }

    /**
     * Gets or sets the element at row 1, column 4 of the color matrix.
     */
    public float getM14()
    {
        return m14;
    }
    public void setM14(float value)
    {
        this.m14 = value;
    }

    /**
     * Gets or sets the element at row 2, column 0 of the color matrix.
     */
    public float getM20()
    {
        return m20;
    }
    public void setM20(float value)
    {
        this.m20 = value;
    }

    /**
     * Gets or sets the element at row 2, column 1 of the color matrix.
     */
    public float getM21()
    {
        return m21;
    }
    public void setM21(float value)
    {
        this.m21 = value;
    }

    /**
     * Gets or sets the element at row 2, column 2 of the color matrix.
     */
    public float getM22()
    {
        return m22;
    }
    public void setM22(float value)
    {
        this.m22 = value;
    }

    /**
     * Gets or sets the element at row 2, column 3 of the color matrix.
     */
    public float getM23()
    {
        return m23;
    }
    public void setM23(float value)
    {
        this.m23 = value;
    }

    /**
     * Gets or sets the element at row 2, column 4 of the color matrix.
     */
    public float getM24()
    {
        return m24;
    }
    public void setM24(float value)
    {
        this.m24 = value;
    }

    /**
     * Gets or sets the element at row 3, column 0 of the color matrix.
     */
    public float getM30()
    {
        return m30;
    }
    public void setM30(float value)
    {
        this.m30 = value;
    }

    /**
     * Gets or sets the element at row 3, column 1 of the color matrix.
     */
    public float getM31()
    {
        return m31;
    }
    public void setM31(float value)
    {
        this.m31 = value;
    }

    /**
     * Gets or sets the element at row 3, column 2 of the color matrix.
     */
    public float getM32()
    {
        return m32;
    }
    public void setM32(float value)
    {
        this.m32 = value;
    }

    /**
     * Gets or sets the element at row 3, column 3 of the color matrix.
     */
    public float getM33()
    {
        return m33;
    }
    public void setM33(float value)
    {
        this.m33 = value;
    }

    /**
     * Gets or sets the element at row 3, column 4 of the color matrix.
     */
    public float getM34()
    {
        return m34;
    }
    public void setM34(float value)
    {
        this.m34 = value;
    }

    /**
     * Gets or sets the element at row 4, column 0 of the color matrix.
     */
    public float getM40()
    {
        return m40;
    }
    public void setM40(float value)
    {
        this.m40 = value;
    }

    /**
     * Gets or sets the element at row 4, column 1 of the color matrix.
     */
    public float getM41()
    {
        return m41;
    }
    public void setM41(float value)
    {
        this.m41 = value;
    }

    /**
     * Gets or sets the element at row 4, column 2 of the color matrix.
     */
    public float getM42()
    {
        return m42;
    }
    public void setM42(float value)
    {
        this.m42 = value;
    }

    /**
     * Gets or sets the element at row 4, column 3 of the color matrix.
     */
    public float getM43()
    {
        return m43;
    }
    public void setM43(float value)
    {
        this.m43 = value;
    }

    /**
     * Gets or sets the element at row 4, column 4 of the color matrix.
     */
    public float getM44()
    {
        return m44;
    }
    public void setM44(float value)
    {
        this.m44 = value;
    }

}
