/*
 * Builds a shape outline of horizontal bands centred vertically in the given rectangle, each
 * spanning 13.5% to 86.5% of its width and shifted by the current drawing position. createGeometry
 * sizes the bands from the renderer's first two adjust values or from default fractions, then
 * emits either two lines or two closed rectangles, and records the band extent for
 * resolveTextBounds. Call createGeometry before resolveTextBounds, since the latter only returns
 * what was last stored.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.core.model.shapes.system.runtime.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class BracketShape3 extends BaseShape
{
    /**
     * Text area returned by resolveTextBounds; starts as the shape's size at the start position
     * and is replaced only when the two-rectangle branch of createGeometry runs.
     */
    private RectF bounds;
    
    BracketShape3(final Canvas canvas, final float currentX, final float currentY, final ShapeStyle shape) throws Exception {
        super(canvas, currentX, currentY, shape);
        this.bounds = new RectF();
        this.bounds = new RectF(currentX, currentY, shape.getBounds().getWidth(), shape.getBounds().getHeight());
    }
    
    @Override
    GeometryPath createGeometry(final RectF rect) {
        final GeometryPath gp = new GeometryPath();
        final PointF2[] pts = new PointF2[8];
        float adj2;
        float adj1 = adj2 = 0.0f;
        if (this.shape.getRenderer() != null) {
            if (this.shape.getRenderer().adjustValues.size() > 0) {
                // Each converted adjust value is divided by 100000 and scaled by min(width,
                // height), so a converted 50000 gives half the shorter side.
                adj1 = Math.min(rect.getWidth(), rect.getHeight()) * AdjustValueConverter.convert(this.shape.getRenderer().adjustValues.get(0)) / 100000.0f;
                adj2 = Math.min(rect.getWidth(), rect.getHeight()) * AdjustValueConverter.convert(this.shape.getRenderer().adjustValues.get(1)) / 100000.0f;
            }
            else {
                // Default band sizes; for a 100 by 200 rectangle, adj1 is 24.562 and adj2 is
                // 11.76.
                adj1 = Math.min(rect.getWidth(), rect.getHeight()) * 0.24562f;
                adj2 = Math.min(rect.getWidth(), rect.getHeight()) * 0.1176f;
            }
        }
        else {
            adj1 = Math.min(rect.getWidth(), rect.getHeight()) * 0.24562f;
            adj2 = Math.min(rect.getWidth(), rect.getHeight()) * 0.1176f;
        }
        // With no band height but a non-zero gap, draws just two open lines adj2 apart and returns
        // before the text bounds are updated.
        if (adj1 <= 0.0f && adj2 != 0.0f) {
            pts[0] = new PointF2(0.135f * rect.getWidth() + this.currentX, (rect.getHeight() - adj2) / 2.0f + this.currentY);
            pts[1] = new PointF2(0.865f * rect.getWidth() + this.currentX, (rect.getHeight() - adj2) / 2.0f + this.currentY);
            pts[2] = new PointF2(0.135f * rect.getWidth() + this.currentX, (rect.getHeight() - adj2) / 2.0f + adj2 + this.currentY);
            pts[3] = new PointF2(0.865f * rect.getWidth() + this.currentX, (rect.getHeight() - adj2) / 2.0f + adj2 + this.currentY);
            gp.addLine(pts[0], pts[1]);
            gp.startFigure();
            gp.addLine(pts[2], pts[3]);
            gp.startFigure();
            return gp;
        }
        else if (adj1 == 0.0f && adj2 == 0.0f) {
            pts[0] = new PointF2(0.135f * rect.getWidth() + this.currentX, rect.getHeight() / 2.0f + this.currentY);
            pts[1] = new PointF2(0.865f * rect.getWidth() + this.currentX, rect.getHeight() / 2.0f + this.currentY);
            gp.addLine(pts[0], pts[1]);
            gp.addLine(pts[1], pts[0]);
            gp.closeFigure();
        }
        else {
            // Two rectangles adj1 tall with an adj2 gap, whose total height 2*adj1+adj2 is
            // centred: in the 100 by 200 example the top is (200-60.884)/2 = 69.558, the gap runs
            // from 94.12 to 105.88, and the bottom is 130.442.
            pts[0] = new PointF2(0.135f * rect.getWidth() + this.currentX, (rect.getHeight() - 2.0f * adj1 - adj2) / 2.0f + this.currentY);
            pts[1] = new PointF2(0.865f * rect.getWidth() + this.currentX, (rect.getHeight() - 2.0f * adj1 - adj2) / 2.0f + this.currentY);
            pts[2] = new PointF2(0.865f * rect.getWidth() + this.currentX, (rect.getHeight() - 2.0f * adj1 - adj2) / 2.0f + adj1 + this.currentY);
            pts[3] = new PointF2(0.135f * rect.getWidth() + this.currentX, (rect.getHeight() - 2.0f * adj1 - adj2) / 2.0f + adj1 + this.currentY);
            pts[4] = new PointF2(0.135f * rect.getWidth() + this.currentX, (rect.getHeight() - 2.0f * adj1 - adj2) / 2.0f + adj1 + adj2 + this.currentY);
            pts[5] = new PointF2(0.865f * rect.getWidth() + this.currentX, (rect.getHeight() - 2.0f * adj1 - adj2) / 2.0f + adj1 + adj2 + this.currentY);
            pts[6] = new PointF2(0.865f * rect.getWidth() + this.currentX, (rect.getHeight() - 2.0f * adj1 - adj2) / 2.0f + adj1 + adj2 + adj1 + this.currentY);
            pts[7] = new PointF2(0.135f * rect.getWidth() + this.currentX, (rect.getHeight() - 2.0f * adj1 - adj2) / 2.0f + adj1 + adj2 + adj1 + this.currentY);
            gp.addLine(pts[0], pts[1]);
            gp.addLine(pts[1], pts[2]);
            gp.addLine(pts[2], pts[3]);
            gp.addLine(pts[3], pts[0]);
            gp.closeFigure();
            gp.addLine(pts[4], pts[5]);
            gp.addLine(pts[5], pts[6]);
            gp.addLine(pts[6], pts[7]);
            gp.addLine(pts[7], pts[4]);
            gp.closeFigure();
        }
        // Text bounds cover both rectangles: width from the 13.5% edge to the 86.5% edge, and
        // height from pts[0] down to pts[7], which is 2*adj1+adj2.
        this.bounds = new RectF(pts[0].getX(), pts[0].getY(), pts[1].getX() - pts[0].getX(), pts[7].getY() - pts[0].getY());
        return gp;
    }
    
    @Override
    RectF resolveTextBounds(final RectF bounds) {
        return this.bounds;
    }
}
