/*
 * Wraps a TransparencyPointData and forwards opacity, location and median-point access to it, so
 * every change writes straight through to the wrapped data. The public constructor makes fresh
 * data with median 50, while wrap and the package constructor share a caller's data object, as
 * GradientFillSettings.addTransparencyPoint does with data it creates. create builds a standalone
 * stop from three values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient.TransparencyPointData;

public class GradientTransparencyPoint implements IGradientTransparencyPoint {
    private TransparencyPointData pointData;

    public GradientTransparencyPoint() {
        this.pointData = new TransparencyPointData();
        this.pointData.setMedianPointLocation(50);
    }

    GradientTransparencyPoint(TransparencyPointData pointData) {
        this.pointData = pointData;
    }

    public static GradientTransparencyPoint wrap(TransparencyPointData pointData) {
        return new GradientTransparencyPoint(pointData);
    }

    /**
     * The median is set last, so it replaces the 50 set by the constructor.
     */
    public static GradientTransparencyPoint create(double opacity, int location, int medianPointLocation) {
        GradientTransparencyPoint result = new GradientTransparencyPoint();
        result.setOpacity(opacity);
        result.setLocation(location);
        result.setMedianPointLocation(medianPointLocation);
        return result;
    }

    @Override
    public final double getOpacity() {
        return this.pointData.getOpacity();
    }

    @Override
    public final void setOpacity(double value) {
        this.pointData.setOpacity(value);
    }

    @Override
    public final int getLocation() {
        return this.pointData.getLocation();
    }

    @Override
    public final void setLocation(int value) {
        this.pointData.setLocation(value);
    }

    @Override
    public final int getMedianPointLocation() {
        return this.pointData.getMedianPointLocation();
    }

    @Override
    public final void setMedianPointLocation(int value) {
        this.pointData.setMedianPointLocation(value);
    }
}
