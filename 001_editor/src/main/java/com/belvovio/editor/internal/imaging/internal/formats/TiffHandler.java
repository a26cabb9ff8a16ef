/*
 * Decodes a CCITTFax-filtered image stream into a RasterBitmap on first use, caches it, and saves
 * it in TIFF format.
 */
package com.belvovio.editor.internal.imaging.internal.formats;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.pdf.resources.DocumentStream;

public class TiffHandler extends ImageElement {
    private RasterBitmap image;

    public TiffHandler(DocumentStream  dataSource) {
        super(dataSource, "tiff");
    }

    @Override
    public RasterBitmap getImage() {
        if (image != null) {
            return image;
        }
        else {
            // Stream bytes are handed unchanged to the RasterBitmap constructor. The memory stream
            // is disposed once construction ends, whether or not it succeeded.
            try {
                byte[] bytes = getWrapper().getBytes();
                MemoryStream2 memoryStream = new MemoryStream2(bytes);
                try {
                    this.image = new RasterBitmap(memoryStream);
                    return this.image;
                } finally {
                    if (memoryStream != null) {
                        memoryStream.dispose();
                    }
                }
            } catch (RuntimeException e) {
                // A runtime failure returns null without caching, so the next call tries again.
                return null;
            }
        }
    }

    @Override
    public void save(SeekableStream stream) {
        // Triggers the lazy decode; if that gave null, save writes nothing.
        getImage();
        if (this.image != null) {
            this.image.save(stream, TiffHandler.tiffOptions);
        }
    }

    private static final ImageFormat2 tiffOptions = ImageFormat2.getTiff();
}
