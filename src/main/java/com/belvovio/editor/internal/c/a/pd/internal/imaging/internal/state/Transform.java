package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Holder of three floats and a matrix. The floats start at 0 and take any value, including NaN,
 * without checks.
 */
public class Transform
{
    /**
     * The width.
     */
    private float width;
    /**
     * The aspect.
     */
    private float aspect;
    /**
     * The angle.
     */
    private float angle;
    /**
     * The matrix.
     */
    private Matrix2 matrix;

    /**
     * Gets the width.
     *
     * @return The width.
     */
    public final float getWidth()
    {
        return width;
    }

    /**
     * Sets the width.
     *
     * @param value The width.
     */
    public final void setWidth(float value)
    {
        width = value;
    }

    /**
     * Gets the aspect.
     *
     * @return The aspect.
     */
    public final float getAspect()
    {
        return aspect;
    }

    /**
     * Sets the aspect.
     *
     * @param value The aspect.
     */
    public final void setAspect(float value)
    {
        aspect = value;
    }

    /**
     * Gets the angle.
     *
     * @return The angle.
     */
    public final float getAngle()
    {
        return angle;
    }

    /**
     * Sets the angle.
     *
     * @param value The angle.
     */
    public final void setAngle(float value)
    {
        angle = value;
    }

    /**
     * Gets the matrix.
     *
     * @return The matrix.
     */
    public final Matrix2 getMatrix()
    {
        return matrix;
    }

    /**
     * Sets the matrix.
     *
     * @param value The matrix.
     */
    public final void setMatrix(Matrix2 value)
    {
        // Kept by reference and null by default. Unlike the matrix in RenderState, no copy is
        // made.
        matrix = value;
    }

    /**
     * Returns a string representation of the object.
     *
     * @return A string representation of the object.
     */
    @Override
    public String toString()
    {
        // The argument order must match {0} to {3}, and swapping elements relabels values in the
        // output.
        return StringUtils.format("[Width: {0}, Aspect: {1}, Angle: {2}, Matrix: {3}]", new Object[] { width, aspect, angle, matrix });
    }
}
