package com.belvovio.editor.internal.imaging3;

/**
 * Defines a 5 x 5 matrix that contains the coordinates for the RGBA space.
 */
public final class ColorMatrix2 {
    /**
     * Element mRC sits at row R, column C, the same indexing the array constructor and setElement
     * use.
     */
    private float m00;
    private float m01;
    private float m02;
    private float m03;
    private float m04;
    private float m10;
    private float m11;
    private float m12;
    private float m13;
    private float m14;
    private float m20;
    private float m21;
    private float m22;
    private float m23;
    private float m24;
    private float m30;
    private float m31;
    private float m32;
    private float m33;
    private float m34;
    private float m40;
    private float m41;
    private float m42;
    private float m43;
    private float m44;
    
    /**
     * Creates new identity color matrix.
     */
    public ColorMatrix2() {
        this.m00 = this.m01 = this.m02 = this.m03 = this.m04 = this.m10 = 0f;
        this.m11 = this.m12 = this.m13 = this.m14 = this.m20 = this.m21 = 0f;
        this.m22 = this.m23 = this.m24 = this.m30 = this.m31 = this.m32 = 0f;
        this.m33 = this.m34 = this.m40 = this.m41 = this.m42 = this.m43 = this.m44 = 0f;
        // Must run after the zeroing above, whose chained assignments also clear m00, m11, m22,
        // m33 and m44. This line sets that diagonal to 1 and leaves the identity matrix.
        this.m44 = this.m33 = this.m22 = this.m11 = this.m00 = 1f;
    }
    
    /**
     * Intitializes a new instance of the {@link ColorMatrix2 ColorMatrix2}
     * class with the element values of the specified matrix.
     * 
     * @param newColorMatrix A 5 x 5 array that contains the elements of the color matrix.
     */
    public ColorMatrix2(float[][] newColorMatrix) {
        // Reads exactly rows 0 to 4 and columns 0 to 4. A smaller array throws
        // ArrayIndexOutOfBoundsException and a null one throws NullPointerException. Extra rows or
        // columns are ignored. The float values are copied, so later changes to the array don't
        // affect this matrix.
        this.m00 = newColorMatrix[0][0];
        this.m01 = newColorMatrix[0][1];
        this.m02 = newColorMatrix[0][2];
        this.m03 = newColorMatrix[0][3];
        this.m04 = newColorMatrix[0][4];
        this.m10 = newColorMatrix[1][0];
        this.m11 = newColorMatrix[1][1];
        this.m12 = newColorMatrix[1][2];
        this.m13 = newColorMatrix[1][3];
        this.m14 = newColorMatrix[1][4];
        this.m20 = newColorMatrix[2][0];
        this.m21 = newColorMatrix[2][1];
        this.m22 = newColorMatrix[2][2];
        this.m23 = newColorMatrix[2][3];
        this.m24 = newColorMatrix[2][4];
        this.m30 = newColorMatrix[3][0];
        this.m31 = newColorMatrix[3][1];
        this.m32 = newColorMatrix[3][2];
        this.m33 = newColorMatrix[3][3];
        this.m34 = newColorMatrix[3][4];
        this.m40 = newColorMatrix[4][0];
        this.m41 = newColorMatrix[4][1];
        this.m42 = newColorMatrix[4][2];
        this.m43 = newColorMatrix[4][3];
        this.m44 = newColorMatrix[4][4];
    }
    
