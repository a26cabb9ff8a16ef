/*
 * Base for single filter steps: it stores the input source, the result name that other steps look
 * it up by, an id, a clip rectangle and a region given as position, size and a unit type per
 * dimension. Every getter and setter here is final, so subclasses only add their own parameters.
 * Each pair carries one shared FilterAttribute name, except the clip rectangle, which is marked
 * Copyable instead.
 */
package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.core.graphics.imaging.internal.effects.FilterItem;
import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;

public abstract class FilterPrimitive implements FilterItem {

    /**
     * Defaults to SourceGraphic; TwoInputPrimitive.resolveInput only links an input when this or
     * the second source is Filter.
     */
    private FilterInput source = FilterInput.SourceGraphic;

    /**
     * Null until set, and FilterEffect.findByResult skips items whose result is null or empty, so
     * such a primitive cannot be found by name.
     */
    private String result;

    private String id;

    /**
     * Starts as a new RectangleF2 rather than null, so the getter works before any set.
     */
    private RectangleF2 clipPath = new RectangleF2();

    private float x;

    private float y;

    private float width;

    private float height;

    /**
     * The unit types stay null until set, while the numeric region fields start at zero.
     */
    private UnitType2 xUnitType;

    private UnitType2 yUnitType;

    private UnitType2 widthUnitType;

    private UnitType2 heightUnitType;

    @Override
    @FilterAttribute(name = "Source")
    public final FilterInput getSource() {
        return source;
    }

    @Override
    @FilterAttribute(name = "Source")
    public final void setSource(FilterInput value) {
        source = value;
    }

    @Override
    @FilterAttribute(name = "Result")
    public final String getResult() {
        return result;
    }

    @Override
    @FilterAttribute(name = "Result")
    public final void setResult(String value) {
        result = value;
    }

    @Override
    @FilterAttribute(name = "Id")
    public final String getId() {
        return id;
    }

    @Override
    @FilterAttribute(name = "Id")
    public final void setId(String value) {
        id = value;
    }

    @Override
    @Copyable
    public final RectangleF2 getClipPath() {
        // Returns a copy, so changing the returned rectangle leaves the stored one untouched.
        return clipPath.copy();
    }

    @Override
    @Copyable
    public final void setClipPath(RectangleF2 value) {
        // Stores a copy of the argument, so later changes by the caller do not reach this
        // primitive; a null argument throws NullPointerException at the copy call.
        clipPath = value.copy();
    }

    @Override
    @FilterAttribute(name = "X")
    public final float getX() {
        return x;
    }

    @Override
    @FilterAttribute(name = "X")
    public final void setX(float value) {
        x = value;
    }

    @Override
    @FilterAttribute(name = "Y")
    public final float getY() {
        return y;
    }

    @Override
    @FilterAttribute(name = "Y")
    public final void setY(float value) {
        y = value;
    }

    @Override
    @FilterAttribute(name = "Width")
    public final float getWidth() {
        return width;
    }

    @Override
    @FilterAttribute(name = "Width")
    public final void setWidth(float value) {
        width = value;
    }

    @Override
    @FilterAttribute(name = "Height")
    public final float getHeight() {
        return height;
    }

    @Override
    @FilterAttribute(name = "Height")
    public final void setHeight(float value) {
        height = value;
    }

    @Override
    @FilterAttribute(name = "XUnitType")
    public final UnitType2 getXUnitType() {
        return xUnitType;
    }

    @Override
    @FilterAttribute(name = "XUnitType")
    public final void setXUnitType(UnitType2 value) {
        xUnitType = value;
    }

    @Override
    @FilterAttribute(name = "YUnitType")
    public final UnitType2 getYUnitType() {
        return yUnitType;
    }

    @Override
    @FilterAttribute(name = "YUnitType")
    public final void setYUnitType(UnitType2 value) {
        yUnitType = value;
    }

    @Override
    @FilterAttribute(name = "WidthUnitType")
    public final UnitType2 getWidthUnitType() {
        return widthUnitType;
    }

    @Override
    @FilterAttribute(name = "WidthUnitType")
    public final void setWidthUnitType(UnitType2 value) {
        widthUnitType = value;
    }

    @Override
    @FilterAttribute(name = "HeightUnitType")
    public final UnitType2 getHeightUnitType() {
        return heightUnitType;
    }

    @Override
    @FilterAttribute(name = "HeightUnitType")
    public final void setHeightUnitType(UnitType2 value) {
        heightUnitType = value;
    }
}
