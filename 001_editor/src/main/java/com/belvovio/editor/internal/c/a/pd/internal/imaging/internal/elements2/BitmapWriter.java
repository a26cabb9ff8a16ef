/*
 * Collects pixel blocks into an in-memory bitmap of a fixed size and, when disposed, encodes that
 * bitmap and stores the encoded bytes as the shape's pixel data. The constructor allocates the
 * bitmap, writeData copies each block into it, and dispose encodes it as PNG and then releases it,
 * so all writes must come before dispose.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Writes bitmap data to <see cref="BitmapShape"/>.
 */
public class BitmapWriter implements Disposable {

    private final BitmapShape shape;
    private final Bitmap2 bitmap;

    /**
     * Initializes a new instance of the {@see BitmapWriter} class.
     *
     * @param size The size of target image.
     * @param shape The shape.
     */
    public BitmapWriter(Size2 size, BitmapShape shape) {
        this.shape = shape;
        // The bitmap size is fixed here, so the source areas passed to writeData are expected to
        // lie within it.
        this.bitmap = new Bitmap2(size.getWidth(), size.getHeight());
    }

    /**
     * Writes the data.
     *
     * @param data The data.
     * @param sourceArea The source area.
     */
    public final void writeData(int[] data, Rectangle2 sourceArea) {
        BitmapShape.writePixels(this.bitmap, data, sourceArea);
    }

    @Override
    public final void dispose() {
        // finish reads the bitmap, so it has to run before the bitmap is disposed on the next
        // line.
        this.finish(0, ImageFormat2.getPng());
        this.bitmap.dispose();
    }

    private void finish(int mode, ImageFormat2 format) {
        this.shape.setRenderMode(mode);

        MemoryStream2 memoryStream = new MemoryStream2();
        try {
            this.bitmap.saveTo(memoryStream, format);
            this.shape.setPixelData(memoryStream.toArray());

            // dispose always passes PNG, so the BMP pass-through branch is not taken on that path.
            if (format.equals(ImageFormat2.getBmp())) {
                this.shape.setPixelData(RasterImage2.passThrough(this.shape.getPixelData()));
            }
        } finally {
            // The stream is released even if encoding or storing the bytes throws.
            memoryStream.dispose();
        }
    }
}
