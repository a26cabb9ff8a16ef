/*
 * Swaps a render context's bounds for a path's bounds and later puts things back. applyTransform
 * and restoreWrapper act on the context in element 0 of a caller's array, while setTransform and
 * restore act on the owner's render params. Each pair shares the saved-bounds and effectWrapper
 * fields, so one instance should serve one apply-and-restore pair at a time. A SlideShapeRenderer
 * is swapped for its copy while drawing, and restoring puts the original back after moving the
 * copy's paragraph path state into it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;

class PathTransformState {
    private com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 transformedPath;
    private ChartLayout owner;
    private SlideShapeRenderer effectWrapper;

    PathTransformState(ChartLayout owner) {
        transformedPath = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2();
        this.owner = owner;
    }

    /**
     * Leaves owner null, so only the array-based pair can be used; setTransform and restore
     * dereference owner.
     */
    PathTransformState() {
        transformedPath = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2();
    }

    final void applyTransform(RenderContext3[] renderContext, com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 pathBounds) {
        // The array lets the replacement copy reach the caller, and the original is kept so
        // restoreWrapper can put it back.
        if (TypeHelper.isInstance2(renderContext[0], SlideShapeRenderer.class)) {
            effectWrapper = (SlideShapeRenderer)renderContext[0];
            renderContext[0] = effectWrapper.copy();
        }

        renderContext[0].getBounds().copyTo(transformedPath);
        renderContext[0].setBounds(pathBounds.copyRect());
    }

    final void setTransform(com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 pathBounds) {
        com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 pathBounds1 = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(pathBounds.getX(), pathBounds.getY(), pathBounds.getWidth(), pathBounds.getHeight());
        if (TypeHelper.isInstance2(owner.getRenderParams(), SlideShapeRenderer.class)) {
            effectWrapper = (SlideShapeRenderer)owner.getRenderParams();
            owner.setRenderParams(effectWrapper.copy());
            // With a wrapper, the new bounds are first cut down to the copy's clip bounds.
            owner.getRenderParams().getClipBounds().intersectWith(pathBounds1.copyRect()).copyTo(pathBounds1);
        }

        owner.getRenderParams().getBounds().copyTo(transformedPath);
        owner.getRenderParams().setBounds(pathBounds1.copyRect());
    }

    final void restoreWrapper(RenderContext3[] renderContext) {
        if (effectWrapper != null) {
            ParagraphElement2 path = TypeHelper.asType(renderContext[0], SlideShapeRenderer.class).getPathState();
            effectWrapper.getPathState().setParagraph(path);
            renderContext[0] = effectWrapper;
        } else {
            renderContext[0].setBounds(transformedPath.copyRect());
        }

    }

    final void restore() {
        if (effectWrapper != null) {
            ParagraphElement2 path = TypeHelper.asType(owner.getRenderParams(), SlideShapeRenderer.class).getPathState();
            effectWrapper.getPathState().setParagraph(path);
            owner.setRenderParams(effectWrapper);
        } else {
            owner.getRenderParams().setBounds(transformedPath.copyRect());
        }

    }
}
