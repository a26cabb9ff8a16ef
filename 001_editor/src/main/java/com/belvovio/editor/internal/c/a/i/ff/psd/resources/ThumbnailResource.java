package com.belvovio.editor.internal.c.a.i.ff.psd.resources;

import com.belvovio.editor.internal.c.a.i.ay;
import com.belvovio.editor.internal.c.a.i.c.imageformats.k;
import com.belvovio.editor.internal.c.a.i.ff.jpeg.b;
import com.belvovio.editor.internal.c.a.i.ff.psd.e;
import com.belvovio.editor.internal.c.a.i.o.g;
import com.belvovio.editor.internal.c.a.i.t.ag.U;
import com.belvovio.editor.internal.c.a.i.t.dH.bm;
import com.belvovio.editor.internal.c.a.i.t.dH.bs;
import com.belvovio.editor.internal.c.a.i.t.dH.bu;
import com.belvovio.editor.internal.c.a.i.y.io.d;

/**
 * Thumbnail Resource ID: 0x040C. <br>
 * Format:     1 = kJpegRGB.  0 = kRawRGB.<br>
 *
 * <br>
 * Offset         Length   Description<br>
 * 0                 4        Format.<br>
 * 4                 4        Width of thumbnail in pixels.<br>
 * 8                 4        Height of thumbnail in pixels.<br>
 * 12                 4        Padded row bytes = (width * bits per pixel + 31) / 32 * 4.<br>
 * 16                 4        Total size = widthbytes * height * planes.<br>
 * 20                 4        Size after compression.(used for jpeg compression)<br>
 * 24                 2        Bits per pixel (24)<br>
 * 26                 2        Number of planes (1)<br>
 * 28                 *        JFIF data (jpeg stream), or planar RGB data for the raw format.<br>
 *
 */
public class ThumbnailResource extends e {
    /**
     * Header length in bytes: the table's six 4-byte fields and two 2-byte fields, 6 * 4 + 2 * 2 =
     * 28.
     */
    private final static int HEADER_SIZE = 28;
    private g jpegOptions;
    private int format;
    private int width;
    private int height;
    private short bitsPixel;
    private short planesCount;
    private int[] argbData;
    /**
     * Holds the JPEG bytes between cacheData and stopDataCache. While it is set, encodeJpegData
     * returns this array instead of encoding again.
     */
    private byte[] cachedData;

    /**
     * The defaults of 24 bits per pixel and one plane are the only values validateValues accepts.
     */
    public ThumbnailResource() {
        this.jpegOptions = new g();
        this.bitsPixel = 24;
        this.planesCount = 1;
        setID((short) 0x040C);
    }

    /**
     * Gets Jpeg options.
     *
     * @return The jpeg options.
     */
    public g getJpegOptions() {
        return this.jpegOptions;
    }

    /**
     * Sets jpegoptions
     *
     * @param value The jpeg options.
     */
    public void setJpegOptions(g value) {
        this.jpegOptions = value;
    }

    /**
     * Gets pixel plane format.
     *
     * @return The pixel plane format.
     */
    public int getFormat() {
        return this.format;
    }

    /**
     * Sets pixel plane format.
     *
     * @param value the format.
     */
    public void setFormat(int value) {
        this.format = value;
    }

    /**
     * Gets thumbnail width in pixels.
     *
     * @return The width.
     */
    public int getWidth() {
        return this.width;
    }

    /**
     * Sets thumbnail width in pixels.
     *
     * @param value The width.
     */
    public void setWidth(int value) {
        this.width = value;
    }

    /**
     * Gets thumbnail height in pixels.
     *
     * @return The height.
     */
    public int getHeight() {
        return this.height;
    }

    /**
     * Sets thumbnail height in pixels.
     *
     * @param value the height.
     */
    public void setHeight(int value) {
        this.height = value;
    }

    /**
     * Gets the row bytes: (width * bits per pixel + 31) / 32 * 4.
     *
     * @return The row undecompressed bytes.
     */
    public int getWidthBytes() {
        // Rows are padded up to a multiple of 4 bytes. Example: width 10 at 24 bits gives (240 +
        // 31) / 32 * 4 = 8 * 4 = 32 bytes, though only 30 carry pixels. Very large widths overflow
        // int in the multiplication.
        return ((width * this.bitsPixel + 31) / 32) * 4;
    }

    /**
     * Gets the total size of thumbnail - widthbytes * height * planes.
     *
     * @return The total size.
     */
    public int getTotalSize() {
        // Example: 32 row bytes, height 5 and one plane give 160.
        return getWidthBytes() * this.height * this.planesCount;
    }

