/*
 * Fills a frame around a region: the region from the record's brush is grown outward by the
 * record's margins, the original region is excluded, and what remains is filled with the paint
 * looked up by the record's id. The render context's format is saved first and restored at the
 * end.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.ShapeOperationBase;
import com.belvovio.editor.internal.metafile.records9.PenRecord;

/**
 * Fills a region, grown by the record's margins, with the record's brush.
 */
public class ShapeBoxHandler extends ShapeOperationBase {

    public ShapeBoxHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    @Override
        protected void applyOperation(PenRecord prec, DeviceContext dc) {
        RenderContext2 rc = (RenderContext2) dc.getSurface();
        GraphicsState oldState = rc.getFormat();
        // The paint is looked up by the value of getHeight(), and the region comes from the
        // record's brush.
        TransformablePaint paint = dc.getObjectById(prec.getHeight());
        ClipRegion rgn = prec.getBrush().toPathData();
        // If either the paint or the region is null nothing is drawn, but the format is still
        // restored below.
        if (paint != null && rgn != null) {
            RectangleF2 bnds = rgn.getBounds(rc).copyRect();
            // The three points are the corners (upper-left, upper-right, lower-left) of the bounds
            // grown by getMode() on each side horizontally and by getFlags() vertically. Example:
            // bounds (10, 20, 100, 50) with mode 2 and flags 3 give (8, 17), (112, 17) and (8,
            // 73).
            PointF2[] points = new PointF2[3];
            points[0] = new PointF2(bnds.getLocation().getX() - prec.getMode(),
                    bnds.getLocation().getY() - prec.getFlags());
            points[1] = new PointF2(bnds.getLocation().getX() - prec.getMode() +
                    bnds.getWidth() + prec.getMode() * 2,
                    bnds.getLocation().getY() - prec.getFlags());
            points[2] = new PointF2(bnds.getLocation().getX() - prec.getMode(),
                    bnds.getLocation().getY() - prec.getFlags() + bnds.getHeight()
                            + prec.getFlags() * 2);
            // The matrix maps the bounds rectangle onto the grown corners, so the copied region is
            // scaled outward to cover them.
            Matrix2 filltrans = new Matrix2(bnds.copyRect(), points);
            ClipRegion notInsideRgn = rgn.copy();
            notInsideRgn.transform(filltrans);
            // Excluding the original region leaves only the band between it and its grown copy.
            notInsideRgn.exclude(rgn);
            rc.drawShapeWithMode(paint, notInsideRgn);
        }
        // Runs on both paths, so the format is restored whether or not anything was filled.
        rc.setFormat(oldState);
    }
}
