/*
 * Draws a summary zoom frame by rendering each of its sections with the frame's x and y added to
 * the current transform offset. Hidden frames and frames with any NaN coordinate draw nothing.
 * Cancellation is checked on entry, and the same token is passed to every section renderer.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

import java.util.Iterator;

class SummaryZoomFrameRenderer extends ShapeRenderer2 {
    public SummaryZoomFrameRenderer (SummaryZoomFrame frame) {super(frame);
    }
    /**
     * The interruption check runs before the visibility test, so a pending request throws even for
     * a hidden frame.
     */
    @Override
    void renderTo(RenderContext3 context, SlideRenderContext slideRenderContext, InterruptionToken canceller) {canceller.throwIfInterruptionRequested();
        if (getShape().getHidden()) {
            return;
        }

        ShapeFrame frame = getFrame3();
        float x = frame.getX();
        float y = frame.getY();
        float width = frame.getWidth();
        float height = frame.getHeight();
        // This check runs before pushTransform, so an early return leaves the transform stack
        // unchanged.
        if (SingleUtils.isNaN(x) || SingleUtils.isNaN(y) || SingleUtils.isNaN(width) || SingleUtils.isNaN(height)) {
            return;
        }

        // Offset the current transform by the frame position while the sections are rendered.
       context.pushTransform(new Matrix2(context.getTransform().getM11(), context.getTransform().getM12(), context.getTransform().getM21(), context.getTransform().getM22(), context.getTransform().getOffsetX() + x, context.getTransform().getOffsetY() + y));
        Iterator iterator = ((SummaryZoomFrame) getShape()).getSummaryZoomCollection().iterator();
        try
        {
            while (iterator.hasNext()) {
                ((SummaryZoomSection) iterator.next()).getRenderer().renderTo(context, slideRenderContext, canceller);
            }
        } finally {
            // The iterator is disposed, when it supports disposal, even if a section renderer
            // throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
       // Restores the transform pushed before the section loop.
       context.popTransform();
    }
}
