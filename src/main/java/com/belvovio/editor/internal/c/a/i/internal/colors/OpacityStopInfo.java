package com.belvovio.editor.internal.c.a.i.internal.colors;

/**
 * An opacity stop of a gradient: the opacity in percent (0-100) at a location, and the midpoint
 * (percent of the way to the previous stop) where the blend with that stop is halfway done.
 */
public interface OpacityStopInfo {
    double getOpacity();

    void setOpacity(double value);

    int getLocation();

    void setLocation(int value);

    int getMidpoint();

    void setMidpoint(int value);
}
