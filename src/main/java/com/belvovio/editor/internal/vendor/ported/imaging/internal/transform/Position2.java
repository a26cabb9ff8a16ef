/*
 * Holds a pair of factors that toMatrix turns into a fresh Matrix sheared by posX and posY; the
 * one-argument constructor uses the same factor for both axes.
 */
package com.belvovio.editor.internal.vendor.ported.imaging.internal.transform;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

public class Position2 extends Transform {
    private float posX;
    private float posY;

    public Position2(float pos) {
        this(pos, pos);
    }

    public Position2(float posX, float posY) {
        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public Matrix toMatrix() {
        // Each call builds a new Matrix, so setter changes affect only matrices built afterwards.
        Matrix v = new Matrix();
        v.shear(posX, posY);
        return v;
    }

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }
}