    /**
     * Sets the specified element of this{@link ColorMatrix2#ColorMatrix2 ColorMatrix2}.
     * 
     * @param row   The row of the element
     * @param col   The column of the element.
     * @param value The new value of the element.
     */
    public void setElement(int row, int col, float value) {
        // row and col must each be 0 to 4. Any other value, including a negative one, falls out of
        // the switches and reaches the throw below, leaving the matrix unchanged.
        switch (row)
        {
            case 0:
                switch (col)
                {
                    case 0:
                        this.m00 = value;
                        return;
                    case 1:
                        this.m01 = value;
                        return;
                    case 2:
                        this.m02 = value;
                        return;
                    case 3:
                        this.m03 = value;
                        return;
                    case 4:
                        this.m04 = value;
                        return;
                }
                // Reached only for a column outside 0 to 4; the break leads straight to the throw.
                break;
            case 1:
                switch (col)
                {
                    case 0:
                        this.m10 = value;
                        return;
                    case 1:
                        this.m11 = value;
                        return;
                    case 2:
                        this.m12 = value;
                        return;
                    case 3:
                        this.m13 = value;
                        return;
                    case 4:
                        this.m14 = value;
                        return;
                }
                break;
            case 2:
                switch (col)
                {
                    case 0:
                        this.m20 = value;
                        return;
                    case 1:
                        this.m21 = value;
                        return;
                    case 2:
                        this.m22 = value;
                        return;
                    case 3:
                        this.m23 = value;
                        return;
                    case 4:
                        this.m24 = value;
                        return;
                }
                break;
            case 3:
                switch (col)
                {
                    case 0:
                        this.m30 = value;
                        return;
                    case 1:
                        this.m31 = value;
                        return;
                    case 2:
                        this.m32 = value;
                        return;
                    case 3:
                        this.m33 = value;
                        return;
                    case 4:
                        this.m34 = value;
                        return;
                }
                break;
            case 4:
                switch (col)
                {
                    case 0:
                        this.m40 = value;
                        return;
                    case 1:
                        this.m41 = value;
                        return;
                    case 2:
                        this.m42 = value;
                        return;
                    case 3:
                        this.m43 = value;
                        return;
                    case 4:
                        this.m44 = value;
                        return;
                }
                break;
        }
        // Every valid pair returns before this line. E.g. setElement(2, 5, 1f) and setElement(-1,
        // 0, 1f) both end here.
        throw new IndexOutOfBoundsException("Index was outside the bounds of the array");
    }
    
