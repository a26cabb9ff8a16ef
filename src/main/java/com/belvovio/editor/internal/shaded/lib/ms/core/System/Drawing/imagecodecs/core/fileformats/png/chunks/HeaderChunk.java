/*
 * Holds the image header fields and serializes them as a 17-byte IHDR chunk body. The body is the
 * 4-byte type, width and height as 4-byte fields, then one byte each for bit depth, color type,
 * compression, filter and interlace method. Values come either from PngFileSettings or from the
 * setters after the no-argument constructor. getChunkData writes whatever the fields hold when it
 * is called.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngFileSettings;

public class HeaderChunk extends PngChunk {
    
    private byte _bitDepth;
    private int _colorType;
    private byte _compressionMethod;
    private byte _filterMethod;
    /**
     * Held as long, which covers the unsigned 32-bit range of the header field written at offsets
     * 4 and 8.
     */
    private long _height;
    private byte _interlaceMethod;
    private long _width;

    /**
     * Compression and filter methods are set to 0 here whatever the settings hold; the other five
     * fields are copied from settings.
     */
    public HeaderChunk(PngFileSettings settings) {
        _bitDepth = settings.getBitDepth();
        _colorType = settings.getColorType();
        _compressionMethod = 0;
        _filterMethod = 0;
        _height = settings.getHeight();
        _width = settings.getWidth();
        _interlaceMethod = settings.getInterlace();
    }

    /**
     * Every field stays at its Java default of zero until the setters are called.
     */
    public HeaderChunk() {
    }

    public byte getBitDepth() {
        return _bitDepth;
    }

    public void setBitDepth(byte value) {
        _bitDepth = value;
    }

    public int getColorType() {
        return _colorType;
    }

    public void setColorType(int value) {
        _colorType = value;
    }

    
    public byte getCompressionMethod() {
        return _compressionMethod;
    }

    public void setCompressionMethod(byte value) {
        _compressionMethod = value;
    }

    public byte getFilterMethod() {
        return _filterMethod;
    }

    public void setFilterMethod(byte value) {
        _filterMethod = value;
    }

    public long getHeight() {
        return _height;
    }

    public void setHeight(long value) {
        _height = value;
    }

    public byte getInterlaceMethod() {
        return _interlaceMethod;
    }

    public void setInterlaceMethod(byte value) {
        _interlaceMethod = value;
    }

    public long getWidth() {
        return _width;
    }

    public void setWidth(long value) {
        _width = value;
    }

    @Override
    protected byte[] getChunkData() {
        byte[] data = new byte[17];
        ByteConverter.writeBigEndianBytesUInt32(PngChunkType.IHDR, data, 0);
        ByteConverter.writeBigEndianBytesUInt32(_width, data, 4);
        ByteConverter.writeBigEndianBytesUInt32(_height, data, 8);

        data[12] = _bitDepth;
        // Only the low eight bits of the int color type reach the byte, so 0x106 would be stored
        // as 0x06.
        data[13] = (byte)_colorType;
        data[14] = _compressionMethod;
        data[15] = _filterMethod;
        data[16] = _interlaceMethod;

        return data;
    }
}
