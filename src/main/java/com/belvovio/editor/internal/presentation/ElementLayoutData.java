/*
 * Holds one element's position, size, rotation and two alignment bytes. The numbers start as NaN
 * and the bytes as -1, so isUnset can tell a record that was never filled.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

class ElementLayoutData
{
    /**
     * The getters return these point objects themselves, and the copy methods pass them to the
     * argument's copyTo, so the references held here never change.
     */
    private PointD2 position = new PointD2(Double.NaN, Double.NaN);
    private PointD2 size = new PointD2(Double.NaN, Double.NaN);
    private float rotation = Float.NaN;
    private byte horizontalAlignment = -1;
    private byte verticalAlignment = -1;

    public final PointD2 getPosition()
    {
        return position;
    }

    public final PointD2 getSize()
    {
        return size;
    }

    public final float getRotation()
    {
        return rotation;
    }

    public final void setRotation(float value)
    {
        rotation = value;
    }

    public final byte getHorizontalAlignment()
    {
        return horizontalAlignment;
    }

    public final void setHorizontalAlignment(byte value)
    {
        horizontalAlignment = value;
    }

    public final byte getVerticalAlignment()
    {
        return verticalAlignment;
    }

    public final void setVerticalAlignment(byte value)
    {
        verticalAlignment = value;
    }

    ElementLayoutData()
    {
    }

    /**
     * Size is left NaN here, so only the position and the three values are filled.
     */
    public ElementLayoutData(double left, double top, float rotation, byte horizontalAlignment, byte verticalAlignment)
    {
        PointD2 position = new PointD2(left, top);
        copyPositionTo(position);
        setValues(rotation, horizontalAlignment, verticalAlignment);
    }

    /**
     * Maps spacing to rotation, and the visible and enabled flags to 1 or 0 in the horizontal and
     * vertical alignment bytes.
     */
    public final void setState(SpacingValue value)
    {
        setValues(value.spacing, value.visible ? (byte) 1 : (byte) 0, value.enabled ? (byte) 1 : (byte) 0);
    }

    public final void setValues(float rotation, byte horizontalAlignment, byte verticalAlignment)
    {
        this.rotation = rotation;
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
    }

    public final void copyPositionTo(PointD2 position)
    {
        position.copyTo(this.position);
    }

    public void copySizeTo(PointD2 size)
    {
        size.copyTo(this.size);
    }

    /**
     * True only while all seven values still hold their initial markers; any value other than NaN
     * or -1 in one of them makes it false.
     */
    final boolean isUnset()
    {
        return DoubleUtils.isNaN(position.x) && DoubleUtils.isNaN(position.y) &&
                DoubleUtils.isNaN(size.x) && DoubleUtils.isNaN(size.y) &&
                DoubleUtils.isNaN(rotation) && horizontalAlignment == -1 && verticalAlignment == -1;
    }
}
