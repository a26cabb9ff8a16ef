package com.belvovio.editor.internal.support.internal;

/**
 * A pen of the layout renderer: the brush of the stroke and its width, with the dash style,
 * dash pattern (in multiples of the width) and offset, the caps, the line join, the miter limit,
 * the alignment and the compound stroke offsets.
 */
public class CharacterProperties {

    private FillResult fill;
    private float width;
    private int dashStyle;
    private float[] dashes;
    private float dashOffset;
    private int startCap;
    private int endCap;
    private int dashCap;
    private int lineJoin;
    private float miterLimit = 10f;
    private int alignment;
    private float[] compoundArray;

    /** A pen of width 1. */
    public CharacterProperties(ColorValue2 color) {
        this(new SolidFill2(color), 1f);
    }

    public CharacterProperties(ColorValue2 color, float width) {
        this(new SolidFill2(color), width);
    }

    /** A pen of width 1. */
    public CharacterProperties(FillResult fill) {
        this(fill, 1f);
    }

    public CharacterProperties(FillResult fill, float width) {
        this.fill = fill;
        this.width = width;
    }

    /** A copy with the same settings (arrays copied). */
    public CharacterProperties copy() {
        CharacterProperties copy = new CharacterProperties(fill, width);
        copy.dashStyle = dashStyle;
        copy.dashes = dashes == null ? null : dashes.clone();
        copy.dashOffset = dashOffset;
        copy.startCap = startCap;
        copy.endCap = endCap;
        copy.dashCap = dashCap;
        copy.lineJoin = lineJoin;
        copy.miterLimit = miterLimit;
        copy.alignment = alignment;
        copy.compoundArray = compoundArray == null ? null : compoundArray.clone();
        return copy;
    }

    public FillResult getFill() {
        return fill;
    }

    public void setFill(FillResult value) {
        fill = value;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        width = value;
    }

    public int getDashStyle() {
        return dashStyle;
    }

    public void setDashStyle(int value) {
        dashStyle = value;
    }

    public float[] getDashes() {
        return dashes;
    }

    public void setDashes(float[] value) {
        dashes = value;
    }

    public void setDashPattern(float[] value) {
        dashes = value;
    }

    public void setDashArray(float[] value) {
        dashes = value;
    }

    public void setDashOffset(float value) {
        dashOffset = value;
    }

    public void setStartCap(int value) {
        startCap = value;
    }

    public void setEndCap(int value) {
        endCap = value;
    }

    /** The cap of the dashes (the line cap beside the start and end caps). */
    public int getCapType() {
        return dashCap;
    }

    public void setDashCap(int value) {
        dashCap = value;
    }

    public int getJoinType() {
        return lineJoin;
    }

    public void setLineJoin(int value) {
        lineJoin = value;
    }

    public void setMiterLimit(float value) {
        miterLimit = value;
    }

    public void setAlignment(int value) {
        alignment = value;
    }

    public void setCompoundArray(float[] value) {
        compoundArray = value;
    }
}
