package com.belvovio.editor.internal.c.a.pd.internal.bmp;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.binaryio.EndianStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Represents bmpInfoHeader(40 bytes);
 */
public class BmpInfoHeader extends BmpHeaderBase {
    /**
     * Compression and colorsUsed are unsigned 32-bit values held in a long and compared after
     * masking to 32 bits.
     */
    private long compression;
    private long imageSize;
    private int xPixelsPerMeter;
    private int yPixelsPerMeter;
    private long colorsUsed;
    private long colorsImportant;
    private int[] bitMasks;

    /**
     * Describes a 40-byte info header with 32 bits per pixel and one plane. All other fields are
     * zero, so compression is Rgb.
     */
    BmpInfoHeader() {
        setHeaderSize(infoHeaderSize);
        setBitsPerPixel(32);
        setPlanes(1);
    }

    /**
     * Layout is chosen by data length. Exactly 12 bytes is read as a core header, and 16 or more
     * as the longer layout. Any other length leaves every field zero.
     */
    BmpInfoHeader(byte[] data) {
        // 12-byte core header
        if (data.length == coreHeaderSize) {
            setHeaderSize(BitConverter2.toUInt32(data, 0));
            setWidth(BitConverter2.toInt32(data, 4));
            setHeight(BitConverter2.toInt32(data, 6));
            setPlanes(BitConverter2.toUInt16(data, 8));
            setBitsPerPixel(BitConverter2.toUInt16(data, 10));
        } else if (data.length >= os22xHeaderSize) // headers of 16 bytes or more
        {
            setHeaderSize((long) BitConverter2.toUInt32(data, 0));
            setWidth(BitConverter2.toInt32Raw(data, 4));
            setHeight(BitConverter2.toInt32Raw(data, 8));
            setPlanes(BitConverter2.toUInt16(data, 12));
            setBitsPerPixel(BitConverter2.toUInt16(data, 14));

            // From 16 to 39 bytes, compression, image size, resolution and color counts stay zero.
            if (data.length >= infoHeaderSize) {
                this.compression = BitConverter2.toUInt32(data, 16);
                this.imageSize = BitConverter2.toUInt32(data, 20);
                this.xPixelsPerMeter = BitConverter2.toInt32Raw(data, 24);
                this.yPixelsPerMeter = BitConverter2.toInt32Raw(data, 28);
                this.colorsUsed = BitConverter2.toUInt32(data, 32);
                this.colorsImportant = BitConverter2.toUInt32(data, 36);
            }
        }
    }

    public static BmpInfoHeader createDefault() {
        return new BmpInfoHeader();
    }

    public static BmpInfoHeader parseInfoHeader(byte[] rawData) {
        return new BmpInfoHeader(rawData);
    }

    /**
     * Gets compression.
     *
     * @return The compression.
     */
    public long getCompression() {
        return this.compression;
    }

    /**
     * Sets compression.
     *
     * @param value The compression.
     */
    public void setCompression(long value) {
        this.compression = value;
    }

    /**
     * Gets UInt32 size of image in bytes
     *
     * @return UInt32 size of image in bytes
     */
    public long getImageSize() {
        return imageSize;
    }

    /**
     * Sets UInt32 size of image in bytes
     *
     * @param value UInt32 size of image in bytes
     */
    public void setImageSize(long value) {
        imageSize = value;
    }

    /**
     * Gets number of X pixels per meter
     *
     * @return Number of X pixels per meter
     */
    public int getXPixelsPerMeter() {
        return xPixelsPerMeter;
    }

    /**
     * Sets number of X pixels per meter
     *
     * @param value Number of X pixels per meter
     */
    public void setXPixelsPerMeter(int value) {
        xPixelsPerMeter = value;
    }

    /**
     * Gets number of Y pixels per meter
     *
     * @return Number of Y pixels per meter
     */
    public int getYPixelsPerMeter() {
        return yPixelsPerMeter;
    }

    /**
     * Sets number of Y pixels per meter
     *
     * @param value Number of Y pixels per meter
     */
    public void setYPixelsPerMeter(int value) {
        yPixelsPerMeter = value;
    }

    /**
     * Gets number of palette entries.
     *
     * @return The number of palette entries.
     */
    public long getColorsUsed() {
        return this.colorsUsed;
    }

    /**
     * Sets number of palette entries.
     *
     * @param value The number of palette entries.
     */
    public void setColorsUsed(long value) {
        this.colorsUsed = value;
    }

    /**
     * Gets uInt32 number of important colors
     *
     * @return UInt32 number of important colors
     */
    public long getColorsImportant() {
        return this.colorsImportant;
    }

    /**
     * Sets uInt32 number of important colors
     *
     * @param value UInt32 number of important colors
     */
    public void setColorsImportant(long value) {
        this.colorsImportant = value;
    }

    public int[] getBitMasks() {
        return bitMasks;
    }

    public void setBitMasks(int[] value) {
        bitMasks = value;
    }

    /**
     * Reads the color bit masks for the bitfield compressions and advances the position.
     *
     * @param header The bmpInfoHeader.
     * @param position The position.
     * @param stream The stream.
     */
    public static void readBitMasks(BmpInfoHeader header, long[] position, StreamContainer2 stream) {
        byte[] buf;

        // BITFIELDS stores 12 bytes of masks and ALPHABITFIELDS stores 16. Any other compression
        // reads nothing and leaves the position unchanged.
        if ((header.compression & 0xFFFFFFFFL) == BmpCompression.compressionBitfields) {
            buf = new byte[12];
        } else if ((header.compression & 0xFFFFFFFFL) == BmpCompression.compressionAlphaBitfields) {
            buf = new byte[16];
        } else {
            return;
        }

        stream.read(buf, 0, buf.length);
        // Only three masks are stored, but the position advances by the full buffer, 12 or 16
        // bytes.
        header.bitMasks = new int[3];
        header.bitMasks[0] = BitConverter2.toInt32Raw(buf, 0);
        header.bitMasks[1] = BitConverter2.toInt32Raw(buf, 4);
        header.bitMasks[2] = BitConverter2.toInt32Raw(buf, 8);
        // position[0] is updated in place so the caller sees the new offset.
        position[0] += (buf.length & 0xFFFFFFFFL);
    }

    /**
     * Writes only the 40-byte info layout (4+4+4+2+2+4+4+4+4+4+4) in file order. Bit masks and
     * V4/V5 fields are not written, whatever the header size says.
     */
    public static void writeInfoHeader(StreamContainer2 stream, BmpInfoHeader infoHeader) {
        EndianStream writer = new EndianStream(stream);
        writer.writeUInt32(infoHeader.getHeaderSize());
        writer.writeInt32(infoHeader.getWidth());
        writer.writeInt32(infoHeader.getHeight());
        writer.writeUInt16(infoHeader.getPlanes());
        writer.writeUInt16(infoHeader.getBitsPerPixel());
        writer.writeUInt32(infoHeader.compression);
        writer.writeUInt32(infoHeader.imageSize);
        writer.writeInt32(infoHeader.xPixelsPerMeter);
        writer.writeInt32(infoHeader.yPixelsPerMeter);
        writer.writeUInt32(infoHeader.colorsUsed);
        writer.writeUInt32(infoHeader.colorsImportant);
    }
}
