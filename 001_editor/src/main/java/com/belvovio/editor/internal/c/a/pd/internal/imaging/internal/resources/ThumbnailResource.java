package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArgbColors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.JpegOptions2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageSourceException;
import com.belvovio.editor.internal.imaging.jpeg.JpegImage2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Represents 8BIM JFIF thumbnail resource block.
 */
public class ThumbnailResource extends EncodedRecord {

    /**
     * Six 4-byte ints (format, width, height, row size, image data size, data length) and two
     * shorts (bits per pixel, planes): 24 + 4 = 28 bytes, matching writeHeader.
     */
    private static final int HEADER_SIZE = 4 * 6 + 2 * 2;

    private int format;
    private int width;
    private int height;
    private short bitsPerPixel;
    private short planes;

    private int[] pixels;
    private JpegOptions2 colorSpace = new JpegOptions2();

    /**
     * JPEG bytes are held only while in cached mode, so repeated size and write calls reuse one
     * encoding.
     */
    private byte[] cachedBytes;

    /**
     * Initializes a new instance of the ThumbnailResource class.
     */
    public ThumbnailResource() {
        // These defaults are the only values beforeWrite accepts: 24 bits per pixel in one plane.
        this.bitsPerPixel = 24;
        this.planes = 1;
        setKind((short) 1036);
    }

    /**
     * Gets the color space.
     *
     * @return The color space.
     */
    public JpegOptions2 getColorSpace() {
        return colorSpace;
    }

    /**
     * Sets the color space.
     *
     * @param value The color space.
     */
    public void setColorSpace(final JpegOptions2 value) {
        colorSpace = value;
    }

    /**
     * Gets the format of the thumbnail where 0 - raw RGB, 1 - JPEG RGB.
     *
     * @return The format of the thumbnail.
     */
    public int getFormat() {
        return format;
    }

    /**
     * Sets the format of the thumbnail where 0 - raw RGB, 1 - JPEG RGB.
     *
     * @param value The format of the thumbnail.
     */
    public void setFormat(final int value) {
        format = value;
    }

    /**
     * Gets the width of thumbnail in pixels.
     *
     * @return The width in pixels.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Sets the width of thumbnail in pixels.
     *
     * @param value The width in pixels.
     */
    public void setWidth(final int value) {
        width = value;
    }

    /**
     * Gets the height of thumbnail in pixels.
     *
     * @return The height in pixels.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sets the height of thumbnail in pixels.
     *
     * @param value The height in pixels.
     */
    public void setHeight(final int value) {
        height = value;
    }

    /**
     * Gets the number of bytes in each row (padded to a multiple of 4 bytes) .
     *
     * @return The number of bytes in each row (padded to a multiple of 4 bytes) .
     */
    public int getRowSize() {
        // Row bytes are rounded up to a multiple of 4. For example, width 10 at 24 bpp is 240
        // bits, and (240 + 31) / 32 = 8 words, so 32 bytes instead of 30.
        return ((width * bitsPerPixel + 31) / 32) * 4;
    }

    /**
     * Gets the total size of the data.
     *
     * @return The total size of the data.
     */
    public int getImageDataSize() {
        // This uses the padded row size, so for width 10 it is 32 * height.
        return getRowSize() * height * planes;
    }

    /**
     * Gets the size of the data: the total image data size for format 0, otherwise the size of the encoded data.
     *
     * @return The size of the data.
     */
    public int getDataLength() {
        // For any format other than 0, this runs the JPEG encoder unless bytes are cached.
        return (format == 0) ? this.getImageDataSize() : this.encodeBitmap().length;
    }

    /**
     * Gets the number of bits in a pixel.
     *
     * @return The number of bits in a pixel.
     */
    public short getBitsPerPixel() {
        return bitsPerPixel;
    }

    /**
     * Sets the number of bits in a pixel.
     *
     * @param value The number of bits in a pixel.
     */
    public void setBitsPerPixel(final short value) {
        bitsPerPixel = value;
    }

    /**
     * Gets the number of planes.
     *
     * @return The number of planes.
     */
    public short getPlanes() {
        return planes;
    }

    /**
     * Sets the number of planes.
     *
     * @param value The number of planes.
     */
    public void setPlanes(final short value) {
        planes = value;
    }

