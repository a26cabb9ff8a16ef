/*
 * Stores a 5 by 5 float matrix as one flat array of 25 elements in row-major order, so the element
 * at row r and column c lives at index r*5+c. The default constructor builds the identity, and the
 * array constructor checks the shape and then copies the values in. get_Item and set_Item reach
 * any element once checkIndices has rejected bad indices. The accessors from getMatrix00 to
 * getMatrix44 read and write fixed indices. getMatrix hands back a fresh two-dimensional copy, so
 * edits to that copy never reach this matrix.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class ColorMatrix {
    public static final int MATRIX_DIMENSION_ELEMENTS_COUNT = 5;
    public static final int MATRIX_DIMENSIONS_COUNT = 5;
    public static final int MATRIX_TOTAL_ELEMENTS_COUNT =
            MATRIX_DIMENSIONS_COUNT * MATRIX_DIMENSION_ELEMENTS_COUNT;
    /**
     * Names the constructor argument in the exceptions the constructor throws.
     */
    private final static String paramName = "newColorMatrix";
    /**
     * Every element starts at 0.0f; the constructors then either set the diagonal or overwrite all
     * 25 values.
     */
    private final float[] elements = new float[MATRIX_TOTAL_ELEMENTS_COUNT];

    public ColorMatrix() {
        // Setting the five diagonal cells, at flat indices 0, 6, 12, 18 and 24, to 1 on top of
        // zeros gives the identity matrix.
        this.set_Item(0, 0, 1.0f);
        this.set_Item(1, 1, 1.0f);
        this.set_Item(2, 2, 1.0f);
        this.set_Item(3, 3, 1.0f);
        this.set_Item(4, 4, 1.0f);
    }

    public ColorMatrix(float[][] newColorMatrix) {
        if (newColorMatrix == null) {
            throw new ArgumentNullException(paramName);
        }

        // The outer length is checked here, and each row's null state and length are checked in
        // the loop below. All checks finish before anything is copied, so a bad argument leaves no
        // partial state.
        if (newColorMatrix.length != MATRIX_DIMENSIONS_COUNT) {
            throw new ArgumentOutOfRangeException(paramName, StringHelper.format(
                    "The number of dimensions should be equal to {0}.",
                    new Object[]{MATRIX_DIMENSIONS_COUNT}));
        }

        for (int i = 0; i < MATRIX_DIMENSIONS_COUNT; ++i) {
            if (newColorMatrix[i] == null) {
                throw new ArgumentNullException(paramName, "The elements of each dimension cannot be null.");
            }
            if (newColorMatrix[i].length != MATRIX_DIMENSION_ELEMENTS_COUNT) {
                throw new ArgumentOutOfRangeException(paramName, StringHelper.format(
                        "The number of elements in each dimension should be equal to {0}.",
                        new Object[]{MATRIX_DIMENSION_ELEMENTS_COUNT}));
            }
        }

        // copyFrom copies values row by row, so the caller's arrays are not kept and later edits
        // to them do not affect this matrix.
        this.copyFrom(newColorMatrix);
    }

    public float getMatrix00() {
        return this.elements[0];
    }

    public void setMatrix00(float value) {
        this.elements[0] = value;
    }

    public float getMatrix01() {
        return this.elements[1];
    }

    public void setMatrix01(float value) {
        this.elements[1] = value;
    }

    public float getMatrix02() {
        return this.elements[2];
    }

    public void setMatrix02(float value) {
        this.elements[2] = value;
    }

    public float getMatrix03() {
        return this.elements[3];
    }

    public void setMatrix03(float value) {
        this.elements[3] = value;
    }

    public float getMatrix04() {
        return this.elements[4];
    }

    public void setMatrix04(float value) {
        this.elements[4] = value;
    }

    /**
     * Row 1 starts at flat index 5, so getMatrix10 reads elements[5], and each later row adds
     * another 5.
     */
    public float getMatrix10() {
        return this.elements[5];
    }

    public void setMatrix10(float value) {
        this.elements[5] = value;
    }

    public float getMatrix11() {
        return this.elements[6];
    }

    public void setMatrix11(float value) {
        this.elements[6] = value;
    }

    public float getMatrix12() {
        return this.elements[7];
    }

    public void setMatrix12(float value) {
        this.elements[7] = value;
    }

    public float getMatrix13() {
        return this.elements[8];
    }

    public void setMatrix13(float value) {
        this.elements[8] = value;
    }

    public float getMatrix14() {
        return this.elements[9];
    }

    public void setMatrix14(float value) {
        this.elements[9] = value;
    }

    public float getMatrix20() {
        return this.elements[10];
    }

    public void setMatrix20(float value) {
        this.elements[10] = value;
    }

    public float getMatrix21() {
        return this.elements[11];
    }

    public void setMatrix21(float value) {
        this.elements[11] = value;
    }

    public float getMatrix22() {
        return this.elements[12];
    }

    public void setMatrix22(float value) {
        this.elements[12] = value;
    }

    public float getMatrix23() {
        return this.elements[13];
    }

    public void setMatrix23(float value) {
        this.elements[13] = value;
    }

    public float getMatrix24() {
        return this.elements[14];
    }

    public void setMatrix24(float value) {
        this.elements[14] = value;
    }

    public float getMatrix30() {
        return this.elements[15];
    }

    public void setMatrix30(float value) {
        this.elements[15] = value;
    }

    public float getMatrix31() {
        return this.elements[16];
    }

    public void setMatrix31(float value) {
        this.elements[16] = value;
    }

    public float getMatrix32() {
        return this.elements[17];
    }

    public void setMatrix32(float value) {
        this.elements[17] = value;
    }

    public float getMatrix33() {
        return this.elements[18];
    }

    public void setMatrix33(float value) {
        this.elements[18] = value;
    }

    public float getMatrix34() {
        return this.elements[19];
    }

    public void setMatrix34(float value) {
        this.elements[19] = value;
    }

    public float getMatrix40() {
        return this.elements[20];
    }

    public void setMatrix40(float value) {
        this.elements[20] = value;
    }

    public float getMatrix41() {
        return this.elements[21];
    }

    public void setMatrix41(float value) {
        this.elements[21] = value;
    }

    public float getMatrix42() {
        return this.elements[22];
    }

    public void setMatrix42(float value) {
        this.elements[22] = value;
    }

    public float getMatrix43() {
        return this.elements[23];
    }

    public void setMatrix43(float value) {
        this.elements[23] = value;
    }

    public float getMatrix44() {
        return this.elements[24];
    }

    public void setMatrix44(float value) {
        this.elements[24] = value;
    }

    /**
     * For row 2, column 3 the index is 2*5+3 = 13, the same cell getMatrix23 reads. checkIndices
     * runs first, so a row or column of 5 throws instead of reaching a neighbouring row or the end
     * of the array.
     */
    public float get_Item(int row, int column) {
        checkIndices(row, column);
        return this.elements[row * MATRIX_DIMENSION_ELEMENTS_COUNT + column];
    }

    /**
     * Uses the same index rule as get_Item, so set_Item(4, 4, v) writes elements[24].
     */
    public void set_Item(int row, int column, float value) {
        checkIndices(row, column);
        this.elements[row * MATRIX_DIMENSION_ELEMENTS_COUNT + column] = value;
    }

    /**
     * Each row is copied out of elements with System.arraycopy from offset 5*i, so row 4 comes
     * from indices 20 to 24. The result shares no storage with this matrix.
     */
    public float[][] getMatrix() {
        float[][] newMatrix = new float[MATRIX_DIMENSIONS_COUNT][MATRIX_DIMENSIONS_COUNT];
        for (int i = 0; i < MATRIX_DIMENSIONS_COUNT; i++) {
            System.arraycopy(
                    elements, MATRIX_DIMENSION_ELEMENTS_COUNT * i, newMatrix[i], 0, MATRIX_DIMENSION_ELEMENTS_COUNT);
        }

        return newMatrix;
    }

    /**
     * Row and column must each lie from 0 inclusive to 5 exclusive. The row is checked first, so
     * the exception names whichever argument failed first.
     */
    private static void checkIndices(int row, int column) {
        if (row < 0 || row >= MATRIX_DIMENSIONS_COUNT) {
            throw new ArgumentOutOfRangeException("row", StringHelper.format(
                    "The row number should be positive and less than {0}.",
                    new Object[]{MATRIX_DIMENSIONS_COUNT}));
        }

        if (column < 0 || column >= MATRIX_DIMENSION_ELEMENTS_COUNT) {
            throw new ArgumentOutOfRangeException("column", StringHelper.format(
                    "The column number should be positive and less than {0}.",
                    new Object[]{MATRIX_DIMENSION_ELEMENTS_COUNT}));
        }
    }

    /**
     * Expects exactly five rows of five values, which only the array constructor checks before
     * calling this; row i lands at flat offset 5*i.
     */
    private void copyFrom(float[][] newMatrix) {
        for (int i = 0; i < MATRIX_DIMENSIONS_COUNT; i++) {
            System.arraycopy(newMatrix[i], 0, elements, MATRIX_DIMENSION_ELEMENTS_COUNT * i, MATRIX_DIMENSION_ELEMENTS_COUNT);
        }
    }
}
