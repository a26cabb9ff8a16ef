/*
 * Stores a gamma value as an int and writes it as the gAMA chunk body: the 4-byte type at offset 0
 * and the value passed through castToUInt32 as a 4-byte field at offset 4.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class GammaChunk extends PngChunk {

    private int _gammaValue;

    public int getGammaValue() {
        return _gammaValue;
    }

    public void setGammaValue(int value) {
        _gammaValue = value;
    }

    @Override
    protected byte[] getChunkData() {
        byte[] data = new byte[8];
        ByteConverter.writeBigEndianBytesUInt32(PngChunkType.gAMA, data, 0);
        ByteConverter.writeBigEndianBytesUInt32(Operators.castToUInt32(_gammaValue, 9), data, 4);

        return data;
    }

}