    /**
     * Gets the thumbnail data pixels in RGB color space.
     *
     * @return The thumbnail pixels packed into an array of integers.
     */
    public int[] getPixels() {
        return pixels;
    }

    /**
     * Sets the thumbnail data pixels in RGB color space.
     *
     * @param value The thumbnail pixels packed into an array of integers.
     */
    public void setPixels(final int[] value) {
        // The array is stored by reference; beforeWrite requires its length to equal width *
        // height.
        pixels = value;
    }

    /**
     * Gets the thumbnail data pixels in RGB color space.
     *
     * @return The thumbnail pixels as an array of colors.
     */
    public Color2[] getColors() {
        return ArgbColors.toColors(pixels);
    }

    /**
     * Sets the thumbnail data pixels in RGB color space.
     *
     * @param value The thumbnail pixels as an array of colors.
     */
    public void setColors(final Color2[] value) {
        this.pixels = ArgbColors.toArgbArray(value);
    }

    /**
     * Determines the size of the payload.
     *
     * @return The size of the record.
     */
    @Override
    public int getPayloadSize() {
        int size = HEADER_SIZE;
        // Only format 1 is sized as JPEG; every other value counts 3 unpadded bytes per pixel. For
        // example, 10 x 10 raw gives 28 + 300 = 328.
        if (format == 1) {// JPEG RGB
            size += this.encodeBitmap().length;
        } else {
        // raw RGB
            size += (width * height * 3);
        }

        return size;
    }

    @Override
    public int getExtraSize() {
        return 5;
    }

    @Override
    public void beforeWrite() {
        // A null pixel array counts as zero pixels, so it passes only when width * height is 0.
        final int pixelsCount = (pixels == null) ? 0 : pixels.length;
        if (this.width * this.height != pixelsCount) {
            throw new ImageSourceException(
                "The multiplication of width and height properties should correspond to the thumbnail data size.", this);
        }

        if (this.planes != 1) {
            throw new ImageSourceException("Only single plane is supported.", this);
        }

        if (this.bitsPerPixel != 24) {
            throw new ImageSourceException("Only 24 bits per pixel is supported.", this);
        }
    }

