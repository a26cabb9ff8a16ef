/*
 * Draws a rectangle record as a filled shape taken from its inherited bounds, then outlines the
 * same shape only when the renderer reports isFillChanged. The bounds come from the constructor
 * argument, and the record type code is fixed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.RectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

import java.awt.Rectangle;
import java.awt.Shape;

public final class ClipRectangleRecord extends RectangleRecord {
    /**
     * Leaves the inherited bounds unassigned, so they must be set before render, which hands them
     * straight to the renderer.
     */
    public ClipRectangleRecord() {
    }

    public ClipRectangleRecord(Rectangle bounds) {
        this.bounds = bounds;
    }

    @Override
    public int getRecordType() {
        return 0x0000002B;
    }

    /**
     * EMR_RECTANGLE: filled with the brush, and outlined with the pen only when the outline differs
     * from the fill (as for the ellipse).
     */
    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int repeatCount) throws ImageFormatException {
        Shape shape = this.bounds;

        renderer.fillShape(shape);
        if (renderer.isFillChanged()) {
            renderer.drawShape(shape);
        }
    }
}
