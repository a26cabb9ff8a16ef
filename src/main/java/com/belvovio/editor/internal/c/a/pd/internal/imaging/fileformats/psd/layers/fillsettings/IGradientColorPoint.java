/*
 * Contract for one gradient color stop: a color plus integer location and median-point location,
 * each with a getter and setter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings;

import com.belvovio.editor.internal.c.a.c.Color;

public interface IGradientColorPoint {
    Color getColor();

    void setColor(Color value);

    int getLocation();

    void setLocation(int value);

    int getMedianPointLocation();

    void setMedianPointLocation(int value);
}
