/*
 * Holds pixels-per-unit for x and y plus a unit code and writes them as a 13-byte pHYs body: the
 * type, x and y as 4-byte fields, then the unit as one byte.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class PixelSizeChunk extends PngChunk {

    private int _ppUx;
    private int _ppUy;
    private int _unit;


    public int getPPUx() {
        return _ppUx;
    }

    public void setPPUx(int value) {
        _ppUx = value;
    }

    public int getPPUy() {
        return _ppUy;
    }

    public void setPPUy(int value) {
        _ppUy = value;
    }

    public int getUnit() {
        return _unit;
    }

    public void setUnit(int value) {
        _unit = value;
    }

    @Override
    protected byte[] getChunkData() {
        byte[] data = new byte[13];
        ByteConverter.writeBigEndianBytesUInt32(PngChunkType.pHYs, data, 0);
        // The int counts pass through castToUInt32 so they go out as unsigned 32-bit fields.
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(_ppUx, 9), data, 4);
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(_ppUy, 9), data, 8);
        // Only one byte is kept for the unit code.
        data[12] = Operators.castToByte(_unit, 9);

        return data;
    }

}