    /**
     * Gets size after compression.
     *
     * @return The size after compression.
     */
    public int getSizeAfterCompression() {
        // Any format other than KRawRgb is treated as JPEG here, and without a cache every call
        // encodes the whole image.
        if (this.format == ThumbnailFormat.KRawRgb) {
            return getTotalSize();
        } else {
            byte[] buffer = encodeJpegData();
            return buffer.length;
        }
    }

    /**
     * Gets bits per pixel.
     *
     * @return The bits per pixel.
     */
    public short getBitsPixel() {
        return this.bitsPixel;
    }

    /**
     * Sets bits per pixel.
     *
     * @param value The bits per pixel.
     */
    public void setBitsPixel(short value) {
        this.bitsPixel = value;
    }

    /**
     * Gets planes.
     *
     * @return The planes.
     */
    public short getPlanesCount() {
        return this.planesCount;
    }

    /**
     * Sets planes.
     *
     * @param value The planes.
     */
    public void setPlanesCount(short value) {
        this.planesCount = value;
    }

    /**
     * Gets in ARGB32 format.
     *
     * @return The Thumbnail data.
     */
    public int[] getThumbnailArgb32Data() {
        return this.argbData;
    }

    /**
     * Sets in ARGB32 format.
     *
     * @param value The thumbnail data.
     */
    public void setThumbnailArgb32Data(int[] value) {
        this.argbData = value;
    }

    /**
     * Gets in 32 bit packed format.
     *
     * @return The thumbnail data.
     */
    public com.belvovio.editor.internal.c.a.i.g[] getThumbnailData() {
        return bm.H(this.argbData);
    }

    /**
     * Sets in 32 bit packed format.
     *
     * @param value the thumbnail data.
     */
    public void setThumbnailData(com.belvovio.editor.internal.c.a.i.g[] value) {
        this.argbData = bm.b(value);
    }

    @Override
    public int getDataSize() {
        int size = HEADER_SIZE;
        // Only format 1 (KJpegRgb) is sized by encoding. Every other value is sized as raw planes
        // of width * height * 3 unpadded bytes, which is what the raw branch of saveData writes.
        // Example: 10 x 5 gives 28 + 150 = 178.
        if (this.format == 1) {
            byte[] buffer = encodeJpegData();
            size += buffer.length;
        } else {
            // RGB data
            size += this.width * this.height * 3;
        }

        return size;
    }

    @Override
    public int getMinimalVersion() {
        return 5;
    }

    /**
     * Validates values of resource properties.
     */
    @Override
    public void validateValues() {
        // A null pixel array counts as zero pixels, so it passes only when width or height is
        // zero.
        int pixelsCount = (this.argbData == null) ? 0 : this.argbData.length;
        if (this.width * this.height != pixelsCount) {
            throw new k(
                    "The multiplication of width and height properties should correspond to the thumbnail data size.",
                    this);
        }

        // The header's row and size fields and the 3-byte-per-pixel raw output assume one plane of
        // 24-bit pixels.
        if (this.planesCount != 1) {
            throw new k("Only single plane is supported.", this);
        }

        if (this.bitsPixel != 24) {
            throw new k("Only 24 bits per pixel is supported.", this);
        }
    }

