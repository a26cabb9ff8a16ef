package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient;

/**
 * The data of one transparency stop of a gradient fill: opacity, location and median point.
 * fillsettings.GradientTransparencyPoint reads and writes it.
 */
public class TransparencyPointData {
    private double opacity;
    private int location;
    private int medianPointLocation;

    public double getOpacity() {
        return this.opacity;
    }

    public void setOpacity(double value) {
        this.opacity = value;
    }

    public int getLocation() {
        return this.location;
    }

    public void setLocation(int value) {
        this.location = value;
    }

    public int getMedianPointLocation() {
        return this.medianPointLocation;
    }

    public void setMedianPointLocation(int value) {
        this.medianPointLocation = value;
    }
}
