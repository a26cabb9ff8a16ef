/*
 * Draws arc outlines from shape records whenever the device context has no clip path. choose
 * derives the arc from the record's start point, end point and outer rectangle, and applyArc draws
 * it with the current pen.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.AbstractArcVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ShapeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Draws an arc outline with the current pen when no clip path is active.
 */
public class ImageRenderHandler extends AbstractArcVisitor {

    public ImageRenderHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    /**
     * The record is cast to ShapeRecord, so any other record type passed here fails the cast.
     */
    @Override
        public void choose(EmfRecord2 rec, DeviceContext dc) {
        ShapeRecord ecr = (ShapeRecord) rec;
        computeArc(ecr.getStart().getPoint().toVector(), ecr.getEnd().getPoint().toVector(),
                ecr.getOuter().getRectangle().getBounds(), dc);
    }

    /**
     * Selected only while no clip path is active.
     */
    @Override
        public boolean isChosen(EmfRecord2 rec, DeviceContext dc) {
        return !dc.hasClipPath();
    }

    /**
     * Bounds, start angle and sweep angle go unchanged to drawImageAt along with the pen.
     */
    @Override
        protected void applyArc(Rectangle2 bounds, float startAngle,
                            float sweepAngle, DeviceContext dc) {
        //try to draw outline
        ((RenderContext2) dc.getSurface()).drawImageAt(dc.getPen(),
                bounds.getBounds(), startAngle, sweepAngle);
    }
}