    /**
     * saves the data.
     *
     * @param streamContainer The stream container.
     */
    @Override
    protected void saveData(ay streamContainer) {
        // Only KRawRgb takes the raw path. Every other format value is written as JPEG.
        if (this.format == ThumbnailFormat.KRawRgb) {

            // save RGB data
            saveCommonData(streamContainer);
            // planar RGB order data is written only.
            int rgbDataSize = this.width * this.height * 3;
            byte[] bgrBytes = bs.a(rgbDataSize);
            // Planes are written red, then green, then blue, one byte per pixel each with alpha
            // dropped. The offsets use argbData.length, so they line up with the buffer only when
            // it equals width * height, which validateValues checks.
            if (bgrBytes.length == rgbDataSize) {
                // if whole buffer is used
                int greenOffset = this.argbData.length;
                int blueOffset = 2 * this.argbData.length;
                for (int i = 0; i < this.argbData.length; i++) {
                    int pixelArgb = this.argbData[i];
                    byte red = (byte) ((pixelArgb >> 16) & 0xff);
                    byte green = (byte) ((pixelArgb >> 8) & 0xff);
                    byte blue = (byte) ((pixelArgb) & 0xff);
                    bgrBytes[i] = red;
                    bgrBytes[i + greenOffset] = green;
                    bgrBytes[i + blueOffset] = blue;
                }
                streamContainer.write(bgrBytes);
            } else {

                // This is the fallback when the buffer is smaller than all three planes. Each
                // plane is streamed through the buffer, which is flushed whenever full. A plane
                // may end mid-buffer, and the next plane continues from bufferPos.
                int bufferPos = 0;
                int dataPos = 0;
                // write all red bytes
                // write the bytes belonging to current band (R or G or B)
                int restBytesCount = this.argbData.length;
                while (restBytesCount > 0) {
                    // Each pass must take no more than the room left in the buffer, or bufferPos
                    // runs past its end.
                    int bytesProcessed = U.d(restBytesCount,
                            bgrBytes.length - bufferPos);
                    restBytesCount -= bytesProcessed;
                    while (bytesProcessed > 0) {
                        byte red = (byte) ((this.argbData[dataPos++] >> 16) & 0xff);
                        bgrBytes[bufferPos++] = red;
                        bytesProcessed--;
                    }

                    if (bufferPos == bgrBytes.length) {
                        // buffer is filled, write it
                        streamContainer.write(bgrBytes);
                        // go to the beginning of the buffer
                        bufferPos = 0;
                    }
                }

                // write all green bytes
                dataPos = 0;
                restBytesCount = this.argbData.length;
                while (restBytesCount > 0) {
                    int bytesProcessed = U.d(restBytesCount,
                            bgrBytes.length - bufferPos);
                    restBytesCount -= bytesProcessed;
                    while (bytesProcessed > 0) {
                        byte green = (byte) ((this.argbData[dataPos++] >> 8) & 0xff);
                        bgrBytes[bufferPos++] = green;
                        bytesProcessed--;
                    }

                    if (bufferPos == bgrBytes.length) {
                        // buffer is filled, write it
                        streamContainer.write(bgrBytes);
                        // go to the beginning of the buffer
                        bufferPos = 0;
                    }
                }

                // write all blue bytes
                dataPos = 0;
                restBytesCount = this.argbData.length;
                while (restBytesCount > 0) {
                    int bytesProcessed = U.d(restBytesCount,
                            bgrBytes.length - bufferPos);
                    restBytesCount -= bytesProcessed;
                    while (bytesProcessed > 0) {
                        byte blue = (byte) ((this.argbData[dataPos++]) & 0xff);
                        bgrBytes[bufferPos++] = blue;
                        bytesProcessed--;
                    }

                    if (bufferPos == bgrBytes.length) {
                        // buffer is filled, write it
                        streamContainer.write(bgrBytes);
                        // go to the beginning of the buffer
                        bufferPos = 0;
                    }
                }

                // write the bytes left in the buffer
                streamContainer.write(bgrBytes, 0, bufferPos);
            }
        } else {
            // Encoding happens before the header is written, so a failing encoder writes nothing
            // for this resource. The header then reports the encoded size, which means encoding
            // again unless the data is cached.
            byte[] jpegData = encodeJpegData();
            saveCommonData(streamContainer);
            streamContainer.write(jpegData);
        }
    }

    @Override
    protected void cacheData() {
        // Only format 1 is cached. Raw planes are rebuilt from argbData on every save.
        if (this.format == 1) {
            this.cachedData = encodeJpegData();
        }
        super.cacheData();
    }

    @Override
    protected void stopDataCache() {
        // Dropping the cache makes later calls encode again from the current pixels and
        // jpegOptions.
        this.cachedData = null;
        super.stopDataCache();
    }

    /**
     * Saves common data for all formats (JPEG and RGB).
     *
     * @param streamContainer The stream container.
     */
    protected void saveCommonData(ay streamContainer) {
        // Field order must follow the table. The size-after-compression field encodes the JPEG
        // whenever the format is not raw.
        streamContainer.write(bu.a(this.format));
        streamContainer.write(bu.a(this.width));
        streamContainer.write(bu.a(this.height));
        streamContainer.write(bu.a(getWidthBytes()));
        streamContainer.write(bu.a(getTotalSize()));
        streamContainer.write(bu.a(getSizeAfterCompression()));
        streamContainer.write(bu.a(this.bitsPixel));
        streamContainer.write(bu.a(this.planesCount));
    }

    private byte[] encodeJpegData() {
        byte[] result;
        // The cached array itself is returned, not a copy.
        if (this.cachedData != null) {
            result = this.cachedData;
        } else {
            // The encoder is closed before the stream is read. Both are released even when
            // encoding throws.
            final d memStream = new d();
            try {
                b dcts = new b(this.jpegOptions, this.width, this.height);
                try {
                    dcts.a(true);
                    int lineSize = dcts.bvf();
                    dcts.c(lineSize, this.argbData);
                    dcts.a(memStream);
                } finally {
                    dcts.close();
                }

                result = memStream.toArray();
            } finally {
                memStream.dispose();
            }
        }
        return result;
    }
}
