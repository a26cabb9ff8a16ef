/*
 * Holds a gray level and builds a 6-byte bKGD body from it, with writeBigEndianBytesUInt32 for the
 * type at offset 0 and writeBigEndianBytesUInt16 for the level at offset 2.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ByteConverter;

public class GrayPaletteBackgroundChunk extends BackgroundChunk {

    private int _grayLevel;

    public int getGrayLevel() {
        return _grayLevel;
    }

    public void setGrayLevel(int value) {
        _grayLevel = value;
    }

    @Override
    protected byte[] getChunkData() {
        byte[] data = new byte[6];
        ByteConverter.writeBigEndianBytesUInt32(PngChunkType.bKGD, data, 0);
        ByteConverter.writeBigEndianBytesUInt16(_grayLevel, data, 2);
        return data;
    }
}
