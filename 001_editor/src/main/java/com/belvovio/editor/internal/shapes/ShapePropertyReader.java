/*
 * Reads individual drawing properties of one shape from its property table by numeric id. The
 * table is fetched again on every call, so each value reflects the shape's current data. Size-like
 * values are divided by UnitConverter.emuPerPoint, while the flag getters test one bit of the
 * combined property 703 or 767.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

class ShapePropertyReader
{

    private Shape shape;

    public ShapePropertyReader(Shape currentShape)
    {
        this.shape = currentShape;
    }

    PropertyTable getProperties()
    {
        return this.shape.getShapeData().getPropertyTable();
    }

    double getBlurRadius()
    {
        // The integer value is divided by UnitConverter.emuPerPoint, so the 457200 fallback is
        // also expressed in those units before the division.
        return getProperties().getColorValue(645, 457200) / UnitConverter.emuPerPoint;
    }

    Color getFillColor()
    {
        return getProperties().getColor(647, Color.getEmpty());
    }

    boolean isFlipHorizontal()
    {
        // Both flip flags come from property 703: horizontal tests bit 3 and vertical tests bit 2.
        return getProperties().getFlag(703, 3, false);
    }

    boolean isFlipVertical()
    {
        return getProperties().getFlag(703, 2, false);
    }

    double getRotation()
    {
        return getProperties().getFloat(704, 0.0F);
    }

    double getSkew()
    {
        return getProperties().getFloat(705, 0.0F);
    }

    double getMaxWidth()
    {
        return getProperties().getColorValue(715, 1250000) / UnitConverter.emuPerPoint;
    }

    double getMinWidth()
    {
        // The negative fallback passes through the same division, so the result is negative when
        // the property is missing.
        return getProperties().getColorValue(716, -1250000) / UnitConverter.emuPerPoint;
    }

    double getMaxHeight()
    {
        return getProperties().getColorValue(717, 9000000) / UnitConverter.emuPerPoint;
    }

    /**
     * Spacing and offset are returned as raw integers with no unit conversion, unlike the width
     * and height getters.
     */
    int getSpacing()
    {
        return getProperties().getColorValue(723, 50000);
    }

    int getOffset()
    {
        return getProperties().getColorValue(724, 0);
    }

    boolean isHidden()
    {
        return getProperties().getFlag(767, 0, false);
    }
}
