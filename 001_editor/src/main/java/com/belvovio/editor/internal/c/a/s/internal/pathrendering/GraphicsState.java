/*
 * Snapshots a Graphics2D's transform, paint, clip, stroke and rendering hints at construction,
 * along with the render context's matrix and the target paint's matrix, and writes them all back
 * in restore. Callers build it before changing state and call restore afterwards with the same
 * three objects. The hints are cloned, so the snapshot does not share the object that
 * getRenderingHints returned.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathrendering;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

public class GraphicsState
{
    private final AffineTransform transform;
    private final Paint paint;
    private final Shape clip;
    private final Stroke stroke;
    private final RenderingHints renderingHints;
    private final Matrix2 savedFillState;
    private final Matrix2 savedClipState;
    
    public GraphicsState(final RenderContext2 fillContext, final Graphics2D g, final TransformablePaint target) {
        this.transform = g.getTransform();
        this.paint = g.getPaint();
        this.clip = g.getClip();
        this.stroke = g.getStroke();
        this.renderingHints = (RenderingHints)g.getRenderingHints().clone();
        this.savedFillState = fillContext.getTransform10();
        this.savedClipState = target.getTransform();
    }
    
    public void restore(final RenderContext2 fillContext, final Graphics2D g, final TransformablePaint target) {
        g.setTransform(this.transform);
        g.setPaint(this.paint);
        g.setClip(this.clip);
        g.setStroke(this.stroke);
        g.setRenderingHints(this.renderingHints);
        // A saved matrix that is not invertible is skipped, which leaves the current matrix in
        // place instead of restoring a singular one.
        if (this.savedFillState.isInvertible()) {
            fillContext.setTransform14(this.savedFillState);
        }
        if (this.savedClipState.isInvertible()) {
            target.setTransform12(this.savedClipState);
        }
    }
}
