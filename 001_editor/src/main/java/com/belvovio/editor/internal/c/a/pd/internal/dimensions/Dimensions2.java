package com.belvovio.editor.internal.c.a.pd.internal.dimensions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmpdimensions.XmpDimensionNames;
import com.belvovio.editor.internal.c.a.pd.internal.typedvalues.FloatValue;
import com.belvovio.editor.internal.c.a.pd.internal.xmlnodes.PrefixedAttributes;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * Provides metadata about the dimension of stTypedValues.Dimensions element or Xmp Media Management
 */
public final class Dimensions2 extends PrefixedAttributes {
    /**
     * The width of media in units.
     */
    private float width;
    /**
     * The height of media in units.
     */
    private float height;
    /**
     * The units for Width and height.
     */
    private String unit;

    /**
     * Initializes a new instance of the [#class] class.
     */
    public Dimensions2() {
        // Fixes the "stDim" prefix and Dimensions namespace used for the element names.
        super("stDim", "http://ns.adobe.com/xap/1.0/sType/Dimensions#");
    }

    /**
     * Initializes a new instance of the [#class] class.
     *
     * @param width  The width.
     * @param height The height.
     */
    public Dimensions2(float width, float height)
    {
        // Runs the no-argument constructor first so the prefix and namespace are set before any
        // value.
        this();

        // Check arguments
        if (width < 0)
        {
            throw new ArgumentOutOfRangeException("width", "Width could not be less than zero");
        }

        if (height < 0)
        {
            throw new ArgumentOutOfRangeException("height", "Height could not be less than zero");
        }

        // Set initial params
        setWidth(width);
        setHeight(height);
    }

    /**
     * Gets the width of media in units.
     *
     * @return the width in units
     */
    public float getWidth() {
        return this.width;
    }

    /**
     * Sets the width of media in units
     *
     * @param value the width in units
     */
    public void setWidth(float value) {
        // Rejects only negative values; zero and NaN are stored as given.
        if (value < 0)
        {
            throw new ArgumentOutOfRangeException("value", "Width could not be less than zero");
        }

        this.width = value;
    }

    /**
     * Gets the height of media in units.
     *
     * @return the height in units
     */
    public float getHeight() {
        return this.height;
    }

    /**
     * Sets the height of media in units
     *
     * @param value the height in units
     */
    public void setHeight(float value)
    {
        if (value < 0)
        {
            throw new ArgumentOutOfRangeException("value", "Height could not be less than zero");
        }

        this.height = value;
    }

    /**
     * Gets the units for width and height.
     *
     * @return the units
     */
    public String getUnit() {
        return this.unit;
    }

    /**
     * Sets the units for width and height.
     *
     * @param value the units
     */
    public void setUnit(String value) {
        // No check is made, so the unit may be null or empty.
        this.unit = value;
    }

    /**
     * Returns the XMP representation of this instance.
     *
     * @return
     * A string that represents this instance.
     */
    @Override
    public String toXmpString() {
        TextBuilder2 result = new TextBuilder2();

        // Create values
        FloatValue width = new FloatValue(this.width);
        FloatValue height = new FloatValue(this.height);

        final char LF = '\n';

        // Dimensions
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpDimensionNames.width, width.toXmpString(), LF});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpDimensionNames.height, height.toXmpString(), LF});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpDimensionNames.unit, this.unit, LF});

        return result.toString();
    }
}
