package com.belvovio.editor.internal.c.a.i.internal.colors;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PenStyle;

/**
 * Gradient properties read by GradientRenderer. The angle is in degrees. Color stop widths and
 * opacity stop locations use 0..4096, and midpoints and opacity use 0..100 percent. The scale is a
 * percentage where 100 leaves locations unchanged and 0 makes them infinite. Offsets are
 * multiplied by 4096 divided by the area size. Both stop arrays must hold at least one element and
 * are used in array order. The gradient type must be one of the GradientType constants, and the
 * renderer rejects SHAPE_BURST. Only the red, green and blue parts of stop colors are used. Alpha
 * comes from the opacity stops.
 */
public interface GradientSettings extends IFillBase {
    /**
     * Gets the Gradient color property.
     * 
     * @return The Gradient color property.
     */
    Color getColor();

    /**
     * Sets the Gradient color property.
     * 
     * @param value The Gradient color property.
     */
    void setColor(Color value);

    /**
     * Gets a value indicating whether gradient is dithered.
     * 
     * @return <c>true</c> if dithered; othervise <c>false</c>.
     */
    boolean isDithered();

    /**
     * Sets a value indicating whether gradient is dithered.
     * 
     * @param value <c>true</c> if dithered; othervise <c>false</c>.
     */
    void setDithered(boolean value);

    /**
     * Gets a value indicating whether to align with layer.
     * 
     * @return Align with layer property.
     */
    boolean isAligned();

    /**
     * Sets a value indicating whether to align with alyer.
     * 
     * @param value Align with layer property.
     */
    void setAligned(boolean value);

    /**
     * Gets a value indicating whether gradient is reversed.
     * 
     * @return <c>true</c> if reversed.
     */
    boolean isReversed();

    /**
     * Sets a value indicating whether gradient is reversed.
     * 
     * @param value <c>true</c> if reversed.
     */
    void setReversed(boolean value);

    /**
     * Gets the gradient angle in degrees.
     * 
     * @return The gradient angle.
     */
    double getAngle();

    /**
     * Sets the gradient angle in degrees.
     * 
     * @param value The gradient angle.
     */
    void setAngle(double value);

    /**
     * Gets gradient scale. 
     * 
     * @return Gradient scale.
     */
    int getScale();

    /**
     * Sets gradient scale. 
     * 
     * @param value Gradient scale. The value should be in range 0 - 100.
     */
    void setScale(int value);

    /**
     * The horizontal offset of gradient.
     * 
     * @return The horizontal offset of gradient.
     */
    double getOffsetX();

    /**
     * Sets horizontal offset of gradient.
     * 
     * @param value Horizontal offset of gradient.
     */
    void setOffsetX(double value);

    /**
     * Gets vertical offset of gradient. 
     * 
     * @return The vertical offset of gradient.
     */
    double getOffsetY();

    /**
     * Sets vertical offset of gradient. 
     * 
     * @param value The vertical offset of gradient.
     */
    void setOffsetY(double value);

    /**
     * Gets collection of the color stops.
     * 
     * @return collection of the color stops.
     */
    PenStyle[] getColorStops();

    /**
     * Sets collection of the color stops.
     * 
     * @param value The collection of the color stops.
     */
    void setColorStops(PenStyle[] value);

    /**
     * Gets a collection of the opacity stops.
     * 
     * @return a collection of the opacity stops.
     */
    OpacityStopInfo[] getOpacityStops();

    /**
     * Sets a collection of the opacity stops.
     * 
     * @param value The collection of opacity stops.
     */
    void setOpacityStops(OpacityStopInfo[] value);

    /**
     * Gets the style of gradient.
     * 
     * @return The style of gradient. One of the {@link GradientType}
     */
    int getGradientType();

    /**
     * Sets the style of gradient. 
     * 
     * @param value The style of gradient. One of the {@link GradientType}
     */
    void setGradientType(int value);

    /**
     * Gets the name of gradient.
     * 
     * @return The name of gradient.
     */
    String getName();

    /**
     * Sets the name of gradient.
     * 
     * @param value The name of gradient.
     */
    void setName(String value);
}