    /**
     * Gets the element at row 0, column 0 of this {@link ColorMatrix2 ColorMatrix2}.
     * 
     * @return The element at row 0, column 0 of this {@link ColorMatrix2 ColorMatrix2}.
     */
    // ColorMatrix element properties
    public float getM00() {
        // Returns the stored element. For a matrix from the default constructor, diagonal getters
        // such as this one return 1 and the others return 0.
        return this.m00;
    }

    
    /**
     * Gets the element at row 0, column 1 of this {@link ColorMatrix2 ColorMatrix2}.
     * 
     * @return The element at row 0, column 1 of this {@link ColorMatrix2 ColorMatrix2}.
     */
    public float getM01() {
        return this.m01;
    }
    
    
    /**
     * Gets the element at row 0, column 2 of this {@link ColorMatrix2 ColorMatrix2}.
     * 
     * @return The element at row 0, column 2 of this {@link ColorMatrix2 ColorMatrix2}.
     */
    public float getM02() {
        return this.m02;
    }
    
    
    /**
     * Gets the element at row 0, column 3 of this {@link ColorMatrix2 ColorMatrix2}.
     * 
     * @return The element at row 0, column 3 of this {@link ColorMatrix2 ColorMatrix2}.
     */
    public float getM03() {
        return this.m03;
    }
    
    
    /**
     * Gets the element at row 1, column 0 of this {@link ColorMatrix2 ColorMatrix2}.
     * 
     * @return The element at row 1, column 0 of this {@link ColorMatrix2 ColorMatrix2}.
     */
    public float getM10() {
        return this.m10;
    }
    
    
    /**
     * Gets the element at row 1, column 1 of this {@link ColorMatrix2 ColorMatrix2}.
     * 
     * @return The element at row 1, column 1 of this {@link ColorMatrix2 ColorMatrix2}.
     */
    public float getM11() {
        return this.m11;
    }

    
    /**
     * Gets the element at row 1, column 2 of this {@link ColorMatrix2 ColorMatrix2}.
     * 
     * @return The element at row 1, column 2 of this {@link ColorMatrix2 ColorMatrix2}.
     */
    public float getM12() {
        return this.m12;
    }
    
    
    /**
     * Gets the element at row 1, column 3 of this {@link ColorMatrix2 ColorMatrix2}.
     * 
     * @return The element at row 1, column 3 of this {@link ColorMatrix2 ColorMatrix2}.
     */
    public float getM13() {
        return this.m13;
    }
    
    
    /**
     * Gets the element at row 2, column 0 of this {@link ColorMatrix2 ColorMatrix2}.
     * 
     * @return The element at row 2, column 0 of this {@link ColorMatrix2 ColorMatrix2}.
     */
    public float getM20() {
        return this.m20;
    }
    
    
    /**
     * Gets the element at row 2, column 1 of this {@link ColorMatrix2 ColorMatrix2}.
     * 
     * @return The element at row 2, column 1 of this {@link ColorMatrix2 ColorMatrix2}.
     */
    public float getM21() {
        return this.m21;
    }
    
    
    /**
     * Gets the element at row 2, column 2 of this {@link ColorMatrix2 ColorMatrix2}.
     * 
     * @return The element at row 2, column 2 of this {@link ColorMatrix2 ColorMatrix2}.
     */
    public float getM22() {
        return this.m22;
    }
    
    
    /**
     * Gets the element at row 2, column 3 of this {@link ColorMatrix2 ColorMatrix2}.
     * 
     * @return The element at row 2, column 3 of this {@link ColorMatrix2 ColorMatrix2}.
     */
    public float getM23() {
        return this.m23;
    }
    
    
    /**
     * Gets the element at row 3, column 0 of this {@link ColorMatrix2 ColorMatrix2}.
     * 
     * @return The element at row 3, column 0 of this {@link ColorMatrix2 ColorMatrix2}.
     */
    public float getM30() {
        return this.m30;
    }
    
    
    /**
     * Gets the element at row 3, column 1 of this {@link ColorMatrix2 ColorMatrix2}.
     * 
     * @return The element at row 3, column 1 of this {@link ColorMatrix2 ColorMatrix2}.
     */
    public float getM31() {
        return this.m31;
    }
    
    
    /**
     * Gets the element at row 3, column 2 of this {@link ColorMatrix2 ColorMatrix2}.
     * 
     * @return The element at row 3, column 2 of this {@link ColorMatrix2 ColorMatrix2}.
     */
    public float getM32() {
        return this.m32;
    }
    
    
    /**
     * Gets the element at row 3, column 3 of this {@link ColorMatrix2 ColorMatrix2}.
     * 
     * @return The element at row 3, column 3 of this {@link ColorMatrix2 ColorMatrix2}.
     */
    public float getM33() {
        return this.m33;
    }
    
    
    /**
     * Gets the element at row 4, column 0 of this {@link ColorMatrix2 ColorMatrix2}.
     * 
     * @return The element at row 4, column 0 of this {@link ColorMatrix2 ColorMatrix2}.
     */
    public float getM40() {
        return this.m40;
    }
    
    
    /**
     * Gets the element at row 4, column 1 of this {@link ColorMatrix2 ColorMatrix2}.
     * 
     * @return The element at row 4, column 1 of this {@link ColorMatrix2 ColorMatrix2}.
     */
    public float getM41() {
        return this.m41;
    }
    
    
    /**
     * Gets the element at row 4, column 2 of this {@link ColorMatrix2 ColorMatrix2}.
     * 
     * @return The element at row 4, column 2 of this {@link ColorMatrix2 ColorMatrix2}.
     */
    public float getM42() {
        return this.m42;
    }
    
    
    /**
     * Gets the element at row 4, column 3 of this {@link ColorMatrix2 ColorMatrix2}.
     * 
     * @return The element at row 4, column 3 of this {@link ColorMatrix2 ColorMatrix2}.
     */
    public float getM43() {
        return this.m43;
    }
}
