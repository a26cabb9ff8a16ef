/*
 * Bundles a width, aspect and angle as floats with a Matrix transform. Setters store values
 * unchecked. The Matrix is kept by reference, so if a caller changes it after setTransform, this
 * pattern's matrix changes too.
 */
package com.belvovio.editor.internal.cmx.state;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class BrushPattern {
    private float width;
    private float aspect;
    private float angle;
    private Matrix transform;

    public final float getWidth() {
        return width;
    }

    public final void setWidth(float value) {
        width = value;
    }

    public final float getAspect() {
        return aspect;
    }

    public final void setAspect(float value) {
        aspect = value;
    }

    public final float getAngle() {
        return angle;
    }

    public final void setAngle(float value) {
        angle = value;
    }

    public final Matrix getTransform() {
        return transform;
    }

    public final void setTransform(Matrix value) {
        transform = value;
    }

    @Override
    public String toString() {
        // Passes the four fields to aV.a in placeholder order {0} to {3}; a null transform is
        // passed as null.
        return aV.a("[Width: {0}, Aspect: {1}, Angle: {2}, Matrix: {3}]", new Object[]{width, aspect, angle, transform});
    }
}
