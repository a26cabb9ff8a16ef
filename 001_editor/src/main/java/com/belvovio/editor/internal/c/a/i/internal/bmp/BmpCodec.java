/*
 * Builds BMP headers and whole BMP files as little-endian byte arrays, and decodes bottom-up BMP
 * pixel rows into packed ARGB int arrays. The header builders share writeShort and writeInt, which
 * advance a one-element int array used as a mutable cursor, so every field must be written in
 * layout order. Decoding reads width, height and bit count at fixed core-header offsets (18, 20
 * and 24) and always takes pixel bytes from offset 26. readPixelsMapped selects the 24-bit or
 * indexed reader by bit count and, when a color map is given, applies it to the pixels or to a
 * built-in palette. rasterToBytes goes the other way, filling a bitmap from raw rows and saving it
 * to a byte array.
 */
package com.belvovio.editor.internal.c.a.i.internal.bmp;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.c.a.i.ColorPaletteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.binary.TempFileStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.marshal.PointerMarshal;
import com.belvovio.editor.internal.c.a.i.internal.conversion.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.colors.CdrIndexMap;
import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.arrays.ArrayOps;
import com.belvovio.editor.internal.c.a.i.internal.collections.ArrayReverser;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.Arrays;

/**
 * BMP header builders and pixel readers.
 */
public final class BmpCodec {

    private BmpCodec() {
    }

