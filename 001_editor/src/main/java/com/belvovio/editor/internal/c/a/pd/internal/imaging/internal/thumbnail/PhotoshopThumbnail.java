package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.thumbnail;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ShortUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.JpegOptions2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Photoshop thumbnail resource in kJpegRGB format.
 */
public class PhotoshopThumbnail {
    private int width;
    private int height;
    private int compressedSize;
    private byte[] data;

    public PhotoshopThumbnail(RasterImage2 thumbnail) {
        this.encodeImage(thumbnail);
    }

    private PhotoshopThumbnail() {
    }

    /**
     * Gets kJpegRGB thumbnail resource format (1)
     *
     * @return the format
     */
    public int getFormat() {
        return 1;
    }

    /**
     * Gets the bits per pixel (24)
     * kJpegRGB thumbnail resource format.
     *
     * @return the bits per pixel
     */
    public short getBitsPerPixel() {
        return 24;
    }

    /**
     * Gets the number of planes (1)
     * kJpegRGB thumbnail resource format.
     *
     * @return the number of planes
     */
    public short getPlaneCount() {
        return 1;
    }

    /**
     * Gets the Width of thumbnail
     *
     * @return the Width of thumbnail
     */
    public int getWidth() {
        return this.width;
    }

    /**
     * Gets the Height of thumbnail
     *
     * @return the Height of thumbnail
     */
    public int getHeight() {
        return this.height;
    }

    /**
     * Gets the padded row size in bytes
     *
     * @return the padded row size in bytes
     */
    public int getWidthBytes() {
        // Rows are padded to a multiple of 4 bytes. For example, a width of 10 at 24 bits gives
        // 240 bits, and (240 + 31) / 32 = 8 words, so the result is 32 bytes instead of 30.
        return ((this.width * this.getBitsPerPixel() + 31) / 32) * 4;
    }

    /**
     * Gets the total size of uncompressed thumbnail in bytes
     *
     * @return the total size of uncompressed thumbnail in bytes
     */
    public int getTotalSize() {
        // For example, a width of 10 and a height of 5 give 32 * 5 * 1 = 160 bytes. This is the
        // uncompressed size, which is not the length of the stored data.
        return this.getWidthBytes() * this.height * this.getPlaneCount();
    }

    /**
     * Gets the size of thumbnail data
     *
     * @return the size of thumbnail data
     */
    public int getCompressedSize() {
        return this.compressedSize;
    }

    /**
     * Gets the thumbnail data
     *
     * @return the thumbnail data
     */
    public byte[] getData() {
        return this.data;
    }

