/*
 * Converts between a BMP held in a payload's stream and the payload's split form: a descriptor,
 * optional palette or bit-mask bytes, and pixel bytes. prepareData loads the stream as a bitmap
 * and fills the descriptor and color table from it. It then reads every byte after the headers and
 * table as the pixel buffer. serialize reverses this when the payload has no stream, writing a
 * 14-byte file header, the descriptor, the color table and the pixels into one array. Both methods
 * take the info header length from the descriptor's width value, which createInfoHeader fills from
 * the source header size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmap;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp2.BitmapFileHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.c.a.pd.internal.bmp.BmpInfoHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.BitmapInfoHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

public final class BitmapSerializer {
    private BitmapSerializer() {
    }

    /**
     * A payload that still has its stream is returned as that stream's buffer, and nothing is
     * rebuilt.
     */
    public static byte[] serialize(StreamPayload payload) {
        if (payload.getStream() != null) {
            return payload.getStream().getBuffer();
        }

        int paletteSize = payload.getData() == null ? 0 : payload.getData().length;
        // 14 bytes of file header precede the info header, the palette and the pixel data
        byte[] buffer = new byte[14 + payload.getDescriptor().getWidth() + paletteSize + payload.getBuffer().length];
        MemoryStream2 memoryStream = new MemoryStream2(buffer);
        // The writer's finally block is nested inside the stream's, so the writer is always
        // disposed before the stream.
        try {
            BinaryWriter binaryWriter = new BinaryWriter(memoryStream);
            try {
                BitmapFileHeader fileHeader = new BitmapFileHeader();
                fileHeader.setFileSize(buffer.length);
                fileHeader.setDataOffset(14 + payload.getDescriptor().getWidth() + paletteSize);
                fileHeader.writeTo(binaryWriter);
                payload.getDescriptor().write(binaryWriter);
                if (paletteSize > 0) {
                    binaryWriter.write(payload.getData());
                }

                binaryWriter.write(payload.getBuffer());
            } finally {
                binaryWriter.dispose();
            }
        } finally {
            memoryStream.dispose();
        }

        return buffer;
    }

    public static void prepareData(StreamPayload payload) {
        Stream2 stream = payload.getStream();
        // The stream is moved to offset 0 so the loader starts at the first byte, whatever
        // position earlier reads left it at.
        stream.seek(0L, 0);
        int paletteSize = 0;
        // The cast requires the stream to hold an image that loads as BmpImage2; any other image
        // type fails here.
        BmpImage2 bitmap = (BmpImage2) RasterImage2.load(stream);
        try {
            payload.setDescriptor(createInfoHeader(bitmap));
            // For offset values 3 or 6 the header's bit masks must exist and are written with all
            // four bytes kept; otherwise a palette, when present, is written with its fourth byte
            // zeroed.
            if (bitmap.getDataOffset() == 3 || bitmap.getDataOffset() == 6) {
                Diagnostics.check(bitmap.getInfoHeader().getBitMasks() != null);
                payload.setData(paletteToBytes(bitmap.getInfoHeader().getBitMasks(), false));
                paletteSize += payload.getData().length;
            } else if (bitmap.getPalette() != null) {
                payload.setData(paletteToBytes(bitmap.getPalette().getArgb32Entries(), true));
                paletteSize += payload.getData().length;
            }
        } finally {
            bitmap.dispose();
        }

        // This skips the file header, the info header and the color table, and everything from
        // here to the end of the stream becomes the pixel buffer. The stream is read after the
        // bitmap is disposed, because the payload still owns the stream.
        stream.seek(14L + payload.getDescriptor().getWidth() + paletteSize, 0);
        byte[] buffer = new byte[(int) (stream.getLength() - stream.getPosition())];
        stream.read(buffer, 0, buffer.length);
        payload.setBuffer(buffer);
    }

    /**
     * Builds a new descriptor from the loaded header. Unsigned 32-bit values are masked with
     * 4294967295L and narrowed back to int, which keeps their low 32 bits. The bit count is
     * normalized by toValidBitDepth, and planes is fixed at 1.
     */
    private static BitmapInfoHeader2 createInfoHeader(BmpImage2 bitmap) {
        BitmapInfoHeader2 infoHeader = new BitmapInfoHeader2();
        BmpInfoHeader bmpInfoHeader = bitmap.getInfoHeader();
        infoHeader.setBitCount(toValidBitDepth(bmpInfoHeader.getBitsPerPixel() & 65535));
        infoHeader.setTrailingField((int) (bmpInfoHeader.getColorsImportant() & 4294967295L));
        infoHeader.setColorsImportant((int) (bmpInfoHeader.getColorsUsed() & 4294967295L));
        infoHeader.setXPelsPerMeter((int) ((int) bmpInfoHeader.getCompression() & 4294967295L));
        infoHeader.setCompression(bitmap.getHeight());
        infoHeader.setSizeImage(bitmap.getWidth());
        infoHeader.setHeight((int) (bmpInfoHeader.getImageSize() & 4294967295L));
        infoHeader.setPlanes((short) 1);
        infoHeader.setWidth((int) (bmpInfoHeader.getHeaderSize() & 4294967295L));
        infoHeader.setYPelsPerMeter(bmpInfoHeader.getXPixelsPerMeter());
        infoHeader.setColorsUsed(bmpInfoHeader.getYPixelsPerMeter());
        return infoHeader;
    }

    /**
     * Each entry becomes four bytes, lowest byte first; 0x11223344 becomes 44 33 22 11, or 44 33
     * 22 00 when alphaBlank is true.
     */
    private static byte[] paletteToBytes(int[] paletteEntries, boolean alphaBlank) {
        byte[] result = new byte[paletteEntries.length * 4];
        int offset = 0;
        for (int entry : paletteEntries) {
            result[offset++] = (byte) (entry & 0xFF);
            result[offset++] = (byte) ((entry >> 8) & 0xFF);
            result[offset++] = (byte) ((entry >> 16) & 0xFF);
            result[offset++] = (byte) (alphaBlank ? 0 : (entry >> 24) & 0xFF);
        }

        return result;
    }

    /**
     * Keeps 1, 4, 8, 16 and 24 as given and maps every other value, such as 0 or 2, to 32.
     */
    public static short toValidBitDepth(int bitDepth) {
        switch (bitDepth) {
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
}
