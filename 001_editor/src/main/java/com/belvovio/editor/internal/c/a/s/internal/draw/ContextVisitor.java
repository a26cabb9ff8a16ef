/*
 * Wraps record playback in render-target setup taken from the graphics context. play scales the
 * target transform by the whole-number factor DPI/96 when page unit is 1. It then updates
 * context.modified through MatrixBuilder.finishLayer, clips the target, forwards the record to
 * delegate, and finally restores the transform. The remaining overrides draw straight onto the
 * target: image-brush paths through MatrixBuilder.drawImage, nested metafiles through
 * MetafileRenderer, and clip rectangles through setPathFillMode. PathRenderer, ShapeRenderer2 and
 * TextRenderer each build one instance over themselves.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.MatrixBuilder;
import com.belvovio.editor.internal.metafile.player.PlayerBase;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.render.metafile.MetafileRenderer;

/**
 * Applies the context's transform and clip to the render target while playing records.
 */
public class ContextVisitor extends RecordPlayer {
    public ContextVisitor(PlayerBase base){
        super(base);
    }
    @Override
    public void play(EmfPlusRecord2 r,GraphicsContext2 context) {
        // Every method here that touches the target casts it to RenderContext2, so a context
        // holding any other target type fails with ClassCastException.
        RenderContext2 target = (RenderContext2) context.getTarget();
        // oldTr is read before any scaling and set back in the finally block, even when delegate
        // play throws.
        Matrix2 oldTr = target.getTransform10();

        // Scale by DPI / 96 when the page unit is 1 and the DPI exceeds 96
        final int screenScale = r.getContext().getFirstPage().getLogicalDpiY() / 96;
        // The division is on integers: DPI 192 gives 2 and a 2x scale, while DPI 144 gives 1, so
        // factors below 2 apply no scaling.
        if (context.getPageUnit() == 1 && screenScale > 1) {
            Matrix2 scaledTransfrom = target.getTransform10();
            scaledTransfrom.multiply(new Matrix2(screenScale, 0, 0, screenScale, 0, 0), 1);
            target.setTransform14(scaledTransfrom);
        }

        try {
            // The flag returned by finishLayer replaces context.modified, so later records see the
            // updated value.
            context.modified = MatrixBuilder.finishLayer(target,
                    context.getClipRegion(),
                    context.getCombinedTransform(),
                    context.modified);

            // The inverted combined transform is applied to the result of getVisibleClip().copy(),
            // so the clip passed to MatrixBuilder.clip is the visible clip mapped through that
            // inverse.
            ClipRegion visibleClip = context.getVisibleClip().copy();
            Matrix2 m = context.getCombinedTransform();
            m.invert();
            visibleClip.transform(m);
            MatrixBuilder.clip(target, visibleClip);

            this.delegate.play(r, context);
        } finally {
            target.setTransform14(oldTr);
        }
    }

    @Override
    public void playPath(ImageBase brush, PointF2[] pts, RectangleF2 bounds,
                         int tag,
                         ImageAttributes2 imageAttrs,
                         GraphicsContext2 context) {
        RenderContext2 target = (RenderContext2) context.getTarget();
        MatrixBuilder.drawImage(brush, pts, bounds.copyRect(), tag, imageAttrs, target);
    }

    @Override
    public void playImage(Metafile metafile, PointF2[] destPts, Matrix2 transform, RectangleF2 srcRect,GraphicsContext2 context) {
        MetafileRenderer renderer = MetafileRenderer.create(metafile);
        renderer.create(context.getClip());
        renderer.play(context.getTarget(), transform);
    }

    @Override
    public void playClip(RectangleF2 clip, Matrix2 transform, int CombineMode,
                          GraphicsContext2 context) {
        RenderContext2 target = (RenderContext2) context.getTarget();
        target.setPathFillMode(clip.copyRect(), CombineMode);
    }
}
