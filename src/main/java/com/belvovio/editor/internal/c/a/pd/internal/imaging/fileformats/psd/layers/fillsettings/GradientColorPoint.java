/*
 * Color stop of a gradient that wraps a ColorPointData and reads and writes every property
 * straight through to it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient.ColorPointData;

public class GradientColorPoint implements IGradientColorPoint {
    private ColorPointData point;

    /**
     * A new point starts with its median point at 50; create then overwrites color, location and
     * median.
     */
    public GradientColorPoint() {
        this.point = new ColorPointData();
        this.point.setMedianPointLocation(50);
    }

    public static GradientColorPoint create(Color color, int locationX, int mediumPointLocation) {
        GradientColorPoint point = new GradientColorPoint();
        point.setColor(color);
        point.setLocation(locationX);
        point.setMedianPointLocation(mediumPointLocation);
        return point;
    }

    /**
     * Shares the given data object instead of copying it, so changes through this wrapper show up
     * in that data and the other way round.
     */
    GradientColorPoint(ColorPointData point) {
        this.point = point;
    }

    public static GradientColorPoint wrap(ColorPointData point) {
        return new GradientColorPoint(point);
    }

    @Override
    public final Color getColor() {
        return this.point.getColor();
    }

    @Override
    public final void setColor(Color value) {
        // The point receives value.Clone() rather than the caller's object, while getColor returns
        // whatever the data object holds.
        this.point.setColor(value.Clone());
    }

    @Override
    public final int getLocation() {
        return this.point.getLocation();
    }

    @Override
    public final void setLocation(int value) {
        this.point.setLocation(value);
    }

    @Override
    public final int getMedianPointLocation() {
        return this.point.getMedianPointLocation();
    }

    @Override
    public final void setMedianPointLocation(int value) {
        this.point.setMedianPointLocation(value);
    }
}
