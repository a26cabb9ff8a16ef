/*
 * Describes the read and write surface of a shape fill: fore and back colors, opacity, gradient
 * style, variant, angle and stops, and image bytes with crop offsets, scale and tiling. It also
 * covers a pattern index, a fill type, and on, visible and rotation flags. toShading converts the
 * settings into a Shading for a given DrawingState.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

interface FillFormat2 {
    void setImageBytes(byte[] imageBytes);

    ColorValue2 getForeColor();

    void setForeColor(ColorValue2 value);

    ColorValue2 getBackColor();

    void setBackColor(ColorValue2 value);

    IndexedStyleKey[] getGradientStops();

    double getOpacity();

    void setOpacity(double value);

    double getGradientAngle();

    boolean getOn();

    void setOn(boolean value);

    boolean isVisible();

    void setVisible(boolean value);

    /** Whether the fill rotates with the shape. */
    boolean getFillRotates();

    void setFillRotates(boolean value);

    byte[] getImageBytes() throws Exception;

    double getScale();

    void setScale(double value);

    int getGradientStyle();

    int getGradientVariant();

    void setGradient(FillFormatAccessor gradientType);

    boolean isTiled();

    void setTiled(boolean value);

    double getCropLeft();

    double getCropTop();

    int getPatternIndex();

    int getFillType();

    void setFillType(int value);

    Shading toShading(DrawingState context) throws Exception;
}
