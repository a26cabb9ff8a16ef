package com.belvovio.editor.internal.thirdparty.lib.imaging.xmp.types.complex.dimensions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.thirdparty.lib.imaging.internal.dimensions.DimensionsKeys;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.typedvalues.FloatValue;
import com.belvovio.editor.internal.thirdparty.lib.imaging.xmp.types.complex.ComplexTypeBase;

/**
 * Width, height and units in the stDim namespace; the output is built only from these three
 * fields, never from the inherited map.
 */
public final class Dimensions extends ComplexTypeBase {

    private float width;
    private float height;
    private String units;

    /**
     * Initializes a new instance of the {@link #Dimensions} class.
     */
    public Dimensions() {
        // Fields start as width 0, height 0 and units null.
        super("stDim", "http://ns.adobe.com/xap/1.0/sType/Dimensions#");
    }

    /**
     * Initializes a new instance of the {@link #Dimensions} class.
     *
     * @param width  The width in units specified in <i>units</i> property.
     * @param height The height in units specified in <i>units</i> property.
     * @throws ArgumentOutOfRangeException <i>width</i> or <i>heigth</i> value is less than 0.
     */
    public Dimensions(float width, float height) {
        this();
        // Zero is allowed and only negative sizes throw; the setters check again.
        if (width < 0)
            throw new ArgumentOutOfRangeException("width", "Width could not be less than zero");
        if (height < 0)
            throw new ArgumentOutOfRangeException("height", "Height could not be less than zero");
        setWidth(width);
        setHeight(height);
    }

    /**
     * Gets the width in units specified in <i>units</i> property.
     *
     * @return The width in units specified in <i>units</i> property.
     */
    public float getWidth() {
        return width;
    }

    /**
     * Sets the width in units specified in <i>units</i> property.
     *
     * @throws ArgumentOutOfRangeException Value is less than 0.
     */
    public void setWidth(float value) {
        // Same rule as the constructor: 0 passes, any negative value throws.
        if (value < 0)
            throw new ArgumentOutOfRangeException("value", "Width could not be less than zero");
        {
            this.width = value;
        }
    }

    /**
     * Gets the height in units specified in <i>units</i> property.
     *
     * @return The height in units specified in <i>units</i> property.
     */
    public float getHeight() {
        return height;
    }

    /**
     * Sets the height in units specified in <i>units</i> property.
     *
     * @throws ArgumentOutOfRangeException Value is less than 0.
     */
    public void setHeight(float value) {
        if (value < 0)
            throw new ArgumentOutOfRangeException("value", "Height could not be less than zero");
        {
            this.height = value;
        }
    }

    /**
     * Gets the units of <i>width</i> and <i>height</i> properties.
     *
     * @return The units of <i>width</i> and <i>height</i> properties.
     */
    public String getUnits() {
        return units;
    }

    /**
     * Set the units of <i>width</i> and <i>height</i> properties.
     *
     * @param value The units of <i>width</i> and <i>height</i> properties.
     */
    public void setUnits(String value) {
        {
            this.units = value;
        }
    }

    @Override
    public String getXmpRepresentation() {
        TextBuilder2 result = new TextBuilder2();

        // Sizes are formatted by FloatValue rather than by plain float conversion.
        FloatValue widthValue = new FloatValue(width);
        FloatValue heightValue = new FloatValue(height);

        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DimensionsKeys.WIDTH, widthValue.toXmpString(), '\n'});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DimensionsKeys.HEIGHT, heightValue.toXmpString(), '\n'});
        // Units are written as given, with no conversion or check.
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DimensionsKeys.UNITS, units, '\n'});

        return result.toString();
    }
}