    /**
     * Maps a flat bit count value to the BMP header constant.
     */
    public static short toBitCount(int bits) {
        // Values other than the listed ones, including 0, 2, 32 and negative numbers, fall through
        // to 32.
        switch (bits) {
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
     * Copies raw 32-bit rows, stored bottom-up, into a bitmap and returns the saved image bytes.
     * The caller owns the byte[] result.
     */
    public static byte[] rasterToBytes(int widthPx, int heightPx, byte[] bgra) {
        // The pixel-format argument is passed through as given; the region is locked over the
        // whole bitmap.
        Bitmap2 bmp = new Bitmap2(widthPx, heightPx, 2498570);
        try {
            int cursor = 0;
            byte[] dataCopy = ArrayOps.fromBytes(bgra);
            BitmapData2 bd = bmp.lockRegion(
                new Rectangle2(0, 0, bmp.getPixelWidth(), bmp.getPixelHeight()),
                3, bmp.getPixelFormat());
            // Bytes per pixel come from the bitmap's own format, so each row copies cols * bpp
            // source bytes and the input must hold at least rows * cols * bpp bytes. For example,
            // 10 pixels wide at 4 bytes each gives 40 bytes per row.
            int bpp = BaseImage.getBitsPerPixel(bmp.getPixelFormat()) / 8;
            int rows = bd.getHeight();
            int cols = bd.getWidth();
            int bps = cols * bpp;
            int stride = bd.getStride();
            LongHandle buf = bd.getBuffer();
            // Rows are filled from the last one up to row 0, so the first bytes of bgra land in
            // the bottom row. Each row starts at row * stride, which lets the stride include
            // padding the source does not have.
            int row = rows - 1;
            while (row >= 0) {
                int y = row * stride;
                int col = 0;
                while (col < bps) {
                    PointerMarshal.writeByteAt(buf, y + col, bgra[cursor++]);
                    col++;
                }
                row--;
            }
            ArrayOps.wipe(dataCopy);
            // The region is released before saving so the written pixels are part of the saved
            // image.
            bmp.releaseRegion(bd);
            TempFileStream tmp = new TempFileStream();
            try {
                bmp.save(tmp, ImageFormat2.getPng());
                tmp.setPosition(0);
                // The buffer is sized from the stream length after it is rewound, so the whole
                // encoded image is read into it.
                byte[] result = (byte[]) AllocatorFactory.createAllocator(1).allocate(byte.class, tmp.getLength());
                tmp.read(result, 0, (int) tmp.getLength());
                return result;
            } finally {
                tmp.dispose();
            }
        } finally {
            bmp.dispose();
        }
    }

    /**
     * Creates a minimal BMP file with a 12-byte core header followed by the pixel data.
     * The caller owns the byte[] result.
     */
    public static byte[] buildBmpFile(short widthPx, short heightPx, int bitsPerPixel, byte[] palette, byte[] pixelData) {
        // The output holds only the 14-byte file header, the 12-byte core header and the pixel
        // bytes. Palette bytes are never copied and only move the stored pixel offset.
        short bits = toBitCount(bitsPerPixel);
        int bmpFileOffset = 14 + 12;
        int paletteLength = palette != null ? palette.length : 0;
        byte[] result = (byte[]) AllocatorFactory.createAllocator(0).allocate(byte.class, bmpFileOffset + (long) pixelData.length);
        BitmapFileHeader header = new BitmapFileHeader();
        // The size field holds only the pixel byte count, which matches isBmp's rule of length
        // minus pixel offset when no palette is given.
        header.setFileSize(pixelData.length);
        header.setPixelOffset(26 + paletteLength);
        int[] cursor = new int[]{0};
        header.writeToBuffer(result, cursor);
        writeInt(result, cursor, 12);
        writeShort(result, cursor, widthPx);
        writeShort(result, cursor, heightPx);
        writeShort(result, cursor, (short) 1);
        writeShort(result, cursor, bits);
        // Pixel data starts at byte 26, where the cursor stands after the two headers.
        System.arraycopy(pixelData, 0, result, cursor[0], pixelData.length);
        return result;
    }

    /**
     * Checks whether the data is a BMP with a 12-byte core header, one plane,
     * a supported bit count and a size value matching the data after the pixel offset.
     */
    public static boolean isBmp(byte[] bmpData) {
        // The file header is parsed into a BitmapFileHeader only to reuse its accessors for the
        // size and offset checks.
        MemoryStream ms = new MemoryStream(bmpData);
        try {
            BinaryReader2 reader = new BinaryReader2(ms);
            try {
                BitmapFileHeader h = new BitmapFileHeader();
                h.setSignature(reader.readInt16());
                h.setFileSize(reader.readInt32());
                h.setReserved1(reader.readInt16());
                h.setReserved2(reader.readInt16());
                h.setPixelOffset(reader.readInt32());
                int hSize = reader.readInt32();
                // Width and height are read only to move past them to the plane and bit count
                // fields.
                reader.readInt16();
                reader.readInt16();
                short planeCount = reader.readInt16();
                short bitCount = reader.readInt16();
                // For example, a 126-byte file with pixel offset 26 passes the size test only if
                // its size field holds 100. Unlike toBitCount, the accepted bit counts exclude 16
                // and 32.
                return hSize == 12
                    && planeCount == 1
                    && ms.getLength() - h.getPixelOffset() == h.getFileSize()
                    && (bitCount == 1 || bitCount == 4 || bitCount == 8 || bitCount == 24);
            } finally {
                reader.dispose();
            }
        } finally {
            ms.dispose();
        }
    }

    /**
     * Reads pixels from a 24-bit BMP file with a core header; returns an empty array for other bit counts.
     */
    public static int[] readPixels24(byte[] bmp, int[] wOut, int[] hOut) {
        // Anything shorter than 26 bytes cannot hold both headers and yields the shared empty
        // array, leaving wOut and hOut untouched.
        if (bmp == null || bmp.length < 26) {
            return ArrayReverser.EMPTY;
        }
        // The width is at offset 18 and the height at 20 in a core-header file.
        int offset = 18;
        short w = ByteConverter2.ByteArrayReader.readInt16(bmp, offset);
        offset += 2;
        short h = ByteConverter2.ByteArrayReader.readInt16(bmp, offset);
        // Skipping 4 bytes passes over the height and the plane count to reach the bit count at
        // offset 24.
        offset += 4;
        if (ByteConverter2.ByteArrayReader.readInt16(bmp, offset) != 24 || w < 0 || h < 0) {
            return ArrayReverser.EMPTY;
        }
        offset += 2;
        // Width and height are 16-bit, so the product fits in an int. Pixels not reached because
        // the data is short keep the value 0.
        int[] pixels = new int[w * h];
        // This value is the number of bytes skipped after each row: 0 when w is a multiple of 4
        // and 1 otherwise. For example, w = 5 gives (1 + 3) / 4 = 1.
        int paddedRow = (w % 4 + 3) / 4;
        int y = 0;
        int base = offset;
        // Both loops stop as soon as the data runs out, so truncated input gives a partly filled
        // array instead of an index error.
        while (y < h && base < bmp.length) {
            int destRow = h - y - 1;
            int x = 0;
            int src = base;
            int dst = destRow * w;
            while (x < w && src + 2 < bmp.length) {
                // The first byte of each triple goes to bits 16 to 23, the third to bits 0 to 7,
                // and alpha is forced to 255.
                pixels[dst] = (bmp[src] & 255) << 16
                    | (bmp[src + 1] & 255) << 8
                    | (bmp[src + 2] & 255)
                    | 255 << 24;
                x++;
                src += 3;
                dst++;
            }
            y++;
            // The next row starts after the bytes actually consumed plus the skip amount.
            base = src + paddedRow;
        }
        wOut[0] = w;
        hOut[0] = h;
        return pixels;
    }

    /**
     * Reads pixels from an indexed BMP file using a palette.
     */
    public static int[] readIndexedPixels(byte[] bmp, IColorPalette pal, int[] wOut, int[] hOut) {
        if (bmp == null || bmp.length < 26) {
            return ArrayReverser.EMPTY;
        }
        int offset = 18;
        short w = ByteConverter2.ByteArrayReader.readInt16(bmp, offset);
        offset += 2;
        short h = ByteConverter2.ByteArrayReader.readInt16(bmp, offset);
        offset += 4;
        short bpp = ByteConverter2.ByteArrayReader.readInt16(bmp, offset);
        offset += 2;
        // Any bit count is read here, but only 1, 4 and 8 fill pixels. Other counts return a
        // zero-filled w * h array and still set wOut and hOut.
        if (w < 0 || h < 0) {
            return ArrayReverser.EMPTY;
        }
        int[] pixels = new int[w * h];
        int base = offset;
        if (bpp == 1) {
            // For example, w = 20 gives w / 8 = 2, then (2 % 4 + 3) / 4 = 1 byte skipped per row.
            int paddedRow = (w / 8 % 4 + 3) / 4;
            int y = 0;
            while (y < h && base < bmp.length) {
                int destRow = h - y - 1;
                int x = 0;
                int src = base;
                int dst = destRow * w;
                while (x < w && src < bmp.length) {
                    int b = bmp[src] & 255;
                    int bit = 7;
                    // Bits are taken from most significant to least. The x < w test stops partway
                    // through the last byte of a row, so its unused low bits are never read.
                    while (bit >= 0 && x < w) {
                        pixels[dst] = pal.getArgb32Color(b >> bit & 1);
                        bit--;
                        x++;
                        dst++;
                    }
                    src++;
                }
                y++;
                base = src + paddedRow;
            }
        } else if (bpp == 4) {
            // For example, w = 6 gives w / 2 = 3, then (3 + 3) / 4 = 1 byte skipped per row.
            int paddedRow = (w / 2 % 4 + 3) / 4;
            int y = 0;
            while (y < h && base < bmp.length) {
                int destRow = h - y - 1;
                int x = 0;
                int src = base;
                int dst = destRow * w;
                while (x < w && src < bmp.length) {
                    int b = bmp[src] & 255;
                    int hi = b >> 4 & 15;
                    int lo = b & 15;
                    pixels[dst] = pal.getArgb32Color(hi);
                    // The high nibble is the left pixel. With an odd width, the low nibble of the
                    // last byte is skipped so the write stays inside the row.
                    if (x + 1 < w) {
                        pixels[dst + 1] = pal.getArgb32Color(lo);
                    }
                    x += 2;
                    src++;
                    dst += 2;
                }
                y++;
                base = src + paddedRow;
            }
        } else if (bpp == 8) {
            // This uses the same skip formula as the 24-bit reader: one byte for any width that is
            // not a multiple of 4.
            int paddedRow = (w % 4 + 3) / 4;
            int y = 0;
            while (y < h && base < bmp.length) {
                int destRow = h - y - 1;
                int x = 0;
                int src = base;
                int dst = destRow * w;
                while (x < w && src < bmp.length) {
                    int idx = bmp[src] & 255;
                    pixels[dst] = pal.getArgb32Color(idx);
                    x++;
                    src++;
                    dst++;
                }
                y++;
                base = src + paddedRow;
            }
        }
        // The output sizes are set even when no pixel was decoded.
        wOut[0] = w;
        hOut[0] = h;
        return pixels;
    }


    /**
     * Writes a short to the buffer in little-endian order.
     */
    public static void writeShort(byte[] buf, int[] pos, short value) {
        // The low byte is written first. The cursor advances by 2, so consecutive calls append
        // fields.
        buf[pos[0]++] = (byte) value;
        buf[pos[0]++] = (byte) (value >> 8);
    }

    /**
     * Writes an int to the buffer in little-endian order.
     */
    public static void writeInt(byte[] buf, int[] pos, int value) {
        // For example, 0x12345678 is stored as 78 56 34 12, and pos[0] grows by 4.
        buf[pos[0]++] = (byte) value;
        buf[pos[0]++] = (byte) (value >> 8);
        buf[pos[0]++] = (byte) (value >> 16);
        buf[pos[0]++] = (byte) (value >> 24);
    }

    /**
     * Reads the pixels of a BMP file and replaces every color that the map remaps.
     */
    public static int[] readPixelsMapped(byte[] bmp, CdrIndexMap colorMap, int[] wOut, int[] hOut) {
        MemoryStream ms = new MemoryStream(bmp);
        short bpp;
        try {
            BinaryReader2 r = new BinaryReader2(ms);
            try {
                // Only the bit count at offset 24 is read here. The stream is closed before
                // decoding, which works on the raw array.
                ms.setPosition(24);
                bpp = r.readInt16();
            } finally {
                r.dispose();
            }
        } finally {
            ms.dispose();
        }
        // Any count above 16 goes to the 24-bit reader, which returns an empty array unless the
        // count is exactly 24.
        if (bpp > 16) {
            int[] pixels = readPixels24(bmp, wOut, hOut);
            if (pixels.length > 0 && colorMap != null) {
                int[] mapped = new int[]{0};
                int i = 0;
                while (i < pixels.length) {
                    // remap reports through its return value whether the color has a replacement,
                    // writing it into mapped[0]. Pixels without one are left as they are.
                    if (colorMap.remap(pixels[i], mapped)) {
                        pixels[i] = mapped[0];
                    }
                    i++;
                }
            }
            return pixels;
        } else {
            IColorPalette pal;
            // The palette comes from the helper's built-in sets by bit count, not from palette
            // bytes in the file.
            switch (bpp) {
                case 1:
                    pal = ColorPaletteHelper.createMonochrome();
                    break;
                case 4:
                    pal = ColorPaletteHelper.create4Bit();
                    break;
                case 8:
                    pal = ColorPaletteHelper.create8Bit();
                    break;
                // Other counts up to 16, such as 16 itself, return the empty array without setting
                // wOut or hOut.
                default:
                    return ArrayReverser.EMPTY;
            }
            // Each palette entry is remapped once rather than each pixel, so every pixel using an
            // entry gets the new color.
            if (colorMap != null) {
                int[] argb = pal.getArgb32Entries();
                int[] mapped = new int[]{0};
                int i = 0;
                while (i < argb.length) {
                    if (colorMap.remap(argb[i], mapped)) {
                        argb[i] = mapped[0];
                    }
                    i++;
                }
                // A new palette is built from the edited entries so the decoder reads the remapped
                // colors.
                pal = new ColorPalette(argb);
            }
            return readIndexedPixels(bmp, pal, wOut, hOut);
        }
    }

    /**
     * Builds a 54-byte BMP header with a BITMAPINFOHEADER (no pixel data).
     */
    public static byte[] buildInfoHeaderFile(int widthPx, int heightPx, int bitsPerPixel, byte[] palette, long pixelDataLen) {
        // The result is always exactly 54 bytes. Palette and pixel bytes are left for the caller
        // to append.
        short bits = toBitCount(bitsPerPixel);
        int paletteLength = palette != null ? palette.length : 0;
        byte[] result = new byte[54];
        BitmapFileHeader header = new BitmapFileHeader();
        // Here the size field counts the headers plus the pixel bytes, while the core-header
        // builders store only the pixel byte count. The (int) cast truncates lengths beyond the
        // int range.
        header.setFileSize(54 + (int) pixelDataLen);
        // For example, a 1024-byte palette puts the pixel data at 54 + 1024 = 1078.
        header.setPixelOffset(54 + paletteLength);
        int[] cursor = new int[]{0};
        header.writeToBuffer(result, cursor);
        // BITMAPINFOHEADER (40 bytes)
        writeInt(result, cursor, 40);       // biSize
        writeInt(result, cursor, widthPx);  // biWidth
        writeInt(result, cursor, heightPx); // biHeight
        writeShort(result, cursor, (short) 1);                        // biPlanes
        writeShort(result, cursor, bits);                             // biBitCount
        writeInt(result, cursor, 0);          // biCompression (BI_RGB)
        writeInt(result, cursor, (int) pixelDataLen);    // biSizeImage
        writeInt(result, cursor, 1);          // biXPelsPerMeter
        writeInt(result, cursor, 1);          // biYPelsPerMeter
        writeInt(result, cursor, 0);          // biClrUsed
        writeInt(result, cursor, 0);          // biClrImportant
        return result;
    }

    /**
     * Builds a 26-byte BMP header with a BITMAPCOREHEADER (no pixel data).
     */
    public static byte[] buildCoreHeaderFile(short widthPx, short heightPx, int bitsPerPixel, byte[] palette, long pixelDataLen) {
        // The layout matches the first 26 bytes of buildBmpFile, without the pixel data.
        short bits = toBitCount(bitsPerPixel);
        int paletteLength = palette != null ? palette.length : 0;
        byte[] result = new byte[26];
        BitmapFileHeader header = new BitmapFileHeader();
        // Storing only the pixel byte count matches isBmp's size test when the caller appends the
        // pixels directly after these 26 bytes.
        header.setFileSize((int) pixelDataLen);
        header.setPixelOffset(26 + paletteLength);
        int[] cursor = new int[]{0};
        header.writeToBuffer(result, cursor);
        writeInt(result, cursor, 12); // Header size
        writeShort(result, cursor, widthPx);
        writeShort(result, cursor, heightPx);
        writeShort(result, cursor, (short) 1);                        // Planes
        writeShort(result, cursor, bits);                             // Bit count
        return result;
    }

    /**
     * Builds a 122-byte 32-bit BMP header with a BITMAPV4HEADER (no pixel data).
     */
    public static byte[] buildV4Header(int widthPx, int heightPx, long pixelDataLen) {
        int[] cursor = new int[]{0};
        // The file header takes 14 bytes and the V4 header 108, so the pixels start at 122.
        final int BITMAPV4_FILE_SIZE = 122;
        byte[] result = new byte[BITMAPV4_FILE_SIZE];

        // File header
        writeBytes(result, cursor, new byte[]{0x42, 0x4D}); // "BM" signature
        // The signature is written as two raw bytes rather than a short, which gives the same two
        // bytes in the same order.
        writeInt(result, cursor, BITMAPV4_FILE_SIZE + (int) pixelDataLen);   // Total file size
        // One int covers both 16-bit reserved fields.
        writeInt(result, cursor, 0);          // Reserved
        writeInt(result, cursor, BITMAPV4_FILE_SIZE);        // Pixel data offset

        // BITMAPV4HEADER (108 bytes)
        writeInt(result, cursor, 108);        // bV4Size
        writeInt(result, cursor, widthPx);                                  // bV4Width
        writeInt(result, cursor, heightPx);                                 // bV4Height
        writeShort(result, cursor, (short) 1);                                            // bV4Planes
        writeShort(result, cursor, (short) 32);                                           // bV4BitCount
        writeInt(result, cursor, 3);          // bV4V4Compression (BI_BITFIELDS)
        writeInt(result, cursor, 0);          // bV4SizeImage
        writeInt(result, cursor, 96);         // bV4XPelsPerMeter
        writeInt(result, cursor, 96);         // bV4YPelsPerMeter
        writeInt(result, cursor, 0);          // bV4ClrUsed
        writeInt(result, cursor, 0);          // bV4ClrImportant
        writeInt(result, cursor, 0x00FF0000); // bV4RedMask
        writeInt(result, cursor, 0x0000FF00); // bV4GreenMask
        writeInt(result, cursor, 0x000000FF); // bV4BlueMask
        writeInt(result, cursor, 0xFF000000); // bV4AlphaMask
        writeInt(result, cursor, 0x57696E20); // bV4CSType ('Win ')
        // Remaining 48 bytes are zero (already initialized by array)
        Arrays.fill(result, cursor[0], cursor[0] + 48, (byte) 0);
        return result;
    }

    /**
     * Writes a single byte to the buffer at the current cursor position.
     */
    public static void writeByte(byte[] buf, int[] pos, byte value) {
        buf[pos[0]++] = value;
    }

    /**
     * Writes bytes into the buffer starting at the current cursor position.
     */
    public static void writeBytes(byte[] buf, int[] pos, byte[] data) {
        for (byte b : data) {
            buf[pos[0]++] = b;
        }
    }
}
