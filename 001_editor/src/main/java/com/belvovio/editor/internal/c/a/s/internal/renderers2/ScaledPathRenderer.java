/*
 * Draws a brush's custom cap as a stroked outline. drawShape builds a pen from the current brush.
 * It then maps the cap's stroke path into place around an origin and a scaled direction. It loads
 * the mapped shape, the pen, an identity transform and an open flag into graphics2. A
 * StrokeOutlineBuilder then turns graphics2 into shape groups, and the outline, fill and clip of
 * each group are written to the sink. graphics2 is changed on every call, so those setters must
 * run before the builder is created.
 */
package com.belvovio.editor.internal.c.a.s.internal.renderers2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath3;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.geometry3.GeneralPathSink;
import com.belvovio.editor.internal.geometry3.PathDispatcher;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.geometry3.PenState;
import com.belvovio.editor.internal.geometry3.ShapeContext;
import com.belvovio.editor.internal.geometry3.StrokeOutlineBuilder;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.fo.scale.ScaleCalculator;
import com.belvovio.editor.internal.c.a.s.internal.shapes3.ShapeGroup;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

public class ScaledPathRenderer extends ShapeRenderer2 {
    /**
     * Changed by each drawShape call and then read by StrokeOutlineBuilder; it is built from the
     * context given to the constructor.
     */
    private final ShapeContext graphics2;
    private final ScaleCalculator pathTransform;

    @Override
    protected void drawShape(final PathSink sink, GraphicsPath3 path, final float x, final float y, float x_, float y_) {
        final Pen2 pen = this.buildContext(path);
        // Skips drawing when twice the pen width is below the minimum width: for a width of 0.4
        // and a minimum of 1.0, 0.8 < 1.0 and nothing is written to the sink.
        if (2.0F * pen.getWidth() < super.graphics.getMinWidth()) {
            return;
        }
        // The scale multiplies only the direction components, so the origin stays fixed while the
        // mapped shape grows or shrinks around it.
        float scale = this.pathTransform.computeScale(path);
        GraphicsPath2 strokePath = path.getStrokePath();
        Shape p = this.convertPath(strokePath, x, y, x_ * scale, y_ * scale);
        GraphicsPath2 wrap = GraphicsPath2.fromObject(p);
        this.graphics2.setShape(GraphicsPath2.toShape(wrap));
        // Puts in the pen built for this path but keeps the minimum width that graphics2 already
        // holds.
        this.graphics2.setPathInfo(new PenState(pen, this.graphics2.getPathInfo().getMinWidth()));
        // convertPath has already mapped the points into place, so the identity transform keeps
        // them from being moved a second time.
        this.graphics2.setTransform(Matrix2.IDENTITY.getAffineTransform());
        this.graphics2.setClosed(false);
        // The builder reads graphics2, so each setter above must run before this line.
        StrokeOutlineBuilder builder = new StrokeOutlineBuilder(this.graphics2);
        ShapeGroup[] groups = builder.getPaths().getShapes().toArray(new ShapeGroup[0]);
        int count = groups.length;

        for (int i = 0; i < count; ++i) {
            ShapeGroup shapeGroup = groups[i];
            // Each group writes its outline, then its fill, then its clip, and the groups follow
            // the order of the builder's list.
            PathDispatcher.writeShape(shapeGroup.outline, sink);
            PathDispatcher.writeShape(shapeGroup.fill, sink);
            PathDispatcher.writeShape(shapeGroup.clip, sink);
        }
    }

    /**
     * Builds a pen from the brush paint. Its transform keeps only the absolute x and y scale of
     * the brush transform, and each one below 1 is replaced by its reciprocal so both end up at
     * least 1: a scale of 0.5 becomes 2, and 3 stays 3.
     */
    private Pen2 buildContext(GraphicsPath3 path) {
        Pen2 g = new Pen2(super.graphics.getBrush().getPaint());
        AffineTransform t = super.graphics.getBrush().getTransform().getAffineTransform();
        double sx = Math.abs(t.getScaleX());
        double sy = Math.abs(t.getScaleY());
        double shx = Math.abs(t.getShearX());
        double shy = Math.abs(t.getShearY());
        g.setTransform(Matrix2.wrap(new AffineTransform(sx < 1.0D ? 1.0D / sx : sx, 0.0D, 0.0D, sy < 1.0D ? 1.0D / sy : sy, 0.0D, 0.0D)));
        // The width is set to the brush width times the path's miter limit only when neither scale
        // was replaced by its reciprocal; otherwise the pen keeps the width it was created with.
        if (sx >= 1.0D && sy >= 1.0D) {
            g.setWidth(super.graphics.getWidth() * path.getMiterLimit());
        }

        g.setLineJoin(path.getPenWidth());
        // These one-element arrays are out-parameters that getLastPoint fills with the start and
        // end cap values.
        int[] startCap = new int[1];
        int[] endCap = new int[1];
        path.getLastPoint(startCap, endCap);
        g.setStartCap(startCap[0]);
        g.setEndCap(endCap[0]);
        return g;
    }

    /**
     * Replays the path through PathDispatcher and maps every point, control points included, with
     * transformX and transformY before it goes into a GeneralPathSink; returns the shape collected
     * there.
     */
    private Shape convertPath(GraphicsPath2 path, final float x, final float y, final float x_, final float y_) {
        final GeneralPathSink sink = new GeneralPathSink();
        PathDispatcher.writeShape(GraphicsPath2.toShape(path), new PathSink() {
            @Override
            public void moveTo(float x1, float y1) {
                sink.moveTo(ScaledPathRenderer.this.transformX(x, x_, y_, x1, y1), ScaledPathRenderer.this.transformY(y, x_, y_, x1, y1));
            }

            @Override
            public void lineTo(float x1, float y1) {
                sink.lineTo(ScaledPathRenderer.this.transformX(x, x_, y_, x1, y1), ScaledPathRenderer.this.transformY(y, x_, y_, x1, y1));
            }

            @Override
            public void quadTo(float cx, float cy, float x1, float y1) {
                sink.quadTo(ScaledPathRenderer.this.transformX(x, x_, y_, cx, cy), ScaledPathRenderer.this.transformY(y, x_, y_, cx, cy), ScaledPathRenderer.this.transformX(x, x_, y_, x1, y1), ScaledPathRenderer.this.transformY(y, x_, y_, x1, y1));
            }

            @Override
            public void curveTo(float cx1, float cy1, float cx2, float cy2, float x1, float y1) {
                sink.curveTo(ScaledPathRenderer.this.transformX(x, x_, y_, cx1, cy1), ScaledPathRenderer.this.transformY(y, x_, y_, cx1, cy1), ScaledPathRenderer.this.transformX(x, x_, y_, cx2, cy2), ScaledPathRenderer.this.transformY(y, x_, y_, cx2, cy2), ScaledPathRenderer.this.transformX(x, x_, y_, x1, y1), ScaledPathRenderer.this.transformY(y, x_, y_, x1, y1));
            }

            @Override
            public void closePath() {
                sink.closePath();
            }

            @Override
            public void end() {
            }
        });
        return sink.getShape();
    }

    public ScaledPathRenderer(ShapeContext context) {
        super(context.getPathInfo());
        this.graphics2 = new ShapeContext(context);
        // Built once from the context's transform and path info and reused for every path this
        // renderer draws.
        this.pathTransform = new ScaleCalculator(context.getTransform(), context.getPathInfo());
    }
}
