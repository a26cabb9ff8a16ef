// Stand-in for the presentation engine's resolved gradient format, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IGradientFormatEffectiveData extends IFillParamSource
{
    byte getGradientShape();

    byte getGradientDirection();

    float getLinearGradientAngle();

    Iterable<IGradientStopEffectiveData> getGradientStops();
}
