/*
 * Draws a brush's custom cap by writing its fill path straight to the sink. Each point is mapped
 * around the given origin, using a direction scaled by the ScaleCalculator. No pen or outline step
 * is involved, unlike the stroke-based renderer.
 */
package com.belvovio.editor.internal.c.a.s.internal.renderers2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath3;
import com.belvovio.editor.internal.geometry3.PathDispatcher;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.geometry3.PenState;
import com.belvovio.editor.internal.fo.scale.ScaleCalculator;

import java.awt.geom.AffineTransform;

public class TransformedPathRenderer extends ShapeRenderer2 {
    private final ScaleCalculator pathTransform;

    @Override
    protected void drawShape(final PathSink sink, GraphicsPath3 path, final float x, final float y, float x_, float y_) {
        // The scale multiplies only the direction, so (x, y) stays the fixed origin. For example,
        // a direction of (1, 0) with a scale of 2 doubles every local distance.
        float scale = this.pathTransform.computeScale(path);
        GraphicsPath2 fillPath = path.getFillPath();
        this.transformPath(fillPath, sink, x, y, x_ * scale, y_ * scale);
    }

    /**
     * Writes into the caller's sink without collecting a shape first. Each point, control points
     * included, goes through transformX and transformY, and closePath is passed on. end is not
     * passed on, so the caller's sink never sees that call from here.
     */
    private void transformPath(GraphicsPath2 path, final PathSink sink, final float x, final float y, final float x_, final float y_) {
        PathDispatcher.writeShape(GraphicsPath2.toShape(path), new PathSink() {
            @Override
            public void moveTo(float x1, float y1) {
                sink.moveTo(TransformedPathRenderer.this.transformX(x, x_, y_, x1, y1), TransformedPathRenderer.this.transformY(y, x_, y_, x1, y1));
            }

            @Override
            public void lineTo(float x1, float y1) {
                sink.lineTo(TransformedPathRenderer.this.transformX(x, x_, y_, x1, y1), TransformedPathRenderer.this.transformY(y, x_, y_, x1, y1));
            }

            @Override
            public void quadTo(float cx, float cy, float x1, float y1) {
                sink.quadTo(TransformedPathRenderer.this.transformX(x, x_, y_, cx, cy), TransformedPathRenderer.this.transformY(y, x_, y_, cx, cy), TransformedPathRenderer.this.transformX(x, x_, y_, x1, y1), TransformedPathRenderer.this.transformY(y, x_, y_, x1, y1));
            }

            @Override
            public void curveTo(float cx1, float cy1, float cx2, float cy2, float x1, float y1) {
                sink.curveTo(TransformedPathRenderer.this.transformX(x, x_, y_, cx1, cy1), TransformedPathRenderer.this.transformY(y, x_, y_, cx1, cy1), TransformedPathRenderer.this.transformX(x, x_, y_, cx2, cy2), TransformedPathRenderer.this.transformY(y, x_, y_, cx2, cy2), TransformedPathRenderer.this.transformX(x, x_, y_, x1, y1), TransformedPathRenderer.this.transformY(y, x_, y_, x1, y1));
            }

            @Override
            public void closePath() {
                sink.closePath();
            }

            @Override
            public void end() {
            }
        });
    }

    public TransformedPathRenderer(AffineTransform transform, PenState pathInfo) {
        super(pathInfo);
        // The ScaleCalculator is built once from the given transform and pen state and is reused
        // for every drawShape call.
        this.pathTransform = new ScaleCalculator(transform, pathInfo);
    }
}
