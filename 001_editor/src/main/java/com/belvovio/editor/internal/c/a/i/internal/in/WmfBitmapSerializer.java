/*
 * Converts between a WMF device-independent bitmap object and a complete BMP byte stream. toStream
 * returns the cached image bytes when they exist. Otherwise it writes a file header, the object's
 * info header, a color table sized to the bit depth and the pixel bytes into a new stream, then
 * rewinds that stream to zero. load works the other way: it decodes a BMP stream, copies its
 * header fields and its palette or bit masks into the object, then keeps every byte after them as
 * pixel data. loadFromCache runs load over the cached bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.in;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.BitmapInfoHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.BmpImage;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfBitmapInfoHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.belvovio.editor.internal.binary.I;
import com.belvovio.editor.internal.c.a.i.internal.bC.b;
import com.belvovio.editor.internal.c.a.i.internal.checks.a;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class WmfBitmapSerializer {
    public static Stream toStream(WmfDeviceIndependentBitmap bitmap, boolean memoryStream) {
        // A cached image skips everything below, so the header, color and pixel fields are not
        // read at all.
        if (bitmap.getCachedImage() != null) {
            return new MemoryStream(bitmap.getCachedImage());
        }

        byte[] colors = bitmap.getColorsData();
        int colorSize = 0;
        if (colors != null)
            colorSize = colors.length;

        // Если количество цветов не соответствует BPP, приведем их к нужному количеству.
        short bpp = bitmap.getHeader().getBitCount();
        int requiredColorSize = (d.e((double) (1 << bpp))) * 4;
        // Only depths of 8 or fewer get their color table forced to requiredColorSize. A shorter
        // table is padded with zero bytes and a longer one is truncated; for example, 40 color
        // bytes copied into a larger array fill its first 40 bytes. Deeper bitmaps keep the color
        // bytes they already carry, such as bit masks.
        if (bpp <= 8 && colorSize != requiredColorSize) {
            colorSize = requiredColorSize;
            byte[] newColors = new byte[requiredColorSize];
            if (colors != null)
                System.arraycopy(colors, 0, newColors, 0, Math.min(newColors.length, colors.length));
            colors = newColors;
        }

        // Собираем bitmap: файловый заголовок, заголовок, палитра и данные.
        final I stream = new I();
        b bw = new b(stream);

        com.belvovio.editor.internal.c.a.i.internal.aM.b fileHeader =
                new com.belvovio.editor.internal.c.a.i.internal.aM.b();
        // 14 is the BMP file header length. The first value sums the file header, info header,
        // color table and pixel bytes; the second is the offset where pixel bytes begin. With a
        // 40-byte header and 64 color bytes, the offset is 118.
        fileHeader.a(14 + bitmap.getHeader().getHeaderSize() + colorSize + bitmap.getAData().length);
        fileHeader.b(14 + bitmap.getHeader().getHeaderSize() + colorSize);
        fileHeader.a(bw);

        bitmap.getHeader().a(bw);

        // Skipped when there are no color bytes, so the pixel bytes follow the header directly.
        if (colorSize > 0)
            bw.a(colors);

        bw.a(bitmap.getAData());

        // Rewinding lets callers read from the first byte without seeking.
        stream.setPosition(0L);
        return stream;
    }

    public static void loadFromCache(WmfDeviceIndependentBitmap wmfMap) {
        Stream stream = new MemoryStream(wmfMap.getCachedImage());
        try {
            load(wmfMap, stream);
        } finally {
            // Disposed in finally, so the stream over the cache is released even if load throws.
            stream.dispose();
        }
    }

    public static void load(WmfDeviceIndependentBitmap wmfMap, Stream stream) {
        int colorSize = 0;
        stream.seek(0L, 0);
        BmpImage image = (BmpImage) Image.e(stream);
        try {
            wmfMap.setHeader(toWmfHeader(image));

            // Compressions 3 and 6 are read as carrying extra bit masks instead of a palette. The
            // check requires those masks to exist, and they are stored with their top byte intact.
            if (image.getCompression() == 3 || image.getCompression() == 6) {
                a.a(image.getBitmapInfoHeader().getExtraBitMasks() != null);
                wmfMap.setColorsData(toColorBytes(image.getBitmapInfoHeader().getExtraBitMasks(), false));
                colorSize += wmfMap.getColorsData().length;
            } else if (image.getPalette() != null) {
                wmfMap.setColorsData(toColorBytes(image.getPalette().getArgb32Entries(), true));
                colorSize += wmfMap.getColorsData().length;
            }
        } finally {
            image.dispose();
        }

        // The start of the pixel data is found by adding up the header and color lengths rather
        // than by reading an offset field. Every byte from there to the end of the stream becomes
        // pixel data.
        stream.seek(14L + wmfMap.getHeader().getHeaderSize() + colorSize, 0);
        byte[] dataBuffer = new byte[(int) (stream.getLength() - stream.getPosition())];
        stream.read(dataBuffer, 0, dataBuffer.length);

        wmfMap.setAData(dataBuffer);
    }

    private static WmfBitmapInfoHeader toWmfHeader(BmpImage image) {
        WmfBitmapInfoHeader result = new WmfBitmapInfoHeader();
        BitmapInfoHeader sourceHeader = image.getBitmapInfoHeader();
        // Fields are widened as unsigned values and then narrowed back to int, so their bit
        // patterns stay unchanged. Planes is always set to 1.
        result.setBitCount(toBitCount(sourceHeader.getBitsPerPixel() & 0xffff)); // ushort
        result.setColorImportant((int) (sourceHeader.getBitmapColorsImportant() & 0xffffffffL));
        result.setColorUsed((int) (sourceHeader.getBitmapColorsUsed() & 0xffffffffL));
        result.setCompression((int) ((int) sourceHeader.getBitmapCompression() & 0xffffffffL));
        result.setHeight(image.getHeight());
        result.setWidth(image.getWidth());
        result.setImageSize((int) (sourceHeader.getBitmapImageSize() & 0xffffffffL));
        result.setPlanes((short) 1);
        result.setHeaderSize((int) (sourceHeader.getHeaderSize() & 0xffffffffL));
        result.setXPelsPerMeter(sourceHeader.getBitmapXPelsPerMeter());
        result.setYPelsPerMeter(sourceHeader.getBitmapYPelsPerMeter());
        return result;
    }

    /**
     * Each int is written low byte first, four bytes per entry. With skipAlpha true, the top byte
     * is written as zero, so 0x80FF2010 becomes 10 20 FF 80, or 10 20 FF 00.
     */
    private static byte[] toColorBytes(int[] colors, boolean skipAlpha) {
        byte[] result = new byte[colors.length * 4];
        int index = 0;
        for (int color : colors) {
            result[index++] = (byte) (color & 0xFF);
            result[index++] = (byte) ((color >> 8) & 0xFF);
            result[index++] = (byte) ((color >> 16) & 0xFF);
            result[index++] = (byte) (skipAlpha ? 0 : ((color >> 24) & 0xFF));
        }

        return result;
    }

    /**
     * Depths 1, 4, 8, 16 and 24 pass through unchanged; any other value, including 0 or 2, yields
     * 32.
     */
    public static short toBitCount(int bitCount) {
        switch (bitCount) {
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
            default:
                return 32;
        }
    }

    /**
     * Private, so the class only offers static methods.
     */
    private WmfBitmapSerializer() {
    }
}
