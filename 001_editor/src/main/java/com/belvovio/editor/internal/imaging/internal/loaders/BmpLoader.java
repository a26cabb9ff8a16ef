/*
 * Decodes a bitmap stream into a BmpImage2. load reads the BitmapHeader, readPalette reads the
 * color table, and RasterImageFactory builds the pixel source from copies of the header and
 * palette. The returned image and its raster source point at each other through setCachedBitmap.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.c.a.pd.internal.bmp.BmpInfoHeader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.BitmapHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.BitmapRasterSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RasterImageFactory;

/**
 * Loader for BMP images
 */
public class BmpLoader implements com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader {
    @Override
    public RasterImage2 load(com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2 stream, com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions loadOptions) {
        BitmapHeader header = new BitmapHeader();
        header.read(stream);

        // Reading palette
        ColorPalette3 palette = readPalette(stream, header);
        // The header copy is taken after readPalette because readPalette may enlarge the file size
        // when the palette is missing. The raster source gets its own copies, while BmpImage2
        // keeps the originals.
        BitmapRasterSource image = RasterImageFactory.createImage(stream, new BitmapHeader(header), ColorPalette2.copyPalette(palette), loadOptions);

        BmpImage2 cached = BmpImage2.create(header, palette, image);
        image.setCachedBitmap(cached);

        if (loadOptions != null && loadOptions.getData() != null) {
            cached.setData(loadOptions.getData());
        }

        return cached;
    }

    private static ColorPalette3 readPalette(StreamContainer2 stream, BitmapHeader header) {
        BmpInfoHeader info = header.getInfoHeader();

        // No palette?
        if ((info.getColorsUsed() == 0) && (info.getCompression() != 827611204L)) {
            // Reached only when no colors are declared and the compression differs from this
            // constant. A depth of 0 or over 8 then returns null without reading the stream, for
            // example a 24-bit header.
            int testBits = info.getBitsPerPixel();
            if (testBits == 0 || testBits > 8) {
                return null;
            }
        }

        ColorPalette3 palette = null;
        // The table starts right after both headers, and the mask reads the info header size as an
        // unsigned 32-bit value.
        int startIndex = 14 + header.getFileHeader().getHeaderSize();
        startIndex += (int) (info.getHeaderSize() & 0xFFFFFFFFl);

        // 12-byte info headers use 3-byte palette entries
        long infoHeaderSize = info.getHeaderSize() & 0xFFFFFFFFl;
        int entrySize = infoHeaderSize == 12L ? 3 : 4;

        // Example: startIndex 54 and a file size of 1078 leave 1024 bytes, so 256 four-byte
        // entries. The cast to int binds before the division.
        long paletteSizeBytes = ((header.getFileSize() & 0xFFFFFFFFl) - startIndex);
        int numPaletteEntries = (int) (paletteSizeBytes & 0xFFFFFFFFl) / entrySize;
        // The palette cannot hold more entries than the stream provides
        long availableEntries = (stream.getLength() - startIndex) / entrySize;
        if (numPaletteEntries > availableEntries) {
            // A stream shorter than startIndex clamps the count to 0 rather than a negative value.
            // A 600-byte stream with startIndex 54 allows 136 entries.
            numPaletteEntries = (int) Math.max(availableEntries, 0L);
        }
        // Fix for missing palette
        if (header.getKind() == 1 && numPaletteEntries <= 0) {
            // Assume the 2 missing entries
            header.setFileSize(header.getFileSize() + (entrySize * 2));
            numPaletteEntries = 2;
        }

        if (numPaletteEntries > 0) {
            int[] entries = new int[numPaletteEntries];
            stream.seek(startIndex, 0);

            byte[] data = new byte[entrySize];
            for (int i = 0; i < entries.length; i++) {
                stream.read(data);

                // Byte 2 goes to bits 16 to 23, byte 1 to bits 8 to 15 and byte 0 to bits 0 to 7,
                // with the top byte forced to 0xFF. A fourth byte is read but dropped.
                entries[i] = -16777216
                        | (((int) data[2] & 255) << 16)
                        | (((int) data[1] & 255) << 8)
                        | ((int) data[0] & 255);
            }

            palette = new ColorPalette2(entries);
        }

        return palette;
    }
}
