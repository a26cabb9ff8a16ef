package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2;

/**
 * One opacity stop of a gradient: opacity in percent, location 0-4096 and midpoint 0-100.
 */
public interface TransparencyStopData
{
    double getOpacity();

    void setOpacity(double value);

    int getLocation();

    void setLocation(int value);

    int getMidpoint();

    void setMidpoint(int value);
}
