package com.belvovio.editor.internal.jpeg;

import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.BlockConstants;

/**
 * Defines a coefficient block structure.
 */
public class CoefficientBlock {
    /**
     * The table of coefficients.
     */
    private short[] coefficients = new short[BlockConstants.blockSize];

    /**
     * Gets the coefficients.
     *
     * @return The coefficients.
     */
    public short[] getCoefficients() {
        // This returns the internal array, so writes through it change this block.
        return coefficients;
    }

    /**
     * Sets the coefficients.
     *
     * @param value The coefficients to set.
     */
    public void setCoefficients(short[] value) {
        // The array is stored without copying. A shorter array makes later indexed access throw.
        coefficients = value;
    }

    /**
     * Gets the coefficients (the name the imaging JPEG encoder and decoder use); the same array as
     * {@link #getCoefficients()}.
     *
     * @return The coefficients.
     */
    public short[] getValues() {
        return coefficients;
    }

    /**
     * Sets the coefficients; the same as {@link #setCoefficients(short[])}.
     *
     * @param value The coefficients to set.
     */
    public void setValues(short[] value) {
        coefficients = value;
    }

    /**
     * Gets the coefficient by specified index.
     *
     * @param index The index.
     * @return The coefficient value.
     */
    public short getCoefficient(int index) {
        return this.coefficients[index];
    }

    /**
     * Sets the coefficient by specified index.
     *
     * @param index The index.
     * @param val The coefficient value.
     */
    public void setCoefficient(int index, short val) {
        this.coefficients[index] = val;
    }
}
