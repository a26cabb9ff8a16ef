/*
 * Wraps a GraphicsContext2 created for one raster image and exposes a few drawing operations on
 * it. The context's handle is read once in the constructor and kept after the context is released,
 * because releaseCanvas passes it to endPathState before disposing the context. dispose goes
 * through disposeResources, whose flag turns every later call into a no-op, while releaseCanvas
 * can also be called directly and is guarded by its null check. After either one, the drawing
 * methods must not be used, since the context field is then null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public class DrawingCanvas implements Disposable {
    private boolean disposed = false;
    private GraphicsContext2 canvas;
    private final int handle;

    public DrawingCanvas(ImageSource image) {
        this(image.getNativeImage());
    }

    public DrawingCanvas(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.RasterImage2 image) {
        canvas = GraphicsContext2.forPage(image);
        handle = canvas.getHandle();
    }

    @Override
    public void dispose() {
        this.disposeResources(true);
        GarbageCollector.touch(this);
    }

    protected void disposeResources(boolean disposing) {
        if (disposed) {
            return;
        }
        releaseCanvas();
        disposed = true;
    }

    public void releaseCanvas() {
        if (canvas != null) {
            canvas.endPathState(handle);
            canvas.dispose();
            canvas = null;
        }
    }

    public void clearCanvas() {
        // Clearing makes the same call as endPath.
        endPath();
    }

    public void beginPath() {
        canvas.beginPathState(2);
    }

    public void endPath() {
        canvas.endPathState(3);
    }

    public void applyClip() {
        canvas.applyClipState(7);
    }

    public void scaleUniform(float scale) {
        canvas.scaleTransform(scale, scale);
    }

    // Fills a width x height area at the origin with the given color; x and y are not used.
    public void drawImage(
        DrawingColor color, float x, float y, float width, float height) {
        // The brush is disposed in finally so it is released even when fillRect throws.
        Brush2 brush = new SolidBrush2(color.toColorValue());
        try {
            canvas.fillRect(brush, 0, 0, width, height);
        } finally {
            brush.dispose();
        }
    }

    public GraphicsContext2 getCanvas() {
        return canvas;
    }
}
