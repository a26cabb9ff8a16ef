/*
 * Base for loaders that move pixels from a decoder's raw bytes into the image region (x, y, width,
 * height) held by the superclass. transferRows pairs a raster cursor over that region with a byte
 * cursor over the raw bytes. A CursorIterator then walks both together and hands each position to
 * the callback the subclass supplies. mapPixel defaults to returning the value unchanged.
 */
package com.belvovio.editor.internal.imaging.pixelconvert;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.CursorIterator;
import com.belvovio.editor.internal.pixel.CursorIterator.CursorCallback;
import com.belvovio.editor.internal.pixel.RasterCursor;
import com.belvovio.editor.internal.imaging.raster.LockData;

public abstract class AbstractPixelLoader extends ConvertingRasterBase {

    protected AbstractPixelLoader(RasterBitmap image, LockData options, RawBitmap decoder) {
        super(image, options, decoder);
    }

    @Override
    protected void transferRows() {
        // The cursor and the iterator are built from the same region bounds, so image positions
        // and raw-buffer positions stay in step.
        RasterCursor cursor = new RasterCursor(x, y, width, height, getImage());
        ByteCursor byteCursor = createCursor(getRawBytes());

        CursorIterator iterator = new CursorIterator(x, y, width, height, cursor, byteCursor);
        iterator.iterate(createCallback());
    }

    /**
     * Subclasses decide how many bytes each visit reads and what it writes. Subclasses that
     * override transferRows with direct copying throw here instead.
     */
    protected abstract CursorCallback createCallback();

    @Override
    protected int mapPixel(int pixel) {
        return pixel;
    }
}
