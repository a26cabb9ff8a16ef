package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;

import java.awt.image.BufferedImage;

/**
 * Represents a template for image frame.
 */
abstract class ImageFrame extends TimedElement {

    final RasterBitmap frameSource;

    protected ImageFrame(double duration, RasterBitmap frameSource) {
        super(duration);
        this.frameSource = frameSource;
    }

    /**
     * Returns the frame as an image.
     *
     * @return frame image.
     */
    public final BufferedImage getFrame() {
        // Converts a deep copy, so producing the image never touches the shared frameSource.
        final RasterBitmap bitmap = copyFrameSource();
        return RasterBitmap.toBufferedImage(bitmap);
    }

    /**
     * @return a clone of frame source.
     */
    public final RasterBitmap copyFrameSource() {
        // frameSource must be non-null; it is set once in the constructor and never reassigned.
        return (RasterBitmap) frameSource.deepClone();
    }
}
