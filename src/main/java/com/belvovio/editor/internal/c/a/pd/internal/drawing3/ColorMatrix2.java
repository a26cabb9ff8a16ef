/*
 * Stores a 5x5 float color matrix as twenty-five separate fields and converts between those fields
 * and a float[5][5] array. Rows and columns are both numbered 0 to 4, and field matrixRC holds row
 * R, column C. getMatrix builds a new array from the fields, and setElements copies an array back
 * into them, so indexed access works on a fresh array each time. The array constructor checks the
 * array's shape before setElements reads it, while the per-cell getters and setters reach the
 * fields directly with no checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Defines a 5x5 matrix that contains the coordinates for the RGBA space.
 */
public final class ColorMatrix2 {
    /**
     * Length each row array must have; the array constructor refuses any row of another length.
     */
    public static final int MATRIX_DIMENSION_ELEMENTS_COUNT = 5;
    /**
     * Number of rows; checkIndices also uses it as the bound for the column index, which holds
     * because both counts are 5.
     */
    public static final int MATRIX_DIMENSIONS_COUNT = 5;
    public static final int MATRIX_TOTAL_ELEMENTS_COUNT = 25;
    
    /**
     * One field per cell; Java starts them at 0f, so any cell a constructor does not set reads as
     * zero.
     */
    private float matrix00;
    private float matrix01;
    private float matrix02;
    private float matrix03;
    private float matrix04;
    private float matrix10;
    private float matrix11;
    private float matrix12;
    private float matrix13;
    private float matrix14;
    private float matrix20;
    private float matrix21;
    private float matrix22;
    private float matrix23;
    private float matrix24;
    private float matrix30;
    private float matrix31;
    private float matrix32;
    private float matrix33;
    private float matrix34;
    private float matrix40;
    private float matrix41;
    private float matrix42;
    private float matrix43;
    private float matrix44;
    
    /**
     * Initializes a new instance of the ColorMatrix class with default RGBA
     * 5x5 color matrix.
     */
    public ColorMatrix2() {
        // Sets the five diagonal cells to 1f and leaves the other twenty at 0f, giving the
        // identity matrix: a row vector (r, g, b, a, 1) multiplied by it comes back unchanged.
        this.matrix00 = this.matrix11 = 
        this.matrix22 = this.matrix33 =
        this.matrix44 = 1f;
    }
    
    /**
     * Initializes a new instance of the ColorMatrix class with the specified
     * 5x5 color matrix.
     * @param newColorMatrix The 5x5 color matrix for the new ColorMatrix.
     */
    public ColorMatrix2(float[][] newColorMatrix) {
        // Null is rejected first, so the caller gets ArgumentNullException instead of a
        // NullPointerException from the length check below.
        if (newColorMatrix == null)
            throw new ArgumentNullException("newColorMatrix");
        
        // The outer array must have exactly 5 rows; a 4-row array fails here before any row is
        // examined.
        if (newColorMatrix.length != MATRIX_DIMENSIONS_COUNT) {
            throw new ArgumentOutOfRangeException("newColorMatrix",
                    StringUtils.format("The number of dimensions should be equal to {0}.", new Object[]{MATRIX_DIMENSIONS_COUNT}));
        }
        
        // Each row must be non-null and hold exactly 5 floats, so setElements can read
        // [0..4][0..4] safely; a jagged array with one 4-element row is refused.
        for (int i=0; i<MATRIX_DIMENSIONS_COUNT; ++i) {
            if (newColorMatrix[i] == null) {
                throw new ArgumentNullException("newColorMatrix",
                        "The elements of each dimension cannot be null."); 
            }
            if (newColorMatrix[i].length != MATRIX_DIMENSION_ELEMENTS_COUNT) {
                throw new ArgumentOutOfRangeException("newColorMatrix",
                        StringUtils.format("The number of elements in each dimension should be equal to {0}.", new Object[]{MATRIX_DIMENSION_ELEMENTS_COUNT})); 
            }
        }
        
        // Values are copied into fields, so later edits to the caller's array do not change this
        // matrix.
        this.setElements(newColorMatrix);
    }

    /**
     * The per-cell accessors do no index checks; get_Item and set_Item are the checked route to
     * the same fields.
     */
    public float getMatrix00() {
        return matrix00;
    }

    public void setMatrix00(float matrix00) {
        this.matrix00 = matrix00;
    }

