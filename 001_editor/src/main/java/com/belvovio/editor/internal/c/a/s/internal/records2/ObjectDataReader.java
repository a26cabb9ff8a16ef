/*
 * Reads a device-independent bitmap held inside an object whose bytes run from startOffset for
 * size bytes. readObjectAt parses a header at the current position, then the color table and
 * pixels up to the object's end. readObjectIfPresent instead uses the stored bits and extra
 * ranges, offsets from startOffset read as unsigned 32-bit values, to seek to the header and
 * pixels, or skips what is left of the object. checkWithinObject bounds each range against size
 * before its data is read.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.BitmapHeader;
import com.belvovio.editor.internal.bmp2.BitmapInfoHeader2;
import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.bmp2.IntSize;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.globalization.MathHelper;

public class ObjectDataReader extends RecordReader {

    /**
     * 0 rounds the color table length down to a multiple of 4, 1 to a multiple of 2; any other
     * value reads no color table.
     */
    private int alignment;
    private long bitsOffset;
    private long bitsSize;
    private long extraOffset;
    private long extraSize;
    private final int size;
    private final long startOffset;

    /**
     * Leaves bitsSize at zero, so readObjectIfPresent only skips the rest of the object.
     */
    public ObjectDataReader(long startOffset, int size) {
        this.startOffset = startOffset;
        this.size = size;
    }

    public ObjectDataReader(long startOffset, int size, long bitsOffset, long bitsSize, long extraOffset, long extraSize, int alignment) {
        this.startOffset = startOffset;
        this.size = size;
        this.bitsOffset = bitsOffset;
        this.bitsSize = bitsSize;
        this.extraOffset = extraOffset;
        this.extraSize = extraSize;
        this.alignment = alignment;
    }

    public final DibImage readObjectIfPresent(BinaryReader2 reader) {
        // Bytes left before the object's end; e.g. startOffset 100, size 40 and position 120 give
        // 20.
        int length = (int) ((this.startOffset + this.size) - reader.getStream().getPosition());
        if (length > 0) {
            if ((this.bitsSize & 0xFFFFFFFFL) > 0) {
                return readBitmapData(reader);
            }
            // No bitmap range, so the stream moves past the remaining bytes relative to its
            // position and null is returned.
            reader.getStream().seek(length, 1);
        } else if (length < 0) {
            throw new WmfStructureException("Readed more bytes than the object size.");
        }
        return null;
    }

    public CopyableObject readObjectAt(BinaryReader2 reader) {
        long startOffset = reader.getStream().getPosition();
        DibImage dib = new DibImage();
        // The first UInt32 is the header size; seeking back lets the chosen header reader read it
        // again as its own first field.
        long headerSize = reader.readUInt32();
        reader.getStream().seek(startOffset, 0);
        // 12 is the size of the core header with 16-bit dimensions; any other size is read as an
        // info header.
        if ((headerSize & 0xFFFFFFFFL) == 12) {
            dib.setHeader((IntSize) new BitmapCoreHeaderReader().readBitmapCoreHeader(reader));
        } else {
            dib.setHeader((BitmapInfoHeader2) new BitmapInfoHeaderReader().readBitmapInfoHeader(reader));
        }

        startOffset = reader.getStream().getPosition();
        int pixelsSize = computeDataSize(dib);
        checkWithinObject(startOffset - this.startOffset, pixelsSize);

        // Bytes between the header end and the pixels, which fill the object's tail; e.g. size
        // 1000, a header ending at 40 and 900 pixel bytes give 60.
        long paletteSize = (this.startOffset + (long) this.size) - (startOffset + pixelsSize);
        long remainingSize = 0;
        BitmapInfoHeader2 header = TypeHelper.asType(dib.getHeader(), BitmapInfoHeader2.class);
        if (header != null) {
            // bits is 2 shifted left by planes - 1: planes 1 gives 2, planes 3 gives 8; zero
            // planes gives 0.
            int bits = 0;
            if (header.getPlanes() > 0) {
                bits = 2;
            }
            if (header.getPlanes() > 1) {
                bits <<= (header.getPlanes() & 0xFFFF) - 1;
            }
            long tableSize = 0;
            // A nonzero colorsUsed gives 4 bytes per color below 16 planes, else colorsUsed bytes;
            // otherwise bits entries of 4 bytes, so planes 1 gives 8.
            if ((header.getColorsUsed() & 0xFFFFFFFFL) != 0) {
                if (header.getPlanes() < 16) {
                    tableSize = (header.getColorsUsed() & 0xFFFFFFFFL) << 2 & 0xFFFFFFFFL;
                } else {
                    tableSize = header.getColorsUsed() & 0xFFFFFFFFL;
                }
            } else if (bits > 0) {
                tableSize = (long) (bits << 2);
            }

            // Anything between the color table and the pixel data is skipped after the pixels.
            if (tableSize > 0 && tableSize < paletteSize) {
                // e.g. a 60-byte gap with an 8-byte table leaves 52 bytes to consume after the
                // pixels.
                remainingSize = paletteSize - tableSize;
                paletteSize = tableSize;
            }
        }

        if (paletteSize > 0) {
            dib.setPalette(reader.readBytes((int) paletteSize));
        }
        // Palette, pixels, then the leftover gap are read in that order so the stream finishes at
        // the object's end.
        dib.setPixels(reader.readBytes(pixelsSize));
        if (remainingSize > 0) {
            reader.readBytes((int) remainingSize);
        }
        return dib;
    }

    /**
     * Rows are rounded up to whole 32-bit units, then multiplied by the absolute height; e.g.
     * width 10, 24 bits, 1 plane: 240 + 31 = 271, masked to 256 bits, 32 bytes per row.
     * Compression 0, 3 and 11 use this formula; any other compression takes the header's image
     * size.
     */
    private static int computeDataSize(DibImage mfDib) {
        int pixelsSize;
        if (TypeHelper.isInstance2(mfDib.getHeader(), BitmapInfoHeader2.class)) {
            BitmapInfoHeader2 header = TypeHelper.asType(mfDib.getHeader(), BitmapInfoHeader2.class);
            switch ((int) header.getCompression()) {
                case 0:
                case 3:
                case 11:
                    pixelsSize = (((header.getWidth() * (header.getBitCount() & 0xFFFF)) * (header.getPlanes() & 0xFFFF)) + 31) & -32;
                    pixelsSize = (pixelsSize / 8) * MathHelper.abs(header.getHeight());
                    break;

                default:
                    pixelsSize = (int) header.getImageSize();
                    break;
            }
        } else {
            // Core header fields are masked to unsigned 16-bit values before the arithmetic.
            IntSize header = TypeHelper.asType(mfDib.getHeader(), IntSize.class);
            pixelsSize = (((header.getWidth() & 0xFFFF) * (header.getBitCount() & 0xFFFF)) * (header.getPlanes() & 0xFFFF)) + 31 & -32;
            pixelsSize = (pixelsSize / 8) * MathHelper.abs(header.getHeight() & 0xFFFF);
        }
        return pixelsSize;
    }

    /**
     * offset is relative to startOffset; the sum is formed in long, so unsigned 32-bit inputs
     * cannot wrap before the comparison with size.
     */
    private void checkWithinObject(long offset, long count) {
        if (offset < 0 || count < 0 || offset + count > this.size) {
            throw new WmfStructureException("Object data exceeds the object size.");
        }
    }

    private DibImage readBitmapData(BinaryReader2 reader) {
        // Both ranges are validated before any seek, so a bad record throws without moving the
        // stream.
        checkWithinObject(this.bitsOffset & 0xFFFFFFFFL, this.bitsSize & 0xFFFFFFFFL);
        checkWithinObject(this.extraOffset & 0xFFFFFFFFL, this.extraSize & 0xFFFFFFFFL);
        reader.getStream().seek(this.startOffset + (this.bitsOffset & 0xFFFFFFFFL), 0);
        DibImage bitmap = new DibImage();
        BitmapHeader header;
        long headerSize = reader.readUInt32();
        // Skips past the 4-byte size field just read, positioning on the width.
        reader.getStream().seek((this.startOffset + (this.bitsOffset & 0xFFFFFFFFL)) + 4, 0);

        int colorTableSize;
        if ((headerSize & 0xFFFFFFFFL) == 12) {
            IntSize core = new IntSize();
            core.setHeaderSize(headerSize);
            core.setWidth(reader.readUInt16());
            core.setHeight(reader.readUInt16());
            core.setPlanes(reader.readUInt16());
            core.setBitCount(reader.readUInt16() & 0xFFFF);
            colorTableSize = (((core.getWidth() & 0xFFFF) * (core.getBitCount() & 0xFFFF)) * (core.getPlanes() & 0xFFFF)) + 31 & -32;
            colorTableSize = (colorTableSize >> 3) * MathHelper.abs(core.getHeight() & 0xFFFF);
            header = core;

        } else {
            BitmapInfoHeader2 info = new BitmapInfoHeader2();
            info.setHeaderSize(headerSize);
            info.setWidth(reader.readInt32());
            info.setHeight(reader.readInt32());
            info.setPlanes(reader.readUInt16());
            info.setBitCount(reader.readUInt16() & 0xFFFF);
            info.setCompression(reader.readUInt32() & 0xFFFFFFFFL);
            info.setImageSize(reader.readUInt32());
            info.setXPelsPerMeter(reader.readInt32());
            info.setYPelsPerMeter(reader.readInt32());
            info.setColorsUsed(reader.readUInt32());
            info.setColorsImportant(reader.readUInt32());
            switch ((int) info.getCompression()) {
                case 0:
                case 3:
                case 11:
                    colorTableSize = (((info.getWidth() * (info.getBitCount() & 0xFFFF)) * (info.getPlanes() & 0xFFFF)) + 31) & -32;
                    colorTableSize = (colorTableSize >> 3) * MathHelper.abs(info.getHeight());
                    break;

                default:
                    colorTableSize = (int) info.getImageSize();
                    break;
            }

            header = info;
        }

        // The color table takes whatever part of the bits range remains after the header; e.g.
        // bitsSize 104 and a 40-byte header leave 64.
        colorTableSize = (int) ((this.bitsSize & 0xFFFFFFFFL) - ((reader.getStream().getPosition() - (this.startOffset + (this.bitsOffset & 0xFFFFFFFFL))) & 0xFFFFFFFFL));
        // Only more than 3 bytes are read; alignment 0 turns 66 into 64, alignment 1 keeps 66.
        if (colorTableSize > 3) {
            switch (this.alignment) {
                case 0:
                    colorTableSize &= -4;
                    break;

                case 1:
                    colorTableSize &= -2;
                    break;

                default:
                    colorTableSize = 0;
                    break;
            }
            bitmap.setPalette(reader.readBytes(colorTableSize));
        }

        // Pixels come from the extra range, read as extraSize bytes.
        reader.getStream().seek(this.startOffset + (this.extraOffset & 0xFFFFFFFFL), 0);
        bitmap.setHeader(header);
        bitmap.setPixels(reader.readBytes((int) this.extraSize));
        return bitmap;
    }
}
