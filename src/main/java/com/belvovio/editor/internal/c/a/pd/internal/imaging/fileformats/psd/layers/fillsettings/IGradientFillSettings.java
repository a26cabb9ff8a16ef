/*
 * Contract for gradient fill settings: color, alignment, dither, reverse, angle, offsets, type,
 * name and the color and opacity stop arrays, each read and written as a pair.
 * GradientFillSettings implements it by delegating to its backend.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings;

import com.belvovio.editor.internal.c.a.c.Color;

public interface IGradientFillSettings extends IFillSettings {
    Color getColor();

    void setColor(Color value);

    boolean getAlignWithLayer();

    void setAlignWithLayer(boolean value);

    boolean getDither();

    void setDither(boolean value);

    boolean getReverse();

    void setReverse(boolean value);

    double getAngle();

    void setAngle(double value);

    double getHorizontalOffset();

    void setHorizontalOffset(double value);

    double getVerticalOffset();

    void setVerticalOffset(double value);

    /**
     * Stops are exchanged as whole arrays; GradientFillSettings adds or removes one by building a
     * new array and setting it.
     */
    IGradientColorPoint[] getColorPoints();

    void setColorPoints(IGradientColorPoint[] value);

    IGradientTransparencyPoint[] getTransparencyPoints();

    void setTransparencyPoints(IGradientTransparencyPoint[] value);

    int getGradientType();

    void setGradientType(int value);

    String getGradientName();

    void setGradientName(String value);
}