    /**
     * Reads the thumbnail resource bytes into object.
     *
     * @param resource the resource
     * @return the photoshop thumbnail
     */
    public static PhotoshopThumbnail read(byte[] resource) {
        // 28-byte header followed by the compressed thumbnail data
        if (resource == null || resource.length < 0x1C) {
            throw new ArgumentException("Photoshop thumbnail resource byte array is null or smaller than header size");
        }

        // The fields stay zero until the header values below are checked and assigned.
        PhotoshopThumbnail thumbnail = new PhotoshopThumbnail();

        int format = ByteConverter2.readInt(resource, 0x00);
        if (format != thumbnail.getFormat()) {
            throw new ArgumentException("Photoshop thumbnail resource format should be 1 for kJpegRGB");
        }

        // Width and height must be assigned before the WidthBytes and TotalSize checks, because
        // both expected values are computed from these fields.
        thumbnail.width = ByteConverter2.readInt(resource, 0x04);
        thumbnail.height = ByteConverter2.readInt(resource, 0x08);

        int widthBytes = ByteConverter2.readInt(resource, 0x0C);
        if (widthBytes != thumbnail.getWidthBytes()) {
            throw new ArgumentException(StringUtils.concat(new String[]{"Photoshop thumbnail resource WidthBytes value is invalid: ",
                    IntUtils.formatInt(widthBytes)}));
        }

        int totalSize = ByteConverter2.readInt(resource, 0x10);
        if (totalSize != thumbnail.getTotalSize()) {
            throw new ArgumentException(StringUtils.concat(new String[]{"Photoshop thumbnail resource TotalSize value is invalid: ",
                    IntUtils.formatInt(totalSize)}));
        }

        thumbnail.compressedSize = ByteConverter2.readInt(resource, 0x14);
        // Everything after the 28-byte header counts as data, so the declared compressed size must
        // match the remaining length exactly. Trailing bytes are rejected.
        int dataSize = resource.length - 0x1C;
        if (thumbnail.compressedSize != dataSize) {
            throw new ArgumentException("Photoshop thumbnail resource compressed size value differs from actual value");
        }

        short bitsPerPixel = ByteConverter2.readShort(resource, 0x18);
        if (thumbnail.getBitsPerPixel() != bitsPerPixel)
            throw new ArgumentException(StringUtils.concat(new String[]{"Photoshop thumbnail resource bits per pixel value should be 24 instead of: ",
                    ShortUtils.formatShort(bitsPerPixel)}));

        short planeCount = ByteConverter2.readShort(resource, 0x1A);
        if (planeCount != thumbnail.getPlaneCount()) {
            throw new ArgumentException(StringUtils.concat(new String[]{"Photoshop thumbnail resource number of planes value should be 1 instead of: ",
                    ShortUtils.formatShort(planeCount)}));
        }

        // The payload is stored in its own array rather than as a view of the resource buffer.
        thumbnail.data = new byte[dataSize];
        System.arraycopy(resource, 0x1C, thumbnail.data, 0x00, dataSize);

        return thumbnail;
    }

    /**
     * Converts thumbnail to byte array.
     *
     * @return the resource
     */
    public byte[] toBytes() {
        byte[] thumbnailData = this.getData();
        // This writes the same 28-byte layout that read() checks. For any instance built by read()
        // or the constructor, the compressed size field equals the data length.
        byte[] resource = new byte[0x1C + thumbnailData.length];

        ByteConverter2.writeInt(this.getFormat(), resource, 0x00);
        ByteConverter2.writeInt(this.width, resource, 0x04);
        ByteConverter2.writeInt(this.height, resource, 0x08);
        ByteConverter2.writeInt(this.getWidthBytes(), resource, 0x0C);
        ByteConverter2.writeInt(this.getTotalSize(), resource, 0x10);
        ByteConverter2.writeInt(this.compressedSize, resource, 0x14);
        ByteConverter2.writeShort(this.getBitsPerPixel(), resource, 0x18);
        ByteConverter2.writeShort(this.getPlaneCount(), resource, 0x1A);
        System.arraycopy(thumbnailData, 0x00, resource, 0x1C, thumbnailData.length);

        return resource;
    }

    /**
     * Encodes the image as JPEG and stores the result as thumbnail data.
     *
     * @param thumbnail the thumbnail
     */
    private void encodeImage(RasterImage2 thumbnail) {
        MemoryStream2 memoryStream = new MemoryStream2();
        try {
            JpegOptions2 options = new JpegOptions2();
            options.setCompressionType(0);
            options.setBitsPerChannel((byte) 0x08);
            options.setColorType(4);
            options.setQuality(0x64);
            // The image is encoded to JPEG in memory, and the resulting bytes become the thumbnail
            // payload.
            thumbnail.save(memoryStream, options, Rectangle2.getEmpty());
            byte[] result = memoryStream.toArray();
            this.data = result;
            // Width and height come from the source image, not from the encoded JPEG.
            this.initialize(result, thumbnail.getWidth(), thumbnail.getHeight());
        } finally {
            // The stream is released even when save throws. In that case the data, size and
            // dimensions are left unassigned.
            memoryStream.dispose();
        }
    }

    private void initialize(byte[] data, int width, int height) {
        this.data = data;
        this.height = height;
        this.width = width;
        this.compressedSize = data.length;
    }
}
