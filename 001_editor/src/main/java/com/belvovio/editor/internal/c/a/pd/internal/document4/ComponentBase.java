package com.belvovio.editor.internal.c.a.pd.internal.document4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * A drawable node: its size in points, its bounds in pixels and the clip frame it belongs to.
 */
public abstract class ComponentBase extends Node2 {
    private double width;
    private double height;
    /**
     * Never replaced: the setter copies into this instance.
     */
    private final RectangleF2 boundsInPixels = new RectangleF2();
    /**
     * 0 means no clip frame.
     */
    private short clipId;

    public double getWidth() {
        return width;
    }

    public void setWidth(double value) {
        width = value;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double value) {
        height = value;
    }

    public RectangleF2 getBoundsInPixels() {
        return boundsInPixels;
    }

    public void setBoundsInPixels(RectangleF2 value) {
        value.CloneTo(boundsInPixels);
    }

    public final short getClipId() {
        return clipId;
    }

    public final void setClipId(short value) {
        clipId = value;
    }
}
