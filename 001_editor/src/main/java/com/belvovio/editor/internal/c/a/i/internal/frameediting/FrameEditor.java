/*
 * Routes edit requests for a single TIFF frame. Rotate-flip and crop go to path editors, which
 * first adjust the frame's Bezier path points and then change the frame; pixel writes and fills go
 * straight to the frame. The constructor builds both helper editors over the same frame, so all
 * three objects share one weakly held target.
 */
package com.belvovio.editor.internal.c.a.i.internal.frameediting;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffFrame;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.licensing.metering.LicenseManager;
import com.belvovio.editor.internal.c.a.i.internal.pathediting.CropEditor;
import com.belvovio.editor.internal.c.a.i.internal.pathediting.RotateFlipEditor;
import com.belvovio.editor.internal.c.a.i.internal.pixels.EditHandler;

import java.lang.ref.WeakReference;

/**
 * Applies the required edits to the frame.
 */
public class FrameEditor implements EditHandler {
    /**
     * Held weakly so this handler does not keep the frame alive; get() returns null once the frame
     * has been collected.
     */
    private final WeakReference<TiffFrame> frameReference;
    private final RotateFlipEditor rotateFlipEditor;
    private final CropEditor cropEditor;

    public FrameEditor(TiffFrame frame) {
        if (frame == null) {
            throw new ArgumentNullException("frame");
        }
        this.frameReference = new WeakReference<TiffFrame>(frame);
        this.rotateFlipEditor = new RotateFlipEditor(frame);
        this.cropEditor = new CropEditor(frame);
    }

    @Override
    public final void rotateFlip(int rotateFlipType) {
        rotateFlipEditor.rotateFlip2(rotateFlipType);
    }

    @Override
    public final void apply(int x, int y, int pixel) {
        TiffFrame frame = frameReference.get();
        if (frame != null) {
            frame.applyInternal(x, y, pixel);
            // Runs only after the pixel was written and only while the frame is still reachable,
            // so a collected frame makes apply do nothing.
            frame.registerOperation(LicenseManager.currentMethodName());
        }
    }

    @Override
    public final void fill(float gradientAngle, boolean line, Color color) {
        frameReference.get().fillInternal(gradientAngle, line, color);
    }

    @Override
    public final void crop(Rectangle rectangle) {
        cropEditor.crop2(rectangle);
    }

    @Override
    public final void scale(double k, double origin, int e) {
        throw new NotImplementedException();
    }
}