    public float getMatrix01() {
        return matrix01;
    }

    public void setMatrix01(float matrix01) {
        this.matrix01 = matrix01;
    }

    public float getMatrix02() {
        return matrix02;
    }

    public void setMatrix02(float matrix02) {
        this.matrix02 = matrix02;
    }

    public float getMatrix03() {
        return matrix03;
    }

    public void setMatrix03(float matrix03) {
        this.matrix03 = matrix03;
    }

    public float getMatrix04() {
        return matrix04;
    }

    public void setMatrix04(float matrix04) {
        this.matrix04 = matrix04;
    }

    public float getMatrix10() {
        return matrix10;
    }

    public void setMatrix10(float matrix10) {
        this.matrix10 = matrix10;
    }

    public float getMatrix11() {
        return matrix11;
    }

    public void setMatrix11(float matrix11) {
        this.matrix11 = matrix11;
    }

    public float getMatrix12() {
        return matrix12;
    }

    public void setMatrix12(float matrix12) {
        this.matrix12 = matrix12;
    }

    public float getMatrix13() {
        return matrix13;
    }

    public void setMatrix13(float matrix13) {
        this.matrix13 = matrix13;
    }

    public float getMatrix14() {
        return matrix14;
    }

    public void setMatrix14(float matrix14) {
        this.matrix14 = matrix14;
    }

    public float getMatrix20() {
        return matrix20;
    }

    public void setMatrix20(float matrix20) {
        this.matrix20 = matrix20;
    }

    public float getMatrix21() {
        return matrix21;
    }

    public void setMatrix21(float matrix21) {
        this.matrix21 = matrix21;
    }

    public float getMatrix22() {
        return matrix22;
    }

    public void setMatrix22(float matrix22) {
        this.matrix22 = matrix22;
    }

    public float getMatrix23() {
        return matrix23;
    }

    public void setMatrix23(float matrix23) {
        this.matrix23 = matrix23;
    }

    public float getMatrix24() {
        return matrix24;
    }

    public void setMatrix24(float matrix24) {
        this.matrix24 = matrix24;
    }

    public float getMatrix30() {
        return matrix30;
    }

    public void setMatrix30(float matrix30) {
        this.matrix30 = matrix30;
    }

    public float getMatrix31() {
        return matrix31;
    }

    public void setMatrix31(float matrix31) {
        this.matrix31 = matrix31;
    }

    public float getMatrix32() {
        return matrix32;
    }

    public void setMatrix32(float matrix32) {
        this.matrix32 = matrix32;
    }

    public float getMatrix33() {
        return matrix33;
    }

    public void setMatrix33(float matrix33) {
        this.matrix33 = matrix33;
    }

    public float getMatrix34() {
        return matrix34;
    }

    public void setMatrix34(float matrix34) {
        this.matrix34 = matrix34;
    }

    public float getMatrix40() {
        return matrix40;
    }

    public void setMatrix40(float matrix40) {
        this.matrix40 = matrix40;
    }

    public float getMatrix41() {
        return matrix41;
    }

    public void setMatrix41(float matrix41) {
        this.matrix41 = matrix41;
    }

    public float getMatrix42() {
        return matrix42;
    }

    public void setMatrix42(float matrix42) {
        this.matrix42 = matrix42;
    }

    public float getMatrix43() {
        return matrix43;
    }

    public void setMatrix43(float matrix43) {
        this.matrix43 = matrix43;
    }

    public float getMatrix44() {
        return matrix44;
    }

    public void setMatrix44(float matrix44) {
        this.matrix44 = matrix44;
    }
    
    /**
     * Gets the element at a specified location in the ColorMatrix.
     * @param row The row of the element.
     * @param column The column of the element.
     * @return The element at the specified location in the ColorMatrix.
     */
    public float get_Item(int row, int column) {
        // Checks both indices, then builds a full 5x5 copy only to read one cell; get_Item(3, 4)
        // returns matrix34.
        checkIndices(row, column);
        return this.getMatrix()[row][column];
    }

    /**
     * Copies all 25 cells into a new array, changes one, and writes all 25 back; set_Item(0, 4,
     * 0.5f) leaves matrix04 at 0.5f and every other cell as it was.
     */
    public void set_Item(int row, int column, float value) {
        // The check runs before any copy or write, so a bad index throws with the matrix
        // untouched.
        checkIndices(row, column);
        float[][] matrix = this.getMatrix();
        matrix[row][column] = value;
        this.setElements(matrix);
    }
    
