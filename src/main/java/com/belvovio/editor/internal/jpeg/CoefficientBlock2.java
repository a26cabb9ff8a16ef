/*
 * Holds a short coefficient array, eight zeros until replaced, with a dirty flag that starts true.
 */
package com.belvovio.editor.internal.jpeg;

public class CoefficientBlock2 {

    private short[] coefficients = new short[8];
    private boolean dirty;

    public CoefficientBlock2()
    {
        this.setDirty(true);
    }

    public boolean isDirty()
    {
        return this.dirty;
    }

    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }

    public short[] getCoefficients()
    {
        return this.coefficients;
    }

    public void setCoefficients(short[] coefficients)
    {
        // Keeps the caller's array itself, not a copy, so later changes on either side are shared.
        this.coefficients = coefficients;
    }

}
