package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
 * EMR_SETPIXELV record type.
 */
public final class EmfSetPixelV extends EmfDrawingRecordType {
    private Point pixel = new Point();
    private int argb32Color;

    public EmfSetPixelV(EmfRecord parentRecord) {
        super(parentRecord);
    }

    public EmfSetPixelV() {
        super(15);
    }

    /**
     * Gets a value indicating the coordinates of the point to set in the logical units.
     *
     * @return The coordinates of the point to set in the logical units.
     */
    public Point getPixel() {
        return pixel;
    }

    public void setPixel(Point value) {
        // Hands the held point to value.CloneTo instead of replacing it; getPixel returns that
        // same instance, and a null value throws.
        value.CloneTo(pixel);
    }

    public int getArgb32Color() {
        return argb32Color;
    }

    public void setArgb32Color(int value) {
        argb32Color = value;
    }
}