    @Override
    protected void writePayload(final StreamContainer2 stream) {
        // Format 0 writes raw planes: every red byte, then every green, then every blue. Any other
        // value writes JPEG.
        if (format == 0) {
            // raw RGB
            writeHeader(stream);
            int bufSize = width * height * 3;
            ByteRasterBuffer buf = BufferUtils.createByteBuffer(bufSize);
            try {
                // The buffer helper may return a shorter buffer than requested. In the full-size
                // case all planes are filled at once, with red at i, green at i + n and blue at i
                // + 2n.
                if (buf.getLength() == bufSize) {
                    int planeStride = pixels.length;
                    int planeStride2 = planeStride * 2;
                    for (int i = 0; i < pixels.length; i++) {
                        int pixel = pixels[i];
                        // Bits 16–23 give red, 8–15 green and 0–7 blue; the top byte is dropped.
                        byte r = (byte) ((pixel >> 16) & 0xFF);
                        byte g = (byte) ((pixel >> 8) & 0xFF);
                        byte b = (byte) (pixel & 0xFF);

                // Write planes
                        buf.setByteAt(i, r);
                        buf.setByteAt(i + planeStride, g);
                        buf.setByteAt(i + planeStride2, b);
                    }

                    // Write all to the stream
                    buf.readAll(stream.getBaseStream());
                } else {
                    // Write R pixels
                    int pixelIndex = 0;
                    // This is the chunked fallback: fill the buffer and flush it when full.
                    // bufIndex is kept across planes, so chunks can span a plane boundary, and the
                    // partial remainder is written at the end.
                    int bufIndex = 0;
                    int totalCount = pixels.length;
                    while (totalCount > 0) {
                        // Calculate number of bytes to read
                        int readCount = ExtendedMath.min(totalCount, (int) (buf.getLength() - bufIndex));
                        totalCount -= readCount;
                        while (readCount > 0) {
                            byte red = (byte) ((pixels[pixelIndex++] >> 16) & 0xFF);
                            buf.setByteAt(bufIndex++, red);

                    // Decrement read count
                            readCount--;
                        }

                        // Write buffer
                        if (bufIndex == buf.getLength()) {
                            buf.readAll(stream.getBaseStream());
                            bufIndex = 0;
                        }
                    }

                    // Write G pixels
                    pixelIndex = 0;
                    totalCount = pixels.length;
                    while (totalCount > 0) {
                        // Calculate number of bytes to read
                        int readCount = ExtendedMath.min(totalCount, (int) (buf.getLength() - bufIndex));
                        totalCount -= readCount;
                        while (readCount > 0) {
                            byte green = (byte) ((pixels[pixelIndex++] >> 8) & 0xFF);
                            buf.setByteAt(bufIndex++, green);

                    // Decrement read count
                            readCount--;
                        }

                        // Write buffer
                        if (bufIndex == buf.getLength()) {
                            buf.readAll(stream.getBaseStream());
                            bufIndex = 0;
                        }
                    }

                    // Write B pixels
                    pixelIndex = 0;
                    totalCount = pixels.length;
                    while (totalCount > 0) {
                        // Calculate number of bytes to read
                        int readCount = ExtendedMath.min(totalCount, (int) (buf.getLength() - bufIndex));
                        totalCount -= readCount;
                        while (readCount > 0) {
                            byte blue = (byte) (pixels[pixelIndex++] & 0xFF);
                            buf.setByteAt(bufIndex++, blue);

                    // Decrement read count
                            readCount--;
                        }

                        // Write buffer
                        if (bufIndex == buf.getLength()) {
                            buf.readAll(stream.getBaseStream());
                            bufIndex = 0;
                        }
                    }

                    // Write remaining bytes to the stream
                    buf.writeStream(stream.getBaseStream(), 0, bufIndex);
                }
            } finally {
                // The buffer is released even if a write throws.
                BufferUtils.disposeBuffer(buf);
            }

        } else {
        // JPEG RGB
            byte[] bytes = this.encodeBitmap();
            // The bytes are encoded before the header, so an encoding failure writes nothing.
            // Outside cached mode, writeHeader encodes again through getDataLength.
            writeHeader(stream);
            stream.write(bytes);
        }
    }

    @Override
    protected void onCachedMode() {
        if (format == 1) {// JPEG RGB
            // Encode once on entering cached mode; size queries and writes then reuse these bytes
            // until normal mode.
            cachedBytes = this.encodeBitmap();
        }

        super.onCachedMode();
    }

    @Override
    protected void onNormalMode() {
        // Dropping the cache makes later pixel or size changes show in the next encoding.
        cachedBytes = null;
        super.onNormalMode();
    }

    /**
     * Field order and widths must match HEADER_SIZE: six ints, then two shorts.
     */
    protected void writeHeader(final StreamContainer2 stream) {
        stream.write(ByteConverter2.getBytes(format));
        stream.write(ByteConverter2.getBytes(width));
        stream.write(ByteConverter2.getBytes(height));
        stream.write(ByteConverter2.getBytes(this.getRowSize()));
        stream.write(ByteConverter2.getBytes(this.getImageDataSize()));
        stream.write(ByteConverter2.getBytes(this.getDataLength()));
        stream.write(ByteConverter2.getBytes(bitsPerPixel));
        stream.write(ByteConverter2.getBytes(planes));
    }

    private byte[] encodeBitmap() {
        byte[] bytes = this.cachedBytes;
        // Without a cache the image is encoded on every call, and the result is not kept.
        if (bytes == null) {
            MemoryStream2 ms = new MemoryStream2();
            try {
                JpegImage2 jpeg = new JpegImage2(colorSpace, width, height);
                try {
                    jpeg.setCached(true);
                    // Pixels are passed as packed 32-bit values covering the whole image bounds,
                    // so their count must match width * height.
                    jpeg.saveArgb32Pixels(jpeg.getBounds(), pixels);
                    jpeg.writeTo(ms);
                } finally {
                    // Closed even when encoding throws, as the stream is disposed below.
                    jpeg.close();
                }

                bytes = ms.toArray();
            } finally {
                ms.dispose();
            }
        }

        return bytes;
    }

}
