/*
 * Wraps a drawing canvas created over a bitmap and exposes a few drawing and state operations on
 * it. The canvas id is captured at construction so that releasing the context can restore the
 * canvas to that state before disposing it. Disposal runs once; later calls are ignored because of
 * the disposed flag. Every drawing method goes through handle, so none of them may be called after
 * releaseHandle has cleared it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;

public class DrawingContext implements Disposable {

    boolean disposed = false;

    private com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas handle;

    /**
     * Id of the canvas as it was right after creation, used by releaseHandle to restore that state
     * before the canvas is disposed.
     */
    private final int handleId;

    public DrawingContext(final RasterImage2 canvasImage) {
        this(canvasImage.getImage());
    }

    public DrawingContext(final Bitmap2 canvasImage) {
        this.handle = com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas.create(canvasImage);
        this.handleId = this.handle.getId();
    }

    public void dispose() {
        disposeResources(true);
        // Finalization is suppressed only after resources are released, so a failure during
        // release leaves the object eligible for finalization.
        GarbageCollector.suppressFinalize(this);
    }

    protected void disposeResources(boolean disposing) {
        if (this.disposed) {
            return;
        }

        releaseHandle();
        // The flag is set after releaseHandle, so a second dispose returns early without touching
        // the already cleared handle.
        this.disposed = true;
    }

    public void releaseHandle() {
        if (this.handle != null) {
            this.handle.restore(this.handleId);
            this.handle.dispose();
            // Clearing the field makes further releaseHandle calls no-ops and is why drawing
            // methods cannot be used afterwards.
            this.handle = null;
        }
    }

    public void resetState() {
        // Same as popState; it undoes one level saved by pushState.
        popState();
    }

    public void pushState() {
        this.handle.save(2);
    }

    public void popState() {
        this.handle.restore(3);
    }

    public void setRenderMode() {
        this.handle
                .setRenderMode(7);
    }

    public void setScale(final float x) {
        // Both axes get the same factor, so setScale(2) doubles width and height alike.
        float y = x;
        this.handle.scaleTransform(x, y);
    }

    public void drawImage(final Color2 image, float x, float y,
                          float w, float h) {
        // The native image is wrapped in a temporary options object for the draw call and disposed
        // in the finally block even if drawing throws.
        final PositionedTextOptions canvasImage = new PositionedTextOptions(image.getImage().getNativeImage());
        try {
            // The image is stretched to w by h from the canvas origin.
            this.handle.drawImage(canvasImage, 0.0F, 0.0F, w, h);
        } finally {
            if (canvasImage != null) {
                canvasImage.dispose();
            }
        }
    }

    public Canvas getContext() {
        return handle;
    }

}
