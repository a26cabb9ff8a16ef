package com.belvovio.editor.internal.layout4;

/**
 * The text body properties of a drawing's text (bodyPr): insets, wrapping, anchoring, rotation,
 * vertical text type, overflow and auto-fit. The values live in an int-keyed chained property map;
 * a key not set here reads the value of the defaults this body was given (applyDefaults), then the
 * drawing markup's defaults. Keys 8 (rotation, a FontData2) and 13 (the vertical text type) are the
 * ones callers also reach by number through hasProperty/getProperty/remove.
 */
class BodyProps implements Cloneable
{
    static final int LEFT_INSET = 0;
    static final int TOP_INSET = 1;
    static final int RIGHT_INSET = 2;
    static final int BOTTOM_INSET = 3;
    static final int WRAP_MODE = 4;
    static final int VERTICAL_ANCHOR = 5;
    static final int CENTERED_HORIZONTALLY = 6;
    static final int UPRIGHT = 7;
    static final int ROTATION = 8;
    static final int HORIZONTAL_OVERFLOW = 9;
    static final int VERTICAL_OVERFLOW = 10;
    static final int AUTO_FIT = 11;
    static final int AUTO_ROTATION = 12;
    static final int VERTICAL_TYPE = 13;

    /**
     * The markup's defaults: insets of 0.1 inch left and right and 0.05 inch top and bottom (in EMU),
     * square wrapping, top anchor, no rotation, horizontal text, overflow allowed, no auto-fit.
     */
    private static final StyleNode defaultProperties;

    static
    {
        ChainedPropertyMap defaults = new ChainedPropertyMap();
        defaults.setValue(LEFT_INSET, 91440);
        defaults.setValue(TOP_INSET, 45720);
        defaults.setValue(RIGHT_INSET, 91440);
        defaults.setValue(BOTTOM_INSET, 45720);
        defaults.setValue(WRAP_MODE, 0);
        defaults.setValue(VERTICAL_ANCHOR, 0);
        defaults.setValue(CENTERED_HORIZONTALLY, Boolean.FALSE);
        defaults.setValue(UPRIGHT, Boolean.FALSE);
        defaults.setValue(ROTATION, new FontData2());
        defaults.setValue(HORIZONTAL_OVERFLOW, 0);
        defaults.setValue(VERTICAL_OVERFLOW, 0);
        defaults.setValue(AUTO_FIT, new PlaceholderElement());
        defaults.setValue(AUTO_ROTATION, Boolean.FALSE);
        defaults.setValue(VERTICAL_TYPE, 0);
        defaultProperties = new DocumentNodeCopy(defaults);
    }

    private PropertyCollection4 properties;

    BodyProps()
    {
        this.properties = new ChainedPropertyMap();
        this.properties.setParent(defaultProperties);
    }

    /**
     * A copy whose values can be changed without touching this body (the rotation angle is copied
     * too).
     */
    final BodyProps copy()
    {
        BodyProps result = new BodyProps();
        this.properties.copyTo(result.properties);
        result.properties.setParent(this.properties.getParent());
        FontData2 rotation = (FontData2) this.properties.getLocalValue(ROTATION);
        if (rotation != null)
        {
            result.properties.setValue(ROTATION, rotation.copy());
        }

        return result;
    }

    /**
     * Values not set on this body are read from the given one from now on.
     */
    final void applyDefaults(BodyProps defaults)
    {
        this.properties.setParent(new DocumentNodeCopy(defaults.properties));
    }

    /**
     * The value set on this body under the key (not a default); null when none is set.
     */
    final Object getProperty(int key)
    {
        return this.properties.getLocalValue(key);
    }

    /**
     * True when nothing is set on this body itself.
     */
    final boolean isEmpty()
    {
        return this.properties.getCount() == 0;
    }

    final boolean hasProperty(int key)
    {
        return this.properties.hasLocalValue(key);
    }

    final void remove(int key)
    {
        this.properties.remove(key);
    }

    private int getInt(int key)
    {
        return (Integer) this.properties.getValue(key);
    }

    private boolean getBoolean(int key)
    {
        return (Boolean) this.properties.getValue(key);
    }

