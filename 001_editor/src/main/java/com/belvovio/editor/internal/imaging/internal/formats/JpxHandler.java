/*
 * Decodes a JPX-filtered image stream into a RasterBitmap on first use, caching it for later calls
 * and for save.
 */
package com.belvovio.editor.internal.imaging.internal.formats;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.pdf.resources.DocumentStream;

public class JpxHandler extends ImageElement {
    private RasterBitmap image = null;

    public JpxHandler(DocumentStream dataSource) {
        super(dataSource, "jpx");
    }

    @Override
    public RasterBitmap getImage() {
        if (image != null) {
            return image;
        }
        else {
            // The raw stream bytes go straight to the RasterBitmap constructor. A runtime failure
            // returns null and leaves image unset, so a later call retries.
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
                return null;
            }
        }
    }

    @Override
    public void save(SeekableStream stream) {
        // Ensures a decode has been attempted; nothing is written when it failed.
        getImage();
        if (this.image != null) {
            this.image.save(stream, JpxHandler.jpxOptions);
        }
    }

    /**
     * Holds ImageFormat2.getJpeg(), so save writes with the same format object JpegHandler uses.
     */
    private static final ImageFormat2 jpxOptions = ImageFormat2.getJpeg();
}
