/*
 * Describes the image header chunk and encodes it as a 17-byte body: the IHDR type code, two
 * four-byte dimensions, then five single bytes for bit depth, colour type, compression, filter and
 * interlace. The settings constructor copies dimensions, bit depth, colour type and interlace from
 * PngImageSettings, and fixes the compression and filter methods at 0. The no-argument constructor
 * leaves every field at its zero default for the setters to fill.
 */
package com.belvovio.editor.internal.c.a.i.internal.pngchunks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngImageSettings;

public class PngChunkIhdr extends ChunkData {
    public PngChunkIhdr(PngImageSettings settings) {
        this.bitDepth = settings.getBitDepth();
        this.colorType = settings.getColorType();
        this.compressionMethod = 0;
        this.filterMethod = 0;
        this.width = settings.getWidth();
        this.height = settings.getHeight();
        this.interlaceMethod = settings.getInterlace();
    }

    public PngChunkIhdr() {
    }

    private byte bitDepth;

    public byte getBitDepth() {
        return this.bitDepth;
    }

    public void setBitDepth(byte value) {
        this.bitDepth = value;
    }

    private int colorType;

    public int getColorType() {
        return this.colorType;
    }

    public void setColorType(int value) {
        this.colorType = value;
    }

    private byte compressionMethod;

    public byte getCompressionMethod() {
        return this.compressionMethod;
    }

    public void setCompressionMethod(byte value) {
        this.compressionMethod = value;
    }

    private byte filterMethod;

    public byte getFilterMethod() {
        return this.filterMethod;
    }

    public void setFilterMethod(byte value) {
        this.filterMethod = value;
    }

    private long width;

    public long getWidth() {
        return this.width;
    }

    public void setWidth(long value) {
        this.width = value;
    }

    private byte interlaceMethod;

    public byte getInterlaceMethod() {
        return this.interlaceMethod;
    }

    public void setInterlaceMethod(byte value) {
        this.interlaceMethod = value;
    }

    private long height;

    public long getHeight() {
        return this.height;
    }

    public void setHeight(long value) {
        this.height = value;
    }

    @Override
    protected byte[] encode() {
        // 4 type bytes plus 4 and 4 dimension bytes plus 5 single-byte fields make 17. The writes
        // at offsets 12 to 16 must stay in step with this size.
        byte[] rawData = new byte[4 + 4 + 4 + 5];

        // chunk type
        ByteConverter2.writeUInt32(PngChunkType.IHDR, rawData, 0);

        // image's information
        ByteConverter2.writeUInt32(this.height, rawData, 4);
        ByteConverter2.writeUInt32(this.width, rawData, 8);
        rawData[12] = this.bitDepth;
        // colorType is an int, so the cast keeps only its low 8 bits. The colour types
        // PngImageSettings accepts (0, 2, 3, 4 and 6) fit unchanged.
        rawData[13] = (byte) this.colorType;
        rawData[14] = this.compressionMethod;
        rawData[15] = this.filterMethod;
        rawData[16] = this.interlaceMethod;

        return rawData;
    }
}
