/*
 * Holds two skew angles, one per axis, that toMatrix turns into a new sheared Matrix.
 */
package com.belvovio.editor.internal.vendor.ported.imaging.internal.transform;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

public class Skew extends Transform {

    private float angleX;
    private float angleY;

    public Skew(float angleX, float angleY) {
        this.angleX = angleX;
        this.angleY = angleY;
    }

    @Override
    public Matrix toMatrix() {
        // angles are given in degrees
        Matrix v = new Matrix();
        // Each angle goes from degrees to radians and then to a shear factor by tangent: 45 gives
        // tan(π/4) = 1, 0 gives no shear, and angles near 90 give very large factors.
        v.shear(
                (float) MathUtils.tan(angleX / 180f * Math.PI),
                (float) MathUtils.tan(angleY / 180f * Math.PI));
        return v;
    }

    public float getAngleX() {
        return angleX;
    }

    public void setAngleX(float angleX) {
        this.angleX = angleX;
    }

    public float getAngleY() {
        return this.angleY;
    }

    public void setAngleY(float angleY) {
        this.angleY = angleY;
    }
}
