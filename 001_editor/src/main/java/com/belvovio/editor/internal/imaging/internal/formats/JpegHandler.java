/*
 * Decodes a JPEG-filtered image stream on first request and caches the result, which save then
 * writes out in JPEG format.
 */
package com.belvovio.editor.internal.imaging.internal.formats;

import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.pdf.resources.DocumentStream;

public class JpegHandler extends ImageElement {
    private RasterBitmap image;
    /**
     * Holds the stream bytes read by the most recent decode attempt.
     */
    private byte[] rawBytes;

    public JpegHandler(DocumentStream
             dataSource) {
        super(dataSource, "jpg");
    }

    @Override
    public RasterBitmap getImage() {
        // Only a successful decode is cached. On empty data or an exception, image stays null and
        // the next call reads and decodes again.
        if (image != null) {
            return image;
        }
        else {
            try {
                rawBytes = getWrapper().getBytes();
                // An empty stream returns null without attempting a decode.
                if (rawBytes.length == 0) {
                    return null;
                }
                MemoryStream2 memoryStream = new MemoryStream2(rawBytes);
                try {
                    // The bytes are loaded into an ImageBase, encoded as JPEG into a temporary
                    // stream, and wrapped in a RasterBitmap. The nested finally blocks dispose the
                    // temporary stream, the ImageBase and the input stream in reverse order of
                    // creation.
                    ImageBase imageBase = ImageBase.loadStream(memoryStream);
                    try {
                        if (imageBase != null) {
                            MemoryStream2 memoryStream2 = new MemoryStream2();
                            try {
                                imageBase.saveToStream(memoryStream2, JpegHandler.jpegOptions);
                                this.image = new RasterBitmap(imageBase);
                            } finally {
                                if (memoryStream2 != null) {
                                    memoryStream2.dispose();
                                }
                            }
                        }
                    } finally {
                        if (imageBase != null) {
                            imageBase.dispose();
                        }
                    }
                } finally {
                    if (memoryStream != null) {
                        memoryStream.dispose();
                    }
                }
                return this.image;
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    @Override
    public void save(SeekableStream stream
    ) {
        // getImage is called to fill image; if decoding fails, nothing is written.
        getImage();
        if (this.image != null) {
            this.image.save(stream, JpegHandler.jpegOptions);
        }
    }

    private static final ImageFormat2 jpegOptions = ImageFormat2.getJpeg();
}
