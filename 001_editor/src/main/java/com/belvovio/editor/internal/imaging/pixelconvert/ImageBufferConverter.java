package com.belvovio.editor.internal.imaging.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.CursorIterator;
import com.belvovio.editor.internal.pixel.RasterCursor;
import com.belvovio.editor.internal.imaging.raster.LockData;

/**
 * A base class for decoders that copy the image raster straight
 * into the pixel buffer through a cursor callback.
 */
public abstract class ImageBufferConverter extends RasterImageBase {
    /**
     * Creates a new pixel decoder.
     *
     * @param image  The image.
     * @param pixels The pixels.
     */
    protected ImageBufferConverter(RasterBitmap image, LockData pixels) {
        super(image, pixels);
    }

    /**
     * Fills the buffer with the image data.
     *
     * @param dst The data to fill.
     */
    @Override
    protected void fillBuffer(byte[] dst) {
        // Reads the image region at (x, y), width by height pixels.
        // createCursor decides how the destination bytes are laid out.
        RasterCursor source = new RasterCursor(x, y, width, height, getImage());
        ByteCursor buffer = createCursor(dst);

        CursorIterator it = new CursorIterator(x, y, width,
                height, source, buffer);
        // The subclass callback copies each pixel from the raster cursor to the buffer cursor.
        it.iterate(createCallback());
    }

    protected abstract CursorIterator.CursorCallback createCallback();
}
