/*
 * Fills a point set with the current brush, then outlines it with the current pen, skipping either
 * step when that object is null.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.PointSetOperator;

/**
 * Fills the points with the current brush and outlines them with the current pen, when set.
 */
public class SubpathHandler extends PointSetOperator {

    public SubpathHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    @Override
        protected void drawPoints(Vector2[] pts, DeviceContext dc) {
        RenderContext2 rc = (RenderContext2) dc.getSurface();
        if (dc.getBrush() != null) {
            // A rop mode of 1 passes 0 as drawPointsWithMode's last argument, and any other rop
            // mode passes 1.
            rc.drawPointsWithMode(dc.getBrush(), pts, dc.getRopMode() == 1 ? 0 : 1);
        }
        // The outline comes after the fill, so it is drawn on top of it.
        if (dc.getPen() != null)
            rc.fillPointArrayAlt(dc.getPen(), pts);
    }
}
