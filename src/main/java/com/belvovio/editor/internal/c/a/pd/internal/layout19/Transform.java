package com.belvovio.editor.internal.c.a.pd.internal.layout19;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.diagnostics.ObjectDescriber;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * Object transform info.
 */
public class Transform implements Element2 {
    /**
     * The x value.
     */
    private float x;

    /**
     * The y value.
     */
    private float y;

    /**
     * The scale value.
     */
    private float scale;

    /**
     * Flag indicating whether the object is visible.
     */
    private boolean visible;

    /**
     * The opacity value.
     */
    private float opacity;

    /**
     * The skew value.
     */
    private float skew;

    /**
     * The angle value.
     */
    private float angle;

    /**
     * The tilt value.
     */
    private float tilt;

    /**
     * The matrix object.
     */
    private final RectangleF2 matrix = new RectangleF2();

    /**
     * Gets the x value.
     *
     * @return The x value.
     */
    public final float getX() {
        return x;
    }

    /**
     * Sets the x value.
     *
     * @param value The x value.
     */
    public final void setX(float value) {
        x = value;
    }

    /**
     * Gets the y value.
     *
     * @return The y value.
     */
    public final float getY() {
        return y;
    }

    /**
     * Sets the y value.
     *
     * @param value The y value.
     */
    public final void setY(float value) {
        y = value;
    }

    /**
     * Gets the scale value.
     *
     * @return The scale value.
     */
    public final float getScale() {
        return scale;
    }

    /**
     * Sets the scale value.
     *
     * @param value The scale value.
     */
    public final void setScale(float value) {
        // A new instance has 0 here, not 1, and no check is applied.
        scale = value;
    }

    /**
     * Gets a value indicating whether this <see cref="Transform" /> is visible.
     *
     * @return The value.
     */
    public final boolean isVisible() {
        return visible;
    }

    /**
     * Sets a value indicating whether this <see cref="Transform" /> is visible.
     *
     * @param value The value.
     */
    public final void setVisible(boolean value) {
        // Defaults to false, so a new transform is not visible until this is set.
        visible = value;
    }

    /**
     * Gets the opacity value.
     *
     * @return The opacity value.
     */
    public final float getOpacity() {
        return opacity;
    }

    /**
     * Sets the opacity value.
     *
     * @param value The opacity value.
     */
    public final void setOpacity(float value) {
        // Defaults to 0, and any float is accepted without clamping.
        opacity = value;
    }

    /**
     * Gets the skew value.
     *
     * @return The skew value.
     */
    public final float getSkew() {
        return skew;
    }

    /**
     * Sets the skew value.
     *
     * @param value The skew value.
     */
    public final void setSkew(float value) {
        skew = value;
    }

    /**
     * Gets the angle value.
     *
     * @return The angle value.
     */
    public final float getAngle() {
        return angle;
    }

    /**
     * Sets the angle value.
     *
     * @param value The angle value.
     */
    public final void setAngle(float value) {
        // Stored as given; no unit is fixed and no normalization is applied.
        angle = value;
    }

    /**
     * Gets the tilt value.
     *
     * @return The tilt value.
     */
    public final float getTilt() {
        return tilt;
    }

    /**
     * Sets the tilt value.
     *
     * @param value The tilt value.
     */
    public final void setTilt(float value) {
        tilt = value;
    }

    /**
     * Gets the matrix object.
     *
     * @return The matrix object.
     */
    public final RectangleF2 getMatrix() {
        // Returns the held instance itself, not a copy, so changes made by the caller alter this
        // transform.
        return matrix;
    }

    /**
     * Sets the matrix object.
     *
     * @param value The matrix object.
     */
    public final void setMatrix(RectangleF2 value) {
        // The field is final, so the held RectangleF2 is never replaced; it is passed to
        // value.CloneTo as the target. A null value throws NullPointerException.
        value.CloneTo(matrix);
    }

    /**
     * Returns a <see cref="System.String" /> that represents this instance.
     *
     * @return A <see cref="System.String" /> that represents this instance.
     */
    @Override
    public String toString() {
        // The text comes from ObjectDescriber.describe on this instance.
        return ObjectDescriber.describe(this);
    }
}
