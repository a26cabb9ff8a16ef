/*
 * Reads a raster record. After the length and a 44-byte skip it parses one image header, and if
 * the next 32-bit value equals 1263747405 it parses a second one as a mask. readRasterHeader
 * chooses a layout from two marker bytes and calls readRasterImage. That method builds a
 * CmxRasterImage, registers it with the factory and fills in its header and palette, then either
 * skips the pixel data or reads it.
 */
package com.belvovio.editor.internal.cmx.records;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.DataReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class RasterImageReader extends RecordReader {
    private static void readRasterHeader(CmxReaderContext context, CmxRasterImage rasterImage, boolean isMask) {
        DataReader reader = context.getReader();

        byte f0 = reader.readByte();
        byte f1 = reader.readByte();

        Stream stream = context.getStream();
        int marker = f0 & 0xFF;
        int marker1 = f1 & 0xFF;

        // Only the two listed marker pairs are recognised; with any other pair, only the two
        // marker bytes are consumed.
        if (marker == 0x42 && marker1 == 0x4D) {
            reader.readDword();
            stream.seek(8, 1);
        } else if (marker == 0x52 && marker1 == 0x49) {
            stream.seek(22, 1);
            readRasterImage(context, rasterImage, isMask);
            stream.seek(4, 1);
        }
    }

    public static void readRasterImage(CmxReaderContext context, CmxRasterImage rasterImage, boolean isMask) {
        Stream stream = context.getStream();
        DataReader reader = context.getReader();

        // With a null image, a new one is created and registered as a mask or image before its
        // header is read; a non-null image goes straight to reading pixel data.
        if (rasterImage == null) {
            rasterImage = new CmxRasterImage();
            rasterImage.setMask(isMask);

            if (isMask) {
                context.getFactory().addMask(rasterImage);
            } else {
                context.getFactory().addImage(rasterImage);
            }

            rasterImage.setColorModel(reader.readDword());

            stream.seek(4, 1);

            rasterImage.setWidth(reader.readDword());
            rasterImage.setHeight(reader.readDword());

            rasterImage.setMask(isMask);

            stream.seek(4, 1);

            rasterImage.setBitsPerPixel(reader.readDword());
            rasterImage.setBytesPerLine(reader.readDword());
            rasterImage.setSize(reader.readDword());

            stream.seek(24, 1);

            // Values are compared as unsigned 32-bit, so a palette is read only for fewer than 24
            // bits per pixel, for color models other than 5 and 6, and for non-mask images.
            if ((rasterImage.getBitsPerPixel() & 0xFFFFFFFFL) < 24 &&
                    (rasterImage.getColorModel() & 0xFFFFFFFFL) != 5 &&
                    (rasterImage.getColorModel() & 0xFFFFFFFFL) != 6 &&
                    !isMask) {
                stream.seek(2, 1);

                int colors = reader.readUnsignedShort() & 0xFFFF;
                if (colors > 0) {
                    int[] colorPalette = new int[colors];
                    rasterImage.setColorPalette(colorPalette);
                    for (int j = 0; j < colors; j++) {
                        byte blue = reader.readByte();
                        byte green = reader.readByte();
                        byte red = reader.readByte();

                        // Palette entries are stored blue, green, red and packed as opaque ARGB,
                        // so bytes 0x10, 0x20, 0x30 give 0xFF302010.
                        int val = 0xFF000000;
                        val = (int) ((val & 0xFFFFFFFFL) | ((red & 0xFF) << 16));
                        val = (int) ((val & 0xFFFFFFFFL) | ((green & 0xFF) << 8));
                        val = (int) ((val & 0xFFFFFFFFL) | (blue & 0xFF));
                        colorPalette[j] = val;
                    }
                }
            }

            rasterImage.a(context);
            // When the context reports visited, the pixel bytes and 8 trailing bytes are skipped,
            // so a size of 1000 moves the stream 1008 bytes.
            if (context.isVisited()) {
                rasterImage.a(stream.getPosition());
                stream.seek(((rasterImage.getSize() & 0xFFFFFFFFL) + 8) & 0xFFFFFFFFL, 1);
                return;
            }
        }

        // A zero size leaves the stream where it is and sets no raw data.
        if ((rasterImage.getSize() & 0xFFFFFFFFL) == 0)
            return;

        byte[] rawData = reader.readBytes((int) rasterImage.getSize());
        rasterImage.setRawData(rawData);
        stream.seek(8, 1);
    }

    @Override
    public void read(CmxReaderContext context) {
        Stream stream = context.getStream();
        stream.seek(7, 1);
        // The offset is the length field plus 20, so 100 gives 120.
        setOffset(context.getReader().readInt() + 20L);
        stream.seek(44, 1);
        readRasterHeader(context, null, false);
        int alphaChannel = context.getReader().readInt();
        if (alphaChannel == 1263747405) {
            stream.seek(8, 1);
            readRasterHeader(context, null, true);
        }
    }
}
