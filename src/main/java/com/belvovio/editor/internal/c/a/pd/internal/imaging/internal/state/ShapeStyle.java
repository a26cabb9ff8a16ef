package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.diagnostics.ObjectDescriber;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * Mutable style holder. Transform is the one owned, always non-null object. Name and brush are
 * held by reference and start null.
 */
public class ShapeStyle
{
    /**
     * The kind.
     */
    private int kind;
    /**
     * The name.
     */
    private String name;
    /**
     * The size of the data.
     */
    private long dataSize;
    /**
     * The transform.
     */
    private final RectangleF2 transform;
    /**
     * The order.
     */
    private int order;
    /**
     * The timestamp.
     */
    private long timestamp;
    /**
     * The brush.
     */
    private Matrix2 brush;
    /**
     * The opacity.
     */
    private float opacity;
    /**
     * The weight.
     */
    private float weight;

    /**
     * Initializes a new instance of the {@link ShapeStyle}-class.
     */
    public ShapeStyle()
    {
        // Created once here because the field is final. setTransform hands this same object to
        // CloneTo instead of replacing it.
        this.transform = new RectangleF2();
    }

    /**
     * Gets the kind.
     *
     * @return The kind.
     */
    public final int getKind()
    {
        return kind;
    }

    /**
     * Sets the kind.
     *
     * @param value The kind.
     */
    public final void setKind(int value)
    {
        kind = value;
    }

    /**
     * Gets the name.
     *
     * @return The name.
     */
    public final String getName()
    {
        return name;
    }

    /**
     * Sets the name.
     *
     * @param value The name.
     */
    public final void setName(String value)
    {
        name = value;
    }

    /**
     * Gets the size of the data.
     *
     * @return The size of the data.
     */
    public final long getDataSize()
    {
        return dataSize;
    }

    /**
     * Sets the size of the data.
     *
     * @param value The size of the data.
     */
    public final void setDataSize(long value)
    {
        dataSize = value;
    }

    /**
     * Gets the transform.
     *
     * @return The transform.
     */
    public final RectangleF2 getTransform()
    {
        // Returns the live instance, not a copy. Edits to the result change this style, and a
        // reference obtained earlier stays the object this style uses.
        return transform;
    }

    /**
     * Sets the transform.
     *
     * @param value The transform.
     */
    public final void setTransform(RectangleF2 value)
    {
        // The field cannot be reassigned, so the value object itself is never kept. A null value
        // throws NullPointerException here.
        value.CloneTo(this.transform);
    }

    /**
     * Gets the order.
     *
     * @return The order.
     */
    public final int getOrder()
    {
        return order;
    }

    /**
     * Sets the order.
     *
     * @param value The order.
     */
    public final void setOrder(int value)
    {
        order = value;
    }

    /**
     * Gets the timestamp.
     *
     * @return The timestamp.
     */
    public final long getTimestamp()
    {
        return timestamp;
    }

    /**
     * Sets the timestamp.
     *
     * @param value The timestamp.
     */
    public final void setTimestamp(long value)
    {
        // Stored as a raw long, with no unit conversion applied here.
        timestamp = value;
    }

    /**
     * Gets the brush.
     *
     * @return The brush.
     */
    public final Matrix2 getBrush()
    {
        return brush;
    }

    /**
     * Sets the brush.
     *
     * @param value The brush.
     */
    public final void setBrush(Matrix2 value)
    {
        brush = value;
    }

    /**
     * Gets the opacity.
     *
     * @return The opacity.
     */
    public final float getOpacity()
    {
        return opacity;
    }

    /**
     * Sets the opacity.
     *
     * @param value The opacity.
     */
    public final void setOpacity(float value)
    {
        // Opacity and weight are floats accepted without range checks, including negative values
        // and NaN.
        opacity = value;
    }

    /**
     * Gets the weight.
     *
     * @return The weight.
     */
    public final float getWeight()
    {
        return weight;
    }

    /**
     * Sets the weight.
     *
     * @param value The weight.
     */
    public final void setWeight(float value)
    {
        weight = value;
    }

    /**
     * Returns a string representation of the object.
     *
     * @return A string representation of the object.
     */
    @Override
    public String toString()
    {
        return ObjectDescriber.describe(this);
    }
}
