package com.belvovio.editor.internal.shapes;

/**
 * The interface's generic accessors are bound to line fields. setIntValue writes the dash style,
 * getIntValue/setFlags the cap style, and getCount/setCount the join style. getJoinStyle/setFormat
 * hold the start arrow and setAlignment the end arrow. setStyleId/setWidth hold the start/end
 * arrow widths, setHeight/setOffset the start/end arrow lengths, and setLevel the extra flag. copy
 * depends on these pairings.
 */
class FormatProperties implements LayoutOptions {
    private double width;

    private int dashStyle;

    private int capStyle;

    private int joinStyle;

    private int startArrow;

    private int endArrow;

    private int startWidth;

    private int endWidth;

    private int startLength;

    private int endLength;

    private int extraFlag;

    /**
     * Neither comparison method looks at this field and copy does not carry it; a copy starts at
     * 0.0.
     */
    double opacity = 0.0;

    /**
     * Defaults are width 1.0, cap style 6, join style 3 and start arrow 1; all other fields are 0.
     */
    FormatProperties() {
        width = 1.0;
        dashStyle = 0;
        capStyle = 6;
        endArrow = 0;
        startWidth = 0;
        endWidth = 0;
        startLength = 0;
        endLength = 0;
        extraFlag = 0;
        joinStyle = 3;
        startArrow = 1;
    }

    /**
     * Gets the width of the line.
     */
    @Override
    public double getNumericValue() {
        return width;
    }

    /**
     * Sets the width of the line.
     */
    @Override
    public void setNumericValue(double value) {
        width = value;
    }

    /**
     * Has the same effect as setNumericValue, without going through the interface.
     */
    void assignWidth(double value) {
        width = value;
    }

    /**
     * Gets the style of the line.
     */
    public int getDashStyle() {
        return dashStyle;
    }

    /**
     * Sets the style of the line.
     */
    @Override
    public void setIntValue(int value) {
        dashStyle = value;
    }

    @Override
    public int getIntValue() {
        return capStyle;
    }

    @Override
    public void setFlags(int value) {
        capStyle = value;
    }

    @Override
    public int getCount() {
        return joinStyle;
    }

    @Override
    public void setCount(int value) {
        joinStyle = value;
    }

    /**
     * Gets style of an arrow at begin of the line.
     */
    public int getJoinStyle() {
        return startArrow;
    }

    /**
     * Sets style of an arrow at begin of the line.
     */
    @Override
    public void setFormat(int value) {
        startArrow = value;
    }

    /**
     * Gets style of an arrow at the end of the line.
     */
    public int getEndArrow() {
        return endArrow;
    }

    /**
     * Sets style of an arrow at the end of the line.
     */
    @Override
    public void setAlignment(int value) {
        endArrow = value;
    }

    /**
     * Gets width of an arrow at begin of the line.
     */
    public int getStartWidth() {
        return startWidth;
    }

    /**
     * Sets width of an arrow at begin of the line.
     */
    @Override
    public void setStyleId(int value) {
        startWidth = value;
    }

    /**
     * Gets width of an arrow at the end of the line.
     */
    public int getEndWidth() {
        return endWidth;
    }

    /**
     * Sets width of an arrow at the end of the line.
     */
    @Override
    public void setWidth(int value) {
        endWidth = value;
    }

    /**
     * Gets length of an arrow at begin of the line.
     */
    public int getStartLength() {
        return startLength;
    }

    /**
     * Sets length of an arrow at begin of the line.
     */
    @Override
    public void setHeight(int value) {
        startLength = value;
    }

    /**
     * Gets length of an arrow at the end of the line.
     */
    public int getEndLength() {
        return endLength;
    }

    /**
     * Sets length of an arrow at the end of the line.
     */
    @Override
    public void setOffset(int value) {
        endLength = value;
    }

    public int getExtraFlag() {
        return extraFlag;
    }

    @Override
    public void setLevel(int value) {
        extraFlag = value;
    }

    // All settings equal, and both the end arrow and the start length are zero.
    boolean isSameAs(FormatProperties value) {
        // Width is compared with !=, so a NaN width never matches, not even itself.
        if (getNumericValue() != value.getNumericValue()) {
            return false;
        }
        if (getDashStyle() != value.getDashStyle()) {
            return false;
        }
        if (getIntValue() != value.getIntValue()) {
            return false;
        }
        if (getCount() != value.getCount()) {
            return false;
        }
        if (getJoinStyle() != value.getJoinStyle()) {
            return false;
        }
        if (getEndArrow() != value.getEndArrow()) {
            return false;
        }
        if (getStartWidth() != value.getStartWidth()) {
            return false;
        }
        if (getEndWidth() != value.getEndWidth()) {
            return false;
        }
        if (getStartLength() != value.getStartLength()) {
            return false;
        }
        if (getEndLength() != value.getEndLength()) {
            return false;
        }
        if (getExtraFlag() != value.getExtraFlag()) {
            return false;
        }
        return ((getEndArrow() == 0) && (getStartLength() == 0));
    }

    /**
     * True only when every field except opacity is equal. Unlike isSameAs, it does not require the
     * end arrow or start length to be zero.
     */
    boolean isSameFormat(FormatProperties value) {
        if (getNumericValue() != value.getNumericValue()) {
            return false;
        }
        if (getDashStyle() != value.getDashStyle()) {
            return false;
        }
        if (getIntValue() != value.getIntValue()) {
            return false;
        }
        if (getCount() != value.getCount()) {
            return false;
        }
        if (getJoinStyle() != value.getJoinStyle()) {
            return false;
        }
        if (getEndArrow() != value.getEndArrow()) {
            return false;
        }
        if (getStartWidth() != value.getStartWidth()) {
            return false;
        }
        if (getEndWidth() != value.getEndWidth()) {
            return false;
        }
        if (getStartLength() != value.getStartLength()) {
            return false;
        }
        if (getEndLength() != value.getEndLength()) {
            return false;
        }
        if (getExtraFlag() != value.getExtraFlag()) {
            return false;
        }
        if (getEndArrow() != value.getEndArrow()) {
            return false;
        }
        return (getStartLength() == value.getStartLength());
    }

    /**
     * Each getter's value goes back through its paired setter, so the clone matches on every field
     * except opacity.
     */
    public Object copy() {
        FormatProperties clone = new FormatProperties();
        clone.setNumericValue(getNumericValue());
        clone.setIntValue(getDashStyle());
        clone.setFlags(getIntValue());
        clone.setCount(getCount());
        clone.setFormat(getJoinStyle());
        clone.setAlignment(getEndArrow());
        clone.setStyleId(getStartWidth());
        clone.setWidth(getEndWidth());
        clone.setHeight(getStartLength());
        clone.setOffset(getEndLength());
        clone.setLevel(getExtraFlag());
        return clone;
    }
}
