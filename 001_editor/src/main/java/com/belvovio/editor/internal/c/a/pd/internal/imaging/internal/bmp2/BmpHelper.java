package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.Marshal2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interop.BufferPool;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Bitmap helper class.
 */
public final class BmpHelper
{
    /**
     * Returns a normalized bits per pixel value.
     * @param bitsPerPixel The bits per pixel.
     * @return The bits per pixel.
     */
    public static short normalizeBitDepth(int bitsPerPixel)
    {
        switch (bitsPerPixel)
        {
            case 1:
                return 1;
            case 4:
                return 4;
            case 8:
                return 8;
            case 16:
                return 16;
            case 24:
                return 24;
        }
        return 32;
    }

    /**
     * Decodes the flipped pixel buffer.
     * @param width The width.
     * @param height The height.
     * @param data The pixel data, bottom row first.
     * @return The PNG image data.
     */
    public static byte[] decodeFlippedPixels(int width, int height, byte[] data)
    {
        // 2498570 is the 32 bpp ARGB pixel format
        final Bitmap2 bitmap = new Bitmap2(width, height, 2498570);
        try
        {
            int dataIndex = 0;
            byte[] pinnedData = BufferPool.pin(data);
            final LockedBitmap locked = bitmap.lockBits(new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight()), 3, bitmap.getPixelFormat());
            final int bytesPerPixel = PixelFormat2.getBitsPerPixel(bitmap.getPixelFormat()) / 8;
            int rows = locked.getHeight();
            int rowBytes = locked.getWidth() * bytesPerPixel;
            int stride = locked.getStride();
            final Int64Holder buffer = locked.getBuffer();
            for (int row = rows - 1; row >= 0; row--)
            {
                int rowStart = row * stride;
                for (int column = 0; column < rowBytes; column++)
                {
                    Marshal2.writeByte(buffer, rowStart + column, data[dataIndex++]);
                }
            }
            BufferPool.unpin(pinnedData);
            bitmap.unlockBits(locked);
            final MemoryStream2 stream = new MemoryStream2(width * height);
            try
            {
                bitmap.saveToSource(stream, ImageFormat2.getPng());
                stream.setPosition(0L);
                byte[] result = (byte[]) AllocatorFactory.createAllocator(0).allocateSingleArray(byte.class, stream.getLength());
                stream.read(result, 0, (int)stream.getLength());
                return result;
            }
            finally
            {
                stream.dispose();
            }
        }
        finally
        {
            bitmap.dispose();
        }
    }

    /**
     * Builds the bitmap file data.
     * @param width The width.
     * @param height The height.
     * @param bitDepth The bit depth.
     * @param palette The palette.
     * @param data The image data.
     * @return The bitmap file data.
     */
    public static byte[] buildBitmapFile(short width, short height, int bitDepth, byte[] palette, byte[] data)
    {
        bitDepth = BmpHelper.normalizeBitDepth(bitDepth);
        int paletteLength = palette != null ? palette.length : 0;
        byte[] result = (byte[]) AllocatorFactory.createAllocator(0).allocateSingleArray(byte.class, data.length + 14 + 12);
        BitmapFileHeader bitmapFileHeader = new BitmapFileHeader();
        bitmapFileHeader.setFileSize(data.length);
        bitmapFileHeader.setDataOffset(BitmapFileHeader.HEADER_SIZE + 12 + paletteLength);
        int[] pos = { 0 };
        bitmapFileHeader.writeTo(result, pos);
        writeInt32(result, pos, 12);
        writeInt16(result, pos, (short)width);
        writeInt16(result, pos, (short)height);
        writeInt16(result, pos, (short)1);
        writeInt16(result, pos, (short)bitDepth);
        System.arraycopy(data, 0, result, pos[0], data.length);
        return result;
    }

    /**
     * Writes the 16-bit signed integer.
     * @param data The data.
     * @param pos The position.
     * @param value The value.
     */
    public static void writeInt16(byte[] data, int[] pos, short value)
    {
        data[pos[0]++] = (byte)(value & 0xff);
        data[pos[0]++] = (byte)(value >> 8);
    }

    /**
     * Writes the 32-bit signed integer.
     * @param data The data.
     * @param pos The position.
     * @param value The value.
     */
    public static void writeInt32(byte[] data, int[] pos, int value)
    {
        data[pos[0]++] = (byte)(value & 0xff);
        data[pos[0]++] = (byte)(value >> 8);
        data[pos[0]++] = (byte)(value >> 16);
        data[pos[0]++] = (byte)(value >> 24);
    }

    /**
     * Prevents a default instance of the {@link BmpHelper} class from being created.
     */
    private BmpHelper()
    {
    }
}
