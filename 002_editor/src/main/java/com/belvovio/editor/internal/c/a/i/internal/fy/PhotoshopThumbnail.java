/*
 * Holds a thumbnail as JPEG bytes plus the values of a fixed 28-byte header, built either by
 * encoding an image or by reading a byte array. The public constructor encodes the image into a
 * memory stream with fixed JPEG options, then setData records the width, height and compressed
 * size. parse checks each header field against the values the class derives (format 1, row stride,
 * total size, 24 bits per pixel, one plane) and copies the payload. toBytes writes the same layout
 * back. Width bytes and total size are not stored in fields; they are recomputed from width and
 * height on every call.
 */
package com.belvovio.editor.internal.c.a.i.internal.fy;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.JpegOptions;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.ju.a;
import com.belvovio.editor.internal.c.a.i.internal.bB.c;
import com.belvovio.editor.internal.c.a.i.internal.nu.aV;
import com.belvovio.editor.internal.c.a.i.internal.nu.at;
import com.belvovio.editor.internal.c.a.i.internal.nu.au;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class PhotoshopThumbnail {
    private int width;
    private int height;
    private int compressedSize;
    private byte[] data;

    /**
     * The stream is disposed in the finally block even when encoding throws. data is assigned from
     * the stream and then again inside setData, so both assignments hold the same array.
     */
    public PhotoshopThumbnail(Image image) {
        MemoryStream memoryStream = new MemoryStream();
        try {
            try (JpegOptions jpgOptions = new JpegOptions()) {
                jpgOptions.setCompressionType(0);
                jpgOptions.setBitsPerChannel((byte) 8);
                jpgOptions.setColorType(4);
                jpgOptions.setQuality(100);
                image.a(memoryStream, jpgOptions, Rectangle.getEmpty());
            }
            this.data = memoryStream.toArray();
            setData(this.data, image.getWidth(), image.getHeight());
        } finally {
            memoryStream.dispose();
        }
    }

    /**
     * Used only by parse, which fills width, height, compressedSize and data directly after
     * validating the header.
     */
    private PhotoshopThumbnail() {
    }

    /**
     * parse compares the header's first field with this value and rejects anything else.
     */
    public int getFormat() {
        return 1;
    }

    public short getBitsPerPixel() {
        return (short) 24;
    }

    public short getPlanes() {
        return (short) 1;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Row stride in bytes, with each row's bits rounded up to a multiple of 32. For example, width
     * 10 gives 24*10 = 240 bits; (240 + 31) / 32 = 8 words, so the stride is 32 bytes instead of
     * the raw 30.
     */
    public int getWidthBytes() {
        return (((getBitsPerPixel() * this.width) + 31) / 32) * 4;
    }

    /**
     * Continuing the width-10 example with height 5 and one plane: 32 * 5 * 1 = 160.
     */
    public int getTotalSize() {
        return (getWidthBytes() * this.height) * getPlanes();
    }

    public int getCompressedSize() {
        return this.compressedSize;
    }

    /**
     * Returns the stored array itself rather than a copy.
     */
    public byte[] getData() {
        return this.data;
    }

    // Layout: 28-byte header followed by the compressed image data
    public static PhotoshopThumbnail parse(byte[] photoshopThumbnailByteArray) {
        // Every header read stays below offset 28, so this length check keeps them all in bounds.
        // An array of exactly 28 bytes passes this check and, if its compressed size field is 0,
        // yields empty data.
        if (photoshopThumbnailByteArray == null || photoshopThumbnailByteArray.length < 28) {
            throw new ArgumentException("Photoshop thumbnail resource byte array is null or smaller than header size");
        }
        PhotoshopThumbnail photoshopThumbnail = new PhotoshopThumbnail();
        // Header fields sit at offsets 0, 4, 8, 12, 16 and 20, followed by two short fields at 24
        // and 26. toBytes writes them at the same offsets.
        int format = a.a(photoshopThumbnailByteArray, 0);
        if (format != photoshopThumbnail.getFormat()) {
            throw new ArgumentException("Photoshop thumbnail resource format should be 1 for kJpegRGB");
        }
        photoshopThumbnail.width = a.a(photoshopThumbnailByteArray, 4);
        photoshopThumbnail.height = a.a(photoshopThumbnailByteArray, 8);
        // getWidthBytes reads this.width, so width has to be stored before this check. Total size
        // likewise needs height, which is already set by then.
        int widthBytes = a.a(photoshopThumbnailByteArray, 12);
        if (widthBytes != photoshopThumbnail.getWidthBytes()) {
            throw new ArgumentException(aV.a(new String[]{"Photoshop thumbnail resource WidthBytes value is invalid: ", au.b(widthBytes)}));
        }
        int totalSize = a.a(photoshopThumbnailByteArray, 16);
        if (totalSize != photoshopThumbnail.getTotalSize()) {
            throw new ArgumentException(aV.a(new String[]{"Photoshop thumbnail resource TotalSize value is invalid: ", au.b(totalSize)}));
        }
        // The declared size must match the bytes after the header exactly, so both truncated and
        // padded payloads are rejected.
        photoshopThumbnail.compressedSize = a.a(photoshopThumbnailByteArray, 20);
        int dataSize = photoshopThumbnailByteArray.length - 28;
        if (photoshopThumbnail.compressedSize != dataSize) {
            throw new ArgumentException("Photoshop thumbnail resource compressed size value differs from actual value");
        }
        short bppValue = a.b(photoshopThumbnailByteArray, 24);
        if (photoshopThumbnail.getBitsPerPixel() != bppValue) {
            throw new ArgumentException(aV.a(new String[]{"Photoshop thumbnail resource bits per pixel value should be 24 instead of: ", at.b(bppValue)}));
        }
        short planesValue = a.b(photoshopThumbnailByteArray, 26);
        if (planesValue != photoshopThumbnail.getPlanes()) {
            throw new ArgumentException(aV.a(new String[]{"Photoshop thumbnail resource number of planes value should be 1 instead of: ", at.b(planesValue)}));
        }
        // The payload is copied into a new array, so the result does not share storage with the
        // input.
        photoshopThumbnail.data = new byte[dataSize];
        System.arraycopy(photoshopThumbnailByteArray, 28, photoshopThumbnail.data, 0, dataSize);
        return photoshopThumbnail;
    }

    /**
     * The width-bytes and total-size fields are recomputed here, while compressedSize is written
     * as stored rather than taken from bs.length. Both setData and parse keep compressedSize equal
     * to the data length, so the output passes parse.
     */
    public byte[] toBytes() {
        byte[] bs = getData();
        byte[] result = new byte[28 + bs.length];
        c.j.b(getFormat(), result, 0);
        c.j.b(this.width, result, 4);
        c.j.b(this.height, result, 8);
        c.j.b(getWidthBytes(), result, 12);
        c.j.b(getTotalSize(), result, 16);
        c.j.b(this.compressedSize, result, 20);
        c.j.a(getBitsPerPixel(), result, 24);
        c.j.a(getPlanes(), result, 26);
        System.arraycopy(bs, 0, result, 28, bs.length);
        return result;
    }

    /**
     * Repeats the constructor's encoding steps on an existing instance, replacing its data and
     * dimensions.
     */
    private void load(Image image) {
        MemoryStream memoryStream = new MemoryStream();
        try {
            try (JpegOptions jpgOptions = new JpegOptions()) {
                jpgOptions.setCompressionType(0);
                jpgOptions.setBitsPerChannel((byte) 8);
                jpgOptions.setColorType(4);
                jpgOptions.setQuality(100);
                image.a(memoryStream, jpgOptions, Rectangle.getEmpty());
            }
            this.data = memoryStream.toArray();
            setData(this.data, image.getWidth(), image.getHeight());
        } finally {
            memoryStream.dispose();
        }
    }

    /**
     * compressedSize is taken from the array length so that it matches the payload toBytes appends
     * after the header.
     */
    private void setData(byte[] data, int width, int height) {
        this.data = data;
        this.height = height;
        this.width = width;
        this.compressedSize = data.length;
    }
}
