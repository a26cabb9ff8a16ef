// Stand-in for the presentation engine's gradient format, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IGradientFormat extends IFillParamSource
{
    /** GradientShape code: 0 linear, 1 rectangle, 2 radial, 3 path. */
    byte getGradientShape();

    /** GradientDirection code. */
    byte getGradientDirection();

    /** Angle of a linear gradient in degrees. */
    float getLinearGradientAngle();

    IGradientStopCollection getGradientStops();

    void setGradientShape(byte value);

    void setGradientDirection(int value);

    void setLinearGradientAngle(int value);
}
