/*
 * Holds horizontal and vertical factors that toMatrix turns into a new scaling Matrix; the
 * one-argument constructor scales both axes alike, e.g. Scale(2) doubles both x and y.
 */
package com.belvovio.editor.internal.vendor.ported.imaging.internal.transform;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

public class Scale extends Transform {
    private float scaleX;
    private float scaleY;
    
    public Scale(float scale) {
        this(scale, scale);
    }

    public Scale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public Matrix toMatrix() {
        Matrix v = new Matrix();
        // A factor of 1 leaves that axis unchanged, and 0 collapses it.
        v.scale(scaleX, scaleY);
        return v;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }
}
