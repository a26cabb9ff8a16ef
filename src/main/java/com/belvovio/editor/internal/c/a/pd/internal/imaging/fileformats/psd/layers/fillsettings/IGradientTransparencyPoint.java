/*
 * Contract for one gradient opacity stop: a double opacity plus integer location and median-point
 * location.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings;

public interface IGradientTransparencyPoint {
    double getOpacity();

    void setOpacity(double value);

    int getLocation();

    void setLocation(int value);

    int getMedianPointLocation();

    void setMedianPointLocation(int value);
}
