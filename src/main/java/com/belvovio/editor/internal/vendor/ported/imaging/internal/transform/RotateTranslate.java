/*
 * Holds a rotation angle and an offset point, and toMatrix turns them into a new Matrix. The
 * one-argument constructor leaves both offsets at 0, which makes the surrounding translations
 * no-ops and rotates about the origin.
 */
package com.belvovio.editor.internal.vendor.ported.imaging.internal.transform;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

public class RotateTranslate extends Transform {

    private float angle;
    private float offsetX;
    private float offsetY;

    public RotateTranslate(float angle) {
        this.angle = angle;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public RotateTranslate(float angle, float offsetX, float offsetY) {
        this(angle);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public float getOffsetX() {
        return this.offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    @Override
    public Matrix toMatrix() {
        // rotation around the point (offsetX, offsetY)
        Matrix v = new Matrix();
        // Keep these three steps in this order with these signs; changing either moves the fixed
        // point away from (offsetX, offsetY).
        v.translate(offsetX, offsetY);
        v.rotate(angle);
        v.translate(-offsetX, -offsetY);
        return v;
    }
}
