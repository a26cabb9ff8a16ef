package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * One color stop of a gradient fill: color, location 0-4096 and median point 0-100 (see
 * fill2.GradientStop).
 */
public interface ColorStop
{
    Color2 getColor();

    void setColor(Color2 value);

    int getLocation();

    void setLocation(int value);

    int getMedianPoint();

    void setMedianPoint(int value);
}
