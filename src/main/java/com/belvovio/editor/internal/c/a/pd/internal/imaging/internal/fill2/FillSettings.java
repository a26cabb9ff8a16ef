package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2;

/**
 * Pattern fill settings (PatternFill): the pattern's name and colors, its ARGB32 pixels with width
 * and height, scale and phase.
 */
public interface FillSettings
{
    int getFillType();

    boolean isEnabled();

    void setEnabled(boolean value);

    double getScale();

    void setScale(double value);

    String getFirstColorName();

    void setFirstColorName(String value);

    String getSecondColorName();

    void setSecondColorName(String value);

    String getPatternName();

    void setPatternName(String value);

    int getPhaseX();

    void setPhaseX(int value);

    int getPhaseY();

    void setPhaseY(int value);

    int[] getColors();

    void setColors(int[] value);

    int getWidth();

    void setWidth(int value);

    int getHeight();

    void setHeight(int value);
}
