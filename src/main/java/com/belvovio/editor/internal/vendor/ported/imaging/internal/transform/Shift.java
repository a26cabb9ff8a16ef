/*
 * Holds an x and y offset that toMatrix turns into a new translation Matrix; the one-argument
 * constructor moves along x only, with shiftY set to 0.
 */
package com.belvovio.editor.internal.vendor.ported.imaging.internal.transform;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

public class Shift extends Transform {

    private float shiftX;
    private float shiftY;

    public Shift(float shiftX, float shiftY) {
        this.shiftX = shiftX;
        this.shiftY = shiftY;
    }

    public Shift(float shiftX) {
        this(shiftX, 0);
    }

    public float getShiftX() {
        return shiftX;
    }

    public void setShiftX(float shiftX) {
        this.shiftX = shiftX;
    }

    public float getShiftY() {
        return this.shiftY;
    }

    public void setShiftY(float shiftY) {
        this.shiftY = shiftY;
    }

    @Override
    public Matrix toMatrix() {
        Matrix v = new Matrix();
        // Each call starts from a fresh Matrix, so setters affect only matrices built after them.
        v.translate(shiftX, shiftY);
        return v;
    }
}
