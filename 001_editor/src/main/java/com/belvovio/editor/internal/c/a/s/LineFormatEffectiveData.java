/*
 * Holds the resolved settings of a line stroke: width, dash style and custom dash pattern, cap,
 * join, miter limit, alignment, style, arrowheads at both ends and a nested fill. The fields start
 * at fixed defaults and change only through copyFrom, which reads every value from another
 * ILineFormatEffectiveData and then hands the fill to LineFillFormatEffectiveData.copyFrom.
 * Equality checks the fill first and then the scalar fields, and hashCode is a constant.
 */
package com.belvovio.editor.internal.c.a.s;

public class LineFormatEffectiveData implements ILineFormatEffectiveData, ILineParamSource {

    @Override
    public boolean equals(Object other) {
        if (com.belvovio.editor.internal.c.a.s.internal.k1.for_.if__4(other,
                LineFormatEffectiveData.class)) {
            return equals((ILineFormatEffectiveData) other);
        }

        return false;
    }

    @Override
    public final boolean equals(ILineFormatEffectiveData other) {
        LineFormatEffectiveData otherCF = (LineFormatEffectiveData) other;

        if (otherCF == null) {
            return false;
        }

        return this.fillFormat.equals(otherCF.fillFormat)
                && com.belvovio.editor.internal.c.a.s.internal.k5.default_
                .do__5(this.width, otherCF.width)
                && this.alignment == otherCF.alignment && this.style == otherCF.style
                && this
                .joinStyle == otherCF.joinStyle && this.capStyle == otherCF.capStyle
                && com.belvovio.editor.internal.c.a.s.internal.k5.default_
                .do__4(this.miterLimit,
                        otherCF.miterLimit) && this.getBeginArrowheadStyle() == otherCF
                .getBeginArrowheadStyle()
                && this.getBeginArrowheadLength() == otherCF.getBeginArrowheadLength()
                && this
                .getBeginArrowheadWidth() == otherCF.getBeginArrowheadWidth() && this
                .getEndArrowheadStyle() == otherCF.getEndArrowheadStyle() && this
                .getEndArrowheadLength() == otherCF.getEndArrowheadLength() && this
                .getEndArrowheadWidth() == otherCF.getEndArrowheadWidth();
    }

    /**
     * Created in the constructor and never replaced; copyFrom writes into this same object.
     */
    private LineFillFormatEffectiveData fillFormat;

    @Override
    public final ILineFillFormatEffectiveData getFillFormat() {
        return fillFormat;
    }

    /**
     * This default and the ones below stay in force until copyFrom overwrites every one of them.
     */
    private double width = 0.75;

    @Override
    public final double getWidth() {
        return width;
    }

    private byte dashStyle = 0;

    @Override
    public final byte getDashStyle() {
        return dashStyle;
    }

    /**
     * Null means there is no custom pattern; copyFrom keeps it null rather than making an empty
     * array.
     */
    private float[] customDashPattern = null;

    @Override
    public final float[] getCustomDashPattern() {
        return customDashPattern;
    }

    private byte capStyle = 2;

    @Override
    public final byte getCapStyle() {
        return capStyle;
    }

    private byte style = 0;

    @Override
    public final byte getStyle() {
        return style;
    }

    private byte alignment = 0;

    @Override
    public final byte getAlignment() {
        return alignment;
    }

    private byte joinStyle = 2;

    @Override
    public final byte getJoinStyle() {
        return joinStyle;
    }

    private float miterLimit = 10;

    @Override
    public final float getMiterLimit() {
        return miterLimit;
    }

    private byte beginArrowheadStyle = 0;

    @Override
    public final byte getBeginArrowheadStyle() {
        return beginArrowheadStyle;
    }

    private byte endArrowheadStyle = 0;

    @Override
    public final byte getEndArrowheadStyle() {
        return endArrowheadStyle;
    }

    private byte beginArrowheadWidth = 1;

    @Override
    public final byte getBeginArrowheadWidth() {
        return beginArrowheadWidth;
    }

    private byte endArrowheadWidth = 1;

    @Override
    public final byte getEndArrowheadWidth() {
        return endArrowheadWidth;
    }

    private byte beginArrowheadLength = 1;

    @Override
    public final byte getBeginArrowheadLength() {
        return beginArrowheadLength;
    }

    private byte endArrowheadLength = 1;

    @Override
    public final byte getEndArrowheadLength() {
        return endArrowheadLength;
    }

    LineFormatEffectiveData() {
        fillFormat = new LineFillFormatEffectiveData();
    }

    /**
     * Copies the scalar fields in order and the fill last. If the fill copy throws
     * ArgumentException for an unsupported fill type, every scalar field here has already taken
     * the source's value. Example: a source with width 2.0 and fill type 4 leaves this object with
     * width 2.0 and raises the exception.
     */
    final void copyFrom(ILineFormatEffectiveData source) {
        this.width = source.getWidth();
        this.dashStyle = source.getDashStyle();
        // A fresh array of the source's length is allocated so the two objects never share one
        // array, and its elements are filled through the int_ wrapper's copyTo with the full
        // length as the count.
        if (source.getCustomDashPattern() != null) {
            this.customDashPattern = new float[source.getCustomDashPattern().length];
            com.belvovio.editor.internal.c.a.s.ms.System.int_
                    .do__6(source.getCustomDashPattern())
                    .copyTo(com.belvovio.editor.internal.c.a.s.ms.System.int_
                                    .do__6(customDashPattern),
                            source.getCustomDashPattern().length);
        } else {
            this.customDashPattern = null;
        }
        this.capStyle = source.getCapStyle();
        this.style = source.getStyle();
        this.alignment = source.getAlignment();
        this.joinStyle = source.getJoinStyle();
        this.miterLimit = source.getMiterLimit();
        this.beginArrowheadStyle = source.getBeginArrowheadStyle();
        this.endArrowheadStyle = source.getEndArrowheadStyle();
        this.beginArrowheadWidth = source.getBeginArrowheadWidth();
        this.endArrowheadWidth = source.getEndArrowheadWidth();
        this.beginArrowheadLength = source.getBeginArrowheadLength();
        this.endArrowheadLength = source.getEndArrowheadLength();
        this.fillFormat.copyFrom(source.getFillFormat());
    }

    @Override
    public int hashCode() {
        return 23456;
    }
}