    /**
     * The insets in EMU (12700 per point).
     */
    final int getLeftInset()
    {
        return getInt(LEFT_INSET);
    }

    final void setLeftInset(int value)
    {
        this.properties.setValue(LEFT_INSET, value);
    }

    final int getTopInset()
    {
        return getInt(TOP_INSET);
    }

    final void setTopInset(int value)
    {
        this.properties.setValue(TOP_INSET, value);
    }

    final int getRightInset()
    {
        return getInt(RIGHT_INSET);
    }

    final void setRightInset(int value)
    {
        this.properties.setValue(RIGHT_INSET, value);
    }

    final int getBottomInset()
    {
        return getInt(BOTTOM_INSET);
    }

    final void setBottomInset(int value)
    {
        this.properties.setValue(BOTTOM_INSET, value);
    }

    /**
     * The wrapping of the text: 0 square (wrapped at the shape's width), 2 none.
     */
    final int getWrapMode()
    {
        return getInt(WRAP_MODE);
    }

    final void setWrapMode(int value)
    {
        this.properties.setValue(WRAP_MODE, value);
    }

    final boolean isWrapText()
    {
        return getWrapMode() != 2;
    }

    final void setWrapText(boolean value)
    {
        setWrapMode(value ? 0 : 2);
    }

    /**
     * The vertical anchor of the text: 0 top, 1 centre, 2 bottom, 3 justified, 4 distributed.
     */
    final int getVerticalAnchor()
    {
        return getInt(VERTICAL_ANCHOR);
    }

    final void setVerticalAnchor(int value)
    {
        this.properties.setValue(VERTICAL_ANCHOR, value);
    }

    /**
     * True when the text block is centred horizontally in the shape (anchorCtr).
     */
    final boolean isCenteredHorizontally()
    {
        return getBoolean(CENTERED_HORIZONTALLY);
    }

    final void setCenteredHorizontally(boolean value)
    {
        this.properties.setValue(CENTERED_HORIZONTALLY, value);
    }

    /**
     * True when the text stays upright whatever the shape's rotation.
     */
    final boolean getUpright()
    {
        return getBoolean(UPRIGHT);
    }

    final void setUpright(boolean value)
    {
        this.properties.setValue(UPRIGHT, value);
    }

    final FontData2 getRotation()
    {
        return (FontData2) this.properties.getValue(ROTATION);
    }

    final void setRotation(FontData2 value)
    {
        this.properties.setValue(ROTATION, value);
    }

    /**
     * True when the text is turned automatically instead of by a set rotation (a chart's axis labels
     * whose markup rotation was the "automatic" value).
     */
    final boolean isAuto()
    {
        return getBoolean(AUTO_ROTATION);
    }

    final void setUseDefaultRotation(boolean value)
    {
        this.properties.setValue(AUTO_ROTATION, value);
    }

    /**
     * The vertical text type: 0 horizontal, 1 vertical, 2 vertical 270, 3 stacked (word art), 4 East
     * Asian vertical, 5 Mongolian vertical, 6 stacked right to left.
     */
    final int getVerticalType()
    {
        return getInt(VERTICAL_TYPE);
    }

    final void setVerticalType(int value)
    {
        this.properties.setValue(VERTICAL_TYPE, value);
    }

    /**
     * Text running past the sides: 0 overflows, 1 is clipped.
     */
    final int getHorizontalFitMode()
    {
        return getInt(HORIZONTAL_OVERFLOW);
    }

    /**
     * Text running past the top and bottom: 0 overflows, 1 ends with an ellipsis, 2 is clipped.
     */
    final int getVerticalFitMode()
    {
        return getInt(VERTICAL_OVERFLOW);
    }

    /**
     * The auto-fit setting: DefaultBase resizes the shape to the text, PlaceholderElement does
     * nothing, ZoomSettings shrinks the text.
     */
    final ShapeBase2 getAutoFit()
    {
        return (ShapeBase2) this.properties.getValue(AUTO_FIT);
    }

    final void setAutoFit(ShapeBase2 value)
    {
        this.properties.setValue(AUTO_FIT, value);
    }
}
