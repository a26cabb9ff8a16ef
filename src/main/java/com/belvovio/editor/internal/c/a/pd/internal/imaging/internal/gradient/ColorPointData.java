package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradient;

import com.belvovio.editor.internal.c.a.c.Color;

/**
 * The data of one colour stop of a gradient fill: colour, location, median point and stop type.
 * fillsettings.GradientColorPoint reads and writes it.
 */
public class ColorPointData {
    private Color color;
    private int location;
    private int medianPointLocation;
    private int type;

    public Color getColor() {
        return this.color;
    }

    public void setColor(Color value) {
        this.color = value;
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

    public void setType(int value) {
        this.type = value;
    }
}
