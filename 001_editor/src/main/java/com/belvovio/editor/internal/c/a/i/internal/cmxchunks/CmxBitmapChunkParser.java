/*
 * Reads a bitmap record by skipping fixed header fields, decoding one raster block into the
 * document, and then decoding a second block as a soft mask when a signature int follows. Raster
 * fields are read in file order. A palette is built only for low bit depths. The pixel bytes are
 * copied whole after a bounds check.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxchunks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.i.internal.cmxio.CmxReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class CmxBitmapChunkParser extends ChunkParser {
    @Override
    public void parse(CmxReaderContext ctx) {
        Stream stream = ctx.getStream();
        stream.seek(7L, 1);
        // The int is widened to long before 20 is added, so the record length is measured from the
        // start of the record id.
        setDataLength(ctx.getReader().readInt() + 20L);
        stream.seek(44L, 1);
        readBitmapBlock(ctx, false);
        // Read straight after the first block; only the matching constant leads to the mask block,
        // and any other value leaves nothing more read.
        int bAlphaSignature = ctx.getReader().readInt();
        if (bAlphaSignature == 1263747405) {
            stream.seek(8L, 1);
            readBitmapBlock(ctx, true);
        }
    }

    private static void readBitmapBlock(CmxReaderContext ctx, boolean isSoftmask) {
        CmxReader reader = ctx.getReader();
        byte firstByte = reader.readByte();
        byte secondByte = reader.readByte();
        Stream stream = ctx.getStream();
        // The two marker bytes pick the layout: the first skips a uint and eight bytes without
        // keeping anything, and the second holds a raster image; other markers consume only these
        // two bytes.
        if ((firstByte & 255) == 66 && (secondByte & 255) == 77) {
            reader.readUInt();
            stream.seek(8L, 1);
        } else if ((firstByte & 255) == 82 && (secondByte & 255) == 73) {
            stream.seek(22L, 1);
            readRasterImage(ctx, isSoftmask);
            stream.seek(4L, 1);
        }
    }

    private static void readRasterImage(CmxReaderContext ctx, boolean isSoftmask) {
        CmxRasterImage image = new CmxRasterImage();
        CmxReader reader = ctx.getReader();
        image.setColorModel(reader.readUInt());
        Stream stream = ctx.getStream();
        stream.seek(4L, 1);
        image.setWidth(reader.readUInt());
        image.setHeight(reader.readUInt());
        image.setMask(isSoftmask);
        stream.seek(4L, 1);
        image.setBitsPerPixel(reader.readUInt());
        image.setBytesPerLine(reader.readUInt());
        long dataSize = reader.readUInt();
        stream.seek(24L, 1);
        // Colour model and bit depth are treated as unsigned by masking with 0xFFFFFFFF. A palette
        // is read only below 24 bits per pixel, for colour models other than 5 and 6, and never
        // for the mask.
        if ((image.getBitsPerPixel() & 4294967295L) < 24L) {
            if ((image.getColorModel() & 4294967295L) != 5L
                    && (image.getColorModel()
                    & 4294967295L) != 6L
                    && !isSoftmask
            ) {
                stream.seek(2L, 1);
                int colorPaletteSize = reader.readUShort();
                image.setColorPalette(new int[colorPaletteSize & 65535]);
                for (int i = 0; (i & 65535) < (colorPaletteSize & 65535); i++) {
                    // Palette entries are stored as blue, green, red.
                    byte blue = reader.readByte();
                    byte green = reader.readByte();
                    byte red = reader.readByte();
                    // Packs each entry into opaque ARGB: red 0x30, green 0x20 and blue 0x10 give
                    // 0xFF302010.
                    image.getColorPalette()[i & 65535] = (int) ((0xff000000L | (red & 255) << 16 | (green & 255) << 8) & 4294967295L | blue & 255);
                }
            }
        }
        if ((dataSize & 4294967295L) == 0) {
            return;  // return, if no data
        }

        long remaining = stream.getLength() - stream.getPosition();
        // Checked before the int cast below: a size larger than the bytes left in the stream or
        // larger than Integer.MAX_VALUE raises ImageLoadException.
        if ((dataSize & 4294967295L) > remaining || (dataSize & 4294967295L) > Integer.MAX_VALUE) {
            throw new ImageLoadException("Raster image data size exceeds the available data.");
        }

        image.setRawData(reader.readBytes((int) dataSize));
        // Mask images go through addMask and others through add; the trailing eight-byte skip
        // happens only when pixel data was present.
        if (isSoftmask) {
            ctx.getDocument().addMask(image);
        } else {
            ctx.getDocument().add(image);
        }
        stream.seek(8L, 1);
    }
}
