// Stand-in for the presentation engine's resolved fill format, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IFillFormatEffectiveData extends IFillParamSource
{
    byte getFillType();

    java.awt.Color getSolidFillColor();

    IGradientFormatEffectiveData getGradientFormat();

    IPatternFormatEffectiveData getPatternFormat();

    IPictureFillFormat getPictureFillFormat();

    boolean getRotateWithShape();
}
