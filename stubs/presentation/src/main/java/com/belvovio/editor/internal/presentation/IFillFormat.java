// Stand-in for the presentation engine's fill format, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IFillFormat extends IFillParamSource
{
    /** FillType code: -1 not defined, 0 none, 1 solid, 2 gradient, 3 pattern, 4 picture, 5 group. */
    byte getFillType();

    IColorFormat getSolidFillColor();

    IGradientFormat getGradientFormat();

    IPatternFormat getPatternFormat();

    IPictureFillFormat getPictureFillFormat();

    /** NullableBool code: -1 not defined, 0 false, 1 true. */
    byte getRotateWithShape();

    IFillFormatEffectiveData getEffective();

    /** Sets the kind of fill: 0 none, 1 solid (black until a color is set), 2 gradient (no stops yet). */
    void setFillType(byte value);

    void setRotateWithShape(byte value);
}
