package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cad;

import com.belvovio.editor.internal.thirdparty.drawing.cad.internal.geometry.Matrix4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Nullable;

/**
 * Represents rotation of 3D entity (as view) around three axes.
 * The matrix combines the z-axis, y-axis and x-axis rotations in this order.
 */
public class Rotation3D {
    /**
     * Backing field for the "rotation x" property
     */
    private Nullable<Float> rotationX = new Nullable<Float>();
    /**
     * Backing field for the "rotation y" property
     */
    private Nullable<Float> rotationY = new Nullable<Float>();
    /**
     * Backing field for the "rotation z" property
     */
    private Nullable<Float> rotationZ = new Nullable<Float>();
    /**
     * Backing field for the matrix
     */

    private Matrix4 matrixCache;

    /**
     * All three rotations are left unset, so getMatrix returns null until a setter runs.
     */
    public Rotation3D() {
    }

    /**
     * All three axes are set, so getMatrix never returns null for this instance.
     */
    public Rotation3D(float rotationX, float rotationY, float rotationZ) {
        this.setRotationX(rotationX);
        this.setRotationY(rotationY);
        this.setRotationZ(rotationZ);
    }

    /**
     * Gets rotation around X axis.
     *
     * @return The x axis rotation, or 0 when not set.
     */
    public final float getRotationX() {
        // An unset axis reads as 0, so this getter cannot tell unset from an explicit 0. getMatrix
        // uses hasValue for that.
        Nullable<Float> rotationXOrDefault = rotationX.copyValue();
        if (!rotationXOrDefault.hasValue()) {
            rotationXOrDefault = new Nullable<Float>(0f);
        }
        return rotationXOrDefault.getValue();
    }

    /**
     * Sets rotation around X axis.
     *
     * @param value The x axis rotation.
     */
    public final void setRotationX(float value) {
        this.rotationX = new Nullable<Float>(value);
        // Every setter clears the cache so the next getMatrix rebuilds it. Any new mutator must do
        // the same.
        this.matrixCache = null;
    }

    /**
     * Gets rotation around Y axis.
     *
     * @return The y axis rotation, or 0 when not set.
     */
    public final float getRotationY() {
        Nullable<Float> rotationYOrDefault = rotationY.copyValue();
        if (!rotationYOrDefault.hasValue()) {
            rotationYOrDefault = new Nullable<Float>(0f);
        }
        return rotationYOrDefault.getValue();
    }

    /**
     * Sets rotation around Y axis.
     *
     * @param value The y axis rotation.
     */
    public final void setRotationY(float value) {
        this.rotationY = new Nullable<Float>(value);
        this.matrixCache = null;
    }

    /**
     * Gets rotation around Z axis.
     *
     * @return The z axis rotation, or 0 when not set.
     */
    public final float getRotationZ() {
        Nullable<Float> rotationZOrDefault = rotationZ.copyValue();
        if (!rotationZOrDefault.hasValue()) {
            rotationZOrDefault = new Nullable<Float>(0f);
        }
        return rotationZOrDefault.getValue();
    }

    /**
     * Sets rotation around Z axis.
     *
     * @param value The z axis rotation.
     */
    public final void setRotationZ(float value) {
        this.rotationZ = new Nullable<Float>(value);
        this.matrixCache = null;
    }

    /**
     * Gets the matrix.
     *
     * @return The matrix, or null when no rotation is set.
     */
    public final Matrix4 getMatrix() {
        boolean isNaNX = !this.rotationX.hasValue();
        boolean isNaNY = !this.rotationY.hasValue();
        boolean isNaNZ = !this.rotationZ.hasValue();

        // Null only when no axis is set. Once any axis is set, the unset ones count as 0.
        if (isNaNX && isNaNZ && isNaNY) {
            return null;
        }

        // Built lazily; the same instance is returned until a setter clears it.
        if (this.matrixCache == null) {
            Nullable<Float> rotationZOrDefault = rotationZ.copyValue();
            if (!rotationZOrDefault.hasValue()) {
                rotationZOrDefault = new Nullable<Float>(0f);
            }
            Matrix4 z = Matrix4.rotationZ(rotationZOrDefault.getValue());
            Nullable<Float> rotationYOrDefault = rotationY.copyValue();
            if (!rotationYOrDefault.hasValue()) {
                rotationYOrDefault = new Nullable<Float>(0f);
            }
            Matrix4 y = Matrix4.rotationY(rotationYOrDefault.getValue());
            Nullable<Float> rotationXOrDefault = rotationX.copyValue();
            if (!rotationXOrDefault.hasValue()) {
                rotationXOrDefault = new Nullable<Float>(0f);
            }
            Matrix4 x = Matrix4.rotationX(rotationXOrDefault.getValue());

            // The order is z, then y, then x. Rotations do not commute, so reordering these
            // multiplications changes the result.
            Matrix4 yz = Matrix4.multiply(z, y);
            this.matrixCache = Matrix4.multiply(yz, x);
        }

        return this.matrixCache;
    }
}