    /**
     * Returns a new array on every call, so edits to it do not reach this matrix unless they go
     * through set_Item or the per-cell setters.
     */
    public float[][] getMatrix() {
        float[][] matrix = new float[MATRIX_DIMENSIONS_COUNT][];
        
        // Each row is allocated separately with 5 elements, the shape the array constructor
        // demands.
        for (int i=0; i<MATRIX_DIMENSIONS_COUNT; ++i)
            matrix[i] = new float[MATRIX_DIMENSION_ELEMENTS_COUNT];
        
        // The row is the first digit of the field name and the column the second; setElements uses
        // the same mapping in reverse.
        matrix[0][0] = this.getMatrix00();
        matrix[0][1] = this.getMatrix01();
        matrix[0][2] = this.getMatrix02();
        matrix[0][3] = this.getMatrix03();
        matrix[0][4] = this.getMatrix04();
        matrix[1][0] = this.getMatrix10();
        matrix[1][1] = this.getMatrix11();
        matrix[1][2] = this.getMatrix12();
        matrix[1][3] = this.getMatrix13();
        matrix[1][4] = this.getMatrix14();
        matrix[2][0] = this.getMatrix20();
        matrix[2][1] = this.getMatrix21();
        matrix[2][2] = this.getMatrix22();
        matrix[2][3] = this.getMatrix23();
        matrix[2][4] = this.getMatrix24();
        matrix[3][0] = this.getMatrix30();
        matrix[3][1] = this.getMatrix31();
        matrix[3][2] = this.getMatrix32();
        matrix[3][3] = this.getMatrix33();
        matrix[3][4] = this.getMatrix34();
        matrix[4][0] = this.getMatrix40();
        matrix[4][1] = this.getMatrix41();
        matrix[4][2] = this.getMatrix42();
        matrix[4][3] = this.getMatrix43();
        matrix[4][4] = this.getMatrix44();
        
        return matrix;
    }
    
    /**
     * Valid indices are 0 through 4; -1 or 5 throws ArgumentOutOfRangeException naming the bad
     * argument.
     */
    private static void checkIndices(int row, int column) {
        if (row < 0 || row >= MATRIX_DIMENSIONS_COUNT) {
            throw new ArgumentOutOfRangeException("row", 
                    StringUtils.format("The row number should be positive and less than {0}.", new Object[]{MATRIX_DIMENSIONS_COUNT}));
        }
        // Checked only after row passes, so when both indices are out of range the exception names
        // row.
        if (column < 0 || column >= MATRIX_DIMENSIONS_COUNT) {
            throw new ArgumentOutOfRangeException("column",
                    StringUtils.format("The column number should be positive and less than {0}.", new Object[]{MATRIX_DIMENSIONS_COUNT}));
        }
    }

    /**
     * Copies all 25 values without shape checks, so the array must have at least 5 rows of at
     * least 5 elements. Both callers in this class meet that: the constructor validates first, and
     * set_Item passes a getMatrix result.
     */
    private void setElements(float[][] newColorMatrix) {
        matrix00 = newColorMatrix[0][0];
        matrix01 = newColorMatrix[0][1];
        matrix02 = newColorMatrix[0][2];
        matrix03 = newColorMatrix[0][3];
        matrix04 = newColorMatrix[0][4];
        matrix10 = newColorMatrix[1][0];
        matrix11 = newColorMatrix[1][1];
        matrix12 = newColorMatrix[1][2];
        matrix13 = newColorMatrix[1][3];
        matrix14 = newColorMatrix[1][4];
        matrix20 = newColorMatrix[2][0];
        matrix21 = newColorMatrix[2][1];
        matrix22 = newColorMatrix[2][2];
        matrix23 = newColorMatrix[2][3];
        matrix24 = newColorMatrix[2][4];
        matrix30 = newColorMatrix[3][0];
        matrix31 = newColorMatrix[3][1];
        matrix32 = newColorMatrix[3][2];
        matrix33 = newColorMatrix[3][3];
        matrix34 = newColorMatrix[3][4];
        matrix40 = newColorMatrix[4][0];
        matrix41 = newColorMatrix[4][1];
        matrix42 = newColorMatrix[4][2];
        matrix43 = newColorMatrix[4][3];
        matrix44 = newColorMatrix[4][4];
    }
}
