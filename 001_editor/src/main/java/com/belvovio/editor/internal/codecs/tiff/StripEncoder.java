/*
 * Collects pixel regions into one image encoder and, once the pixel count reaches width times
 * height, writes the whole encoded image to the output codec as a single strip covering every row.
 * The encoder's color space comes from the directory's photometric value. Callers must deliver
 * regions whose areas add up exactly to the image area, because the encoded bytes are only
 * produced when the countdown lands on zero.
 */
package com.belvovio.editor.internal.codecs.tiff;

import com.belvovio.editor.internal.c.a.e.internal.codec2.Codec;
import com.belvovio.editor.internal.c.a.e.internal.imaging.PhotometricConverter;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.jpeg.JfifHeader;
import com.belvovio.editor.internal.jpeg.JpegImage2;
import com.belvovio.editor.internal.c.a.e.internal.png.PngSaveOptions;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * A basic encoder/writer for new strips.
 */
public class StripEncoder {
    private final Codec output;
    private final JpegImage2 encoder;
    private final int height;
    private final int width;
    private int remaining;

    public StripEncoder(int imageWidth, int imageHeight, Codec dest, TiffDirectory directory) {
        this.width = imageWidth;
        this.height = imageHeight;
        this.output = dest;
        // Pixels still to arrive; a 100 by 50 image starts at 5000.
        this.remaining = height * width;

        PngSaveOptions options = new PngSaveOptions();
        options.setColorSpace(PhotometricConverter.toColorSpace(directory.getPhotometric()));

        this.encoder = new JpegImage2(options, imageWidth, imageHeight);
        this.encoder.setJfifData(new JfifHeader());
    }

    public void write(int[] data, Rectangle2 r) {
        this.encoder.writeRegion(r.copy(), data);
        // Each region subtracts its area, so a 100 by 10 region takes 5000 down to 4000;
        // overlapping regions are counted twice.
        this.remaining -= (r.getWidth() * r.getHeight());

        // Once every pixel has arrived, the whole image is encoded and written as one strip.
        if (this.remaining == 0) {
            MemoryStream dataStream = new MemoryStream();
            try {
                this.encoder.writeTo2(dataStream);
                byte[] imageForm = dataStream.toArray();

                this.output.writeBytes(imageForm, imageForm.length);
                // All rows are reported at once because the strip holds the full image.
                this.output.writeRow(this.height);
            } finally {
                // Runs even when encoding or writing throws, so the memory stream is always
                // disposed.
                if (dataStream != null) {
                    dataStream.dispose();
                }
            }
        }
    }
}
