/*
 * Holds a bitmap record's size, stride, pixel format, a type code and a nested image record, and
 * turns them into a raster bitmap. When the type code is 1, getSource hands off to the nested
 * record. Otherwise it reads the nested record as ImageData2 and builds an empty RasterBitmap of
 * the stored width, height and format. It copies palette entries when the format has the indexed
 * bit, then locks the whole bitmap and copies the rows in. getImage builds on getSource and
 * getBytes on the nested record, while equals, hashCode and toString cover all six fields.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.PixelFormat2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.images.BitmapImage;
import com.belvovio.editor.internal.drawing4.Image2;
import com.belvovio.editor.internal.imaging3.ColorPalette2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.Guid2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class BitmapData2 extends ImageRecord {
    private ImageRecord data;
    private int height;
    private long pixelFormat;
    private int stride;
    private long type;
    private int width;

    public final ImageRecord getData() {
        return data;
    }

    public final void setData(ImageRecord value) {
        data = value;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final long getPixelFormat() {
        return pixelFormat;
    }

    public final void setPixelFormat(long value) {
        pixelFormat = value;
    }

    public final int getStride() {
        return stride;
    }

    public final void setStride(int value) {
        stride = value;
    }

    public final long getType() {
        return type;
    }

    public final void setType(long value) {
        type = value;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    @Override
    public RasterBitmap getSource() {
        // Type 1 skips every conversion below and returns whatever bitmap the nested record
        // produces.
        if (getType() == 1L)
            return getData().getSource();
        ImageData2 data = TypeHelper.asType(getData(), ImageData2.class);
        int pixelFormat1 = (int) getPixelFormat();
        RasterBitmap bmp = new RasterBitmap(getWidth(), getHeight(), pixelFormat1);
        // Indexed pixel formats carry a palette
        if ((pixelFormat1 & 0x00010000) == 0x00010000) {
            ColorPalette2 palette = bmp.getPalette();
            // Copies only as many entries as all three limits allow: the stored count read as
            // unsigned 32-bit, the source array length and the target palette length. For example,
            // a count of 256 with a 16-entry target copies 16.
            long entryCount = Math.min(data.getPalette().getCount() & 0xFFFFFFFFL,
                    Math.min(data.getPalette().getEntries().length, palette.getEntries().length));
            for (int i = 0; i < entryCount; i++) {
                data.getPalette().getEntries()[i].getColor().copyTo(palette.getEntries()[i]);
            }

            bmp.setPalette(palette);
        }

        RawBitmap rawBmp = bmp.lockRegion(new Rectangle2(0, 0, getWidth(), getHeight()), 2, pixelFormat1);
        Guid2 ptr = rawBmp.getPixelData();
        // Byte budget for the copy, taken from the stored width, height and format, so that no row
        // write runs past the locked buffer.
        long capacity = lockedBufferSize(pixelFormat1);
        long offset = 0L;
        // Copy each row of pixel data into the locked bitmap memory
        for (int i = 0; i < data.getImageData().length; i++) {
            byte[] row = data.getImageData()[i];
            // Each row is cut to the bytes left. With capacity 160 and 40-byte rows, four rows
            // fill it, and the fifth gets a count of 0 and ends the loop.
            int count = (int) Math.min((long) row.length, capacity - offset);
            if (count <= 0)
                break;
            BufferCopy.copyBytesTo(row, 0, ptr, count);
            // Rows are laid end to end: the pointer moves by exactly the bytes just written.
            ptr = new Guid2(ptr.toInt64() + count);
            offset += count;
        }

        // The region is unlocked with the same RawBitmap that lockRegion returned.
        bmp.unlockRegion(rawBmp);
        return bmp;
    }

    /**
     * Size is the row length padded to a multiple of 4 bytes, times height, with bits per pixel
     * taken from bits 8 to 15 of the format. For width 10 at 24 bits: (240 + 31) / 32 * 4 = 32
     * bytes per row, and height 5 gives 160. A negative width or height yields 0.
     */
    private long lockedBufferSize(int pixelFormat) {
        long bitsPerPixel = (pixelFormat >> 8) & 0xFF;
        long rowBytes = (((long) getWidth() * bitsPerPixel + 31L) / 32L) * 4L;
        return Math.max(0L, rowBytes) * Math.max(0L, (long) getHeight());
    }

    @Override
    public Image2 getImage() {
        // Builds a fresh bitmap through getSource on every call.
        return new BitmapImage(getSource());
    }

    @Override
    public byte[] getBytes() {
        // Returns the nested record's bytes, not bytes rebuilt from these fields.
        return getData().getBytes();
    }

    private boolean isEqualTo(BitmapData2 obj) {
        // The nested record is compared through ObjectHelper.areEqual and the other five fields
        // with ==.
        return ObjectHelper.areEqual(data, obj.data) && height == obj.height && pixelFormat == obj.pixelFormat
                && stride == obj.stride && type == obj.type && width == obj.width;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (!TypeHelper.isInstance2(obj, BitmapData2.class)) {
            return false;
        }

        return isEqualTo((BitmapData2) obj);
    }

    @Override
    public int hashCode() {
        // Folds the six fields together with multiplier 397 and XOR. The two long fields give only
        // their low 32 bits, and a null nested record gives 0.
        return (((((data != null ? data.hashCode() : 0) * 397 ^ height) * 397 ^ (int) pixelFormat) * 397 ^ stride)
                * 397 ^ (int) type) * 397 ^ width;
    }

    @Override
    public int size() {
        // A fixed 20 bytes plus the nested record's size, so the nested record must be set or this
        // throws NullPointerException.
        return 20 + data.size();
    }

    @Override
    public String toString() {
        // Pixel format and type print as enum names from PixelFormat2 and BitmapDataType.
        return StringHelper.format(
                "[BitmapData: {0}, Height: {1}, PixelFormat: {2}, Stride: {3}, Type: {4}, Width: {5}]",
                new Object[]{data, height, EnumFormatter.getName(PixelFormat2.class, pixelFormat), stride,
                        EnumFormatter.getName(com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.BitmapDataType.class, type), width});
    }
}
