/*
 * Drives the pixel loaders. decode validates the locked data against the bitmap and returns early
 * unless decoding is needed. It then calls decodeToBuffer when getStride() equals getFormat() and
 * decodeToImage otherwise. Subclasses read the raw bytes through readPixelBytes and use the
 * inherited origin, row and stride fields.
 */
package com.belvovio.editor.internal.c.a.i.internal.factory;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.AccessViolationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.PixelAccessor;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.c.a.i.internal.pixel.PixelLoader;

/**
 * Base class for loaders that write raw pixel bytes of bitmap data into an image.
 */
public abstract class RasterLoader extends PixelAccessor implements PixelLoader {

    /**
     * The locked bitmap data whose buffer supplies the source bytes; the constructor sets it.
     */
    protected BitmapData2 imageData;

    public RasterLoader(Bitmap2 image, DecoderOptions decoderSettings, BitmapData2 imageData) {
        super(image, decoderSettings);
        this.imageData = imageData;
    }

    @Override
    public void decode() {
        // Validation runs before the early return, so invalid sizes or format combinations throw
        // even when nothing would be decoded.
        validateImageData(imageData);
        if (!shouldDecode()) {
            return;
        }
        if (this.getStride() == this.getFormat()) {
            decodeToBuffer();
        } else {
            decodeToImage();
        }

    }

    protected abstract void decodeToBuffer();
    protected abstract void decodeToImage();

    protected byte[] readPixelBytes() {
        // The buffer's array data must be a byte[]; any other type fails the cast with
        // ClassCastException.
        return (byte[]) (byte[]) imageData.getBuffer().getArray().getData();
    }

    private void validateImageData(BitmapData2 imageData) {
        if (hasColor(getSourceFormat())) {
            // The width check is skipped when the bitmap's pixel format is 197634, but the height
            // check applies whenever hasColor holds.
            if ((imageData.getWidth() > bitmap.getWidth() && bitmap.getPixelFormat() != 197634)
                || imageData.getHeight() > bitmap.getHeight()) {
                throw new AccessViolationException();
            }
        }
        if (this.getFormat() == 1052676 && this.getStride() != this.getFormat() && hasColor(getSourceFormat())) {
            throw new ArgumentException("Parameter 'format' is not valid");
        }
    }

    private boolean shouldDecode() {
        // Decoding happens when hasColor accepts the source format or when stride and format are
        // equal.
        return hasColor(this.getSourceFormat()) || this.getStride() == this.getFormat();
    }
}
