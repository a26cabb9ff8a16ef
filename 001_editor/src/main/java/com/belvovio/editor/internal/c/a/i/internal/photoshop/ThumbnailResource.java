/*
 * Holds a Photoshop thumbnail resource, which is a 28-byte header followed by JPEG data. parse
 * reads the header big-endian and keeps the width, height and data size. It checks every other
 * header field against either a value derived from width and height or a fixed constant. toBytes
 * writes the same fields at the same offsets. The public constructor instead encodes an Image as
 * JPEG and takes its size from that image. For objects built either way, the data size always
 * equals the data length.
 */
package com.belvovio.editor.internal.c.a.i.internal.photoshop;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.JpegOptions;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.NumericFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.tiffhelpers.BigEndianReader;
import com.belvovio.editor.internal.c.a.i.internal.conversion.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class ThumbnailResource {
    
    public ThumbnailResource(Image image) {
        this.loadImage(image);
    }
    /**
     * Used by parse, which fills the fields directly after validating them.
     */
    private ThumbnailResource() {
    };

    /**
     * The JPEG payload; dataSize is its length, while width and height come from the header or
     * from the source image.
     */
    private byte[] data;
    private int width;
    private int height;
    private int dataSize;

    /**
     * Format, bits per pixel and planes are fixed values; parse rejects any other value, and
     * toBytes writes them back unchanged.
     */
    public int getResourceFormat() {
        return 1;
    }

    public short getBitsPerPixel() {
        return 24;
    }

    public short getPlanes() {
        return 1;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Bytes per row at 24 bits per pixel, rounded up to a multiple of four. Width 10 gives 240
     * bits, and (240 + 31) / 32 = 8 words, so each row is 32 bytes.
     */
    public int getWidthBytes() {
        return (getWidth() * getBitsPerPixel() + 31) / 32 * 4;
    }

    /**
     * Row bytes times height times planes; with the 32-byte rows above and a height of 5, this is
     * 160.
     */
    public int getTotalSize() {
        return getWidthBytes() * getHeight() * getPlanes();
    }

    public int getDataSize() {
        return dataSize;
    }

    public byte[] getData() {
        return data;
    }

    public static ThumbnailResource parse(byte[] data) {
        // The header alone is 28 bytes, so null or anything shorter is rejected before reading.
        if (data == null || data.length < 28) {
            throw new ArgumentException("Photoshop thumbnail resource byte array is null or smaller than header size");
        }

        ThumbnailResource resource = new ThumbnailResource();

        int format = BigEndianReader.readInt32(data, 0); // 0 - 4
        if (format != resource.getResourceFormat()) {
            throw new ArgumentException("Photoshop thumbnail resource format should be 1 for kJpegRGB");
        }
        resource.width = BigEndianReader.readInt32(data, 4); // 4 - 4
        resource.height = BigEndianReader.readInt32(data, 8); // 8 - 4

        // Width must be set before this check, because getWidthBytes derives the expected value
        // from it. The stored row size and total size are only compared, not kept.
        int widthBytes = BigEndianReader.readInt32(data, 12); // 12 - 4
        if (widthBytes != resource.getWidthBytes()) {
            throw new ArgumentException(StringHelper.concat(new String[]{"Photoshop thumbnail resource WidthBytes value is invalid: ", GroupCodes.toString(widthBytes)}));
        }

        int totalSize = BigEndianReader.readInt32(data, 16); // 16 - 4
        if (totalSize != resource.getTotalSize()) {
            throw new ArgumentException(StringHelper.concat(new String[]{"Photoshop thumbnail resource TotalSize value is invalid: ", GroupCodes.toString(totalSize)}));
        }

        // The data size must equal the number of bytes remaining after the header.
        resource.dataSize = BigEndianReader.readInt32(data, 20); // 20

        int dataLength = data.length - 28;
        if (resource.dataSize != dataLength) {
            throw new ArgumentException("Photoshop thumbnail resource compressed size value differs from actual value");
        }

        short bitsPerPixel = BigEndianReader.readInt16(data, 24); // 24 - 2
        if (resource.getBitsPerPixel() != bitsPerPixel) {
            throw new ArgumentException(StringHelper.concat(new String[]{"Photoshop thumbnail resource bits per pixel value should be 24 instead of: ", NumericFormatter.toString(bitsPerPixel)}));
        }

        short planes = BigEndianReader.readInt16(data, 26); // 26 - 2
        if (planes != resource.getPlanes()) {
            throw new ArgumentException(StringHelper.concat(new String[]{"Photoshop thumbnail resource number of planes value should be 1 instead of: ", NumericFormatter.toString(planes)}));
        }

        // Everything after offset 28 is copied out as the JPEG payload.
        resource.data = new byte[dataLength];
        System.arraycopy(data, 28, resource.data, 0, dataLength);
        return resource;
    }

    public byte[] toBytes() {
        // Fields are written at the same offsets that parse reads, followed by the data. The
        // written data size comes from the field, not from the array length.
        byte[] content = getData();
        byte[] buffer = new byte[28 + content.length];

        int startIndex = 0;
        ByteConverter2.ByteArrayReader.writeInt32(getResourceFormat(), buffer, startIndex); // 0 - 4
        startIndex += 4;
        ByteConverter2.ByteArrayReader.writeInt32(width, buffer, startIndex); // 4 - 4
        startIndex += 4;
        ByteConverter2.ByteArrayReader.writeInt32(height, buffer, startIndex); // 8 - 4
        startIndex += 4;
        ByteConverter2.ByteArrayReader.writeInt32(getWidthBytes(), buffer, startIndex); // 12 - 4
        startIndex += 4;
        ByteConverter2.ByteArrayReader.writeInt32(getTotalSize(), buffer, startIndex);  // 16 - 4
        startIndex += 4;
        ByteConverter2.ByteArrayReader.writeInt32(dataSize, buffer, startIndex); // 20 - 4
        startIndex += 4;
        ByteConverter2.ByteArrayReader.writeInt16(getBitsPerPixel(), buffer, startIndex); // 24 - 2
        startIndex += 2;
        ByteConverter2.ByteArrayReader.writeInt16(getPlanes(), buffer, startIndex); // 26 - 2
        startIndex += 2;
        System.arraycopy(content, 0, buffer, startIndex, content.length);

        return buffer;
    }

    /**
     * Encodes the image as JPEG into memory at quality 100 with 8 bits per channel, then keeps its
     * bytes and the image size. The stream is disposed even if saving fails.
     */
    private void loadImage(Image image) {
        MemoryStream ms = new MemoryStream();
        try {
            JpegOptions options = new JpegOptions();
            options.setCompressionType(0);
            options.setBitsPerChannel((byte)8);
            options.setColorType(4);
            options.setQuality(100);
            image.saveInternal(ms, options, Rectangle.getEmpty());
            byte[] array = ms.toArray();
            this.data = array;
            setContents(array, image.getWidth(), image.getHeight());
        } finally {
            ms.dispose();
        }
    }

    /**
     * dataSize is taken from the array length, which keeps it consistent with the payload that
     * toBytes appends.
     */
    private void setContents(byte[] data, int width, int height) {
        this.data = data;
        this.height = height;
        this.width = width;
        this.dataSize = data.length;
    }
}
