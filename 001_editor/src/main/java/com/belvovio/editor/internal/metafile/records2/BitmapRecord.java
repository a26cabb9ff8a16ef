/*
 * Holds a 24-bit, single-plane image as packed ARGB ints and writes it as a resource block: a
 * fixed header, then either raw planar RGB bytes or a JPEG encoding, chosen by the compression
 * value. Callers set size, compression and pixels; beforeWrite then checks that the pixel count
 * equals width times height and that planes and bit depth still hold their defaults. Header sizes
 * and payload are derived from the same fields. JPEG bytes are encoded on demand, or taken from a
 * cache that onStateEnabled fills and onStateDisabled clears.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg.JpegImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.JpegOptions;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.ValidationException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class BitmapRecord extends ResourceBlock {
    /**
     * Equals the eight values writeHeader emits, six ints and two shorts, if ints take four bytes
     * and shorts two.
     */
    private static final int headerSize = 28;

    private JpegOptions a;
    private int b;
    private int c;
    private int d;
    private short e;
    private short f;
    private int[] g;
    /**
     * Cached JPEG bytes. While this is non-null, encodeJpeg returns it unchanged, so later edits
     * to pixels, size or options are not re-encoded until onStateDisabled clears it.
     */
    private byte[] h;

    /**
     * The defaults of 24 bits per pixel and one plane are the only values beforeWrite accepts.
     * Compression starts at 0, which is RAW_RGB.
     */
    public BitmapRecord() {
        this.a = new JpegOptions();
        this.e = 24;
        this.f = 1;
        setResourceId((short) 1036);
    }

    public JpegOptions getJpegOptions() {
        return a;
    }

    public void setJpegOptions(JpegOptions options) {
        this.a = options;
    }

    public int getCompression() {
        return b;
    }

    public void setCompression(int value) {
        this.b = value;
    }

    public int getWidth() {
        return c;
    }

    public void setWidth(int value) {
        this.c = value;
    }

    public int getHeight() {
        return d;
    }

    public void setHeight(int value) {
        this.d = value;
    }

    public int getRowBytes() {
        // Rounds the bits in one row up to a multiple of 32 and converts to bytes. For example,
        // width 10 at 24 bpp gives (240 + 31) / 32 = 8 words, which is 32 bytes instead of 30.
        return ((c * e) + 31) / 32 * 4;
    }

    public int getImageSize() {
        // Uses padded rows, so a 10 by 5 image at 24 bpp with one plane gives 32 * 5 * 1 = 160.
        return getRowBytes() * d * f;
    }

    /**
     * Any compression value other than RAW_RGB takes the JPEG branch, which runs a full encode
     * unless the cache is set.
     */
    public int getPayloadSize() {
        // Should be filled up after encoding
        return this.b == ThumbnailCompression.RAW_RGB ? getImageSize() : encodeJpeg().length;
    }

    public short getBitsPerPixel() {
        return e;
    }

    public void setBitsPerPixel(short value) {
        this.e = value;
    }

    public short getPlanes() {
        return f;
    }

    public void setPlanes(short value) {
        this.f = value;
    }

    public int[] getPixels() {
        return g;
    }

    public void setPixels(int[] value) {
        this.g = value;
    }

    public Color[] getColors() {
        return ArgbColorUtils.toColors(g);
    }

    public void setColors(Color[] value) {
        this.g = ArgbColorUtils.toArgbArray(value);
    }

    public int getDataSize() {
        // The non-JPEG branch counts three unpadded bytes per pixel, unlike getImageSize. A 10 by
        // 5 RAW_RGB image gives 28 + 150 = 178.
        return headerSize + (this.b == ThumbnailCompression.JPEG_RGB ? encodeJpeg().length : c * d * 3);
    }

    @Override
    public int getEncodedSize() {
        return 5;
    }

    @Override
    public void beforeWrite() {
        // A null pixel array counts as zero pixels, so it passes only when width times height is
        // 0.
        int length = this.g == null ? 0 : this.g.length;
        if (c * d != length)
            throw new ValidationException(
                    "The multiplication of width and height properties should correspond to the thumbnail data size.",
                    this);

        if (this.f != 1)
            throw new ValidationException("Only single plane is supported.", this);

        if (this.e != 24)
            throw new ValidationException("Only 24 bits per pixel is supported.", this);
    }

    @Override
    protected void writeData(StreamContainer stream) {
        // The else branch handles every other compression value, not only JPEG_RGB.
        if (this.b == ThumbnailCompression.RAW_RGB) {
            this.writeHeader(stream);

            // Constructing planar data check every buffer size
            int imageSize = c * d * 3;
            // The buffer may come back shorter than requested, and comparing its length picks the
            // single-pass or chunked path.
            ByteSource buffer = MemoryBuffers.allocateBuffer(imageSize);
            try {
                // If entire image fits into the buffer process it at once
                if (buffer.length() == imageSize) {
                    // Get all bytes at once
                    int planeSize = g.length;
                    // The output is three consecutive planes, each one byte per pixel: all reds,
                    // then all greens, then all blues.
                    int bluePlanePos = planeSize * 2;
                    for (int i = 0; i < g.length; ++i) {
                        // The local byte g declared below is only in scope from its declaration
                        // on, so this line still reads the pixel field.
                        int color = g[i];
                        byte r = (byte) ((color >> 16) & 0xFF);
                        byte g = (byte) ((color >> 8) & 0xFF);
                        byte b = (byte) ((color) & 0xFF);

                        // With 4 pixels, pixel 1 puts red at index 1, green at 5 and blue at 9.
                        buffer.setByte(i, r);
                        buffer.setByte(i + planeSize, g);
                        buffer.setByte(i + bluePlanePos, b);
                    }

                    buffer.flushTo(stream.getStream());
                } else {
                    // Each plane pass copies as many bytes as fit, flushes when the buffer is
                    // full, and lets bufferPos carry into the next plane. With 10 pixels and an
                    // 8-byte buffer, the flushes are 8, 8 and 8 bytes, and the final flush writes
                    // the remaining 6, for 30 in total.
                    int bufferPos = 0;
                    int sourcePos = 0;

                    int remainingBytes = g.length;
                    while (remainingBytes > 0) {
                        int upperBound = MathUtils.min(remainingBytes, buffer.length() - bufferPos);

                        remainingBytes -= upperBound;
                        while (upperBound-- > 0) {
                            byte r = (byte) ((g[sourcePos++] >> 16) & 0xFF);
                            buffer.setByte(bufferPos++, r);
                        }

                        if (bufferPos == buffer.length()) {
                            buffer.flushTo(stream.getStream());
                            bufferPos = 0;
                        }
                    }

                    // bufferPos is deliberately not reset here, so the green bytes continue in
                    // whatever space the red pass left.
                    sourcePos = 0;
                    remainingBytes = g.length;
                    while (remainingBytes > 0) {
                        int upperBound = MathUtils.min(remainingBytes, buffer.length() - bufferPos);

                        remainingBytes -= upperBound;
                        while (upperBound-- > 0) {
                            // this.g is required because the local byte g is already in scope
                            // inside its own initializer.
                            byte g = (byte) ((this.g[sourcePos++] >> 8) & 0xFF);
                            buffer.setByte(bufferPos++, g);
                        }

                        if (bufferPos == buffer.length()) {
                            buffer.flushTo(stream.getStream());
                            bufferPos = 0;
                        }
                    }

                    sourcePos = 0;
                    remainingBytes = g.length;
                    while (remainingBytes > 0) {
                        int upperBound = MathUtils.min(remainingBytes, buffer.length() - bufferPos);

                        remainingBytes -= upperBound;
                        while (upperBound-- > 0) {
                            byte b = (byte) (g[sourcePos++] & 0xFF);
                            buffer.setByte(bufferPos++, b);
                        }

                        if (bufferPos == buffer.length()) {
                            buffer.flushTo(stream.getStream());
                            bufferPos = 0;
                        }
                    }

                    // Writes only the filled prefix; when the last pass ended on an exact flush,
                    // bufferPos is 0 and nothing more is written.
                    buffer.flushTo(stream.getStream(), 0L, bufferPos);
                }
            } finally {
                // Runs on both paths and on exceptions, so the buffer is always returned.
                MemoryBuffers.disposeBuffer(buffer);
            }
        } else {
            // writeHeader calls getPayloadSize, which calls encodeJpeg again; without the cache
            // the image is encoded a second time.
            byte[] jpegBytes = encodeJpeg();

            // Synchronize header data with encoded image
            this.writeHeader(stream);

            stream.write(jpegBytes);
        }
    }

    @Override
    protected void onStateEnabled() {
        // Caches the encoding only for JPEG_RGB, so size queries and writeData reuse one result
        // while the state is enabled.
        if (this.b == ThumbnailCompression.JPEG_RGB)
            h = encodeJpeg();

        super.onStateEnabled();
    }

    @Override
    protected void onStateDisabled() {
        // Dropping the cache makes the next encodeJpeg call encode the current pixels again.
        h = null;

        super.onStateDisabled();
    }

    /**
     * Writes compression, width, height, row bytes, image size, payload size, bits per pixel and
     * planes, in that order.
     */
    protected void writeHeader(StreamContainer stream) {
        stream.write(ByteConverter2.toBytes(b));
        stream.write(ByteConverter2.toBytes(c));
        stream.write(ByteConverter2.toBytes(d));
        stream.write(ByteConverter2.toBytes(getRowBytes()));
        stream.write(ByteConverter2.toBytes(getImageSize()));
        stream.write(ByteConverter2.toBytes(getPayloadSize()));
        stream.write(ByteConverter2.toBytes(e));
        stream.write(ByteConverter2.toBytes(f));
    }

    private byte[] encodeJpeg() {
        // Uses the cache when present; otherwise it encodes without storing the result, so each
        // uncached call repeats the work.
        byte[] savedData = h;
        if (savedData == null) {
            MemoryStream encodedStream = new MemoryStream();
            try {
                // The image takes its options, width and height from this record, then receives
                // the ARGB pixels over its full bounds.
                JpegImage jpegImage = new JpegImage(this.a, this.c, this.d);
                try {
                    jpegImage.setCached(true);

                    // Fill images pixels
                    jpegImage.saveArgb32Pixels(jpegImage.getBounds(), this.g);

                    // Save image into the encoded stream
                    jpegImage.saveTo(encodedStream);
                } finally {
                    jpegImage.close();
                }

                // The image is already closed here, and the finally below disposes the stream even
                // if encoding fails.
                savedData = encodedStream.toArray();
            } finally {
                encodedStream.dispose();
            }
        }

        return savedData;
    }
}
