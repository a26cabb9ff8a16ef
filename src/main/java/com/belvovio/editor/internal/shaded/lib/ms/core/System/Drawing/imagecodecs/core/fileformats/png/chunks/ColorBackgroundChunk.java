/*
 * Builds a bKGD chunk body from a packed RGB int: the 4-byte type followed by three 2-byte
 * samples, one per channel.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class ColorBackgroundChunk extends BackgroundChunk {
    
    private int _backgroundColor;

    public int getBackgroundColor() {
        return _backgroundColor;
    }

    public void setBackgroundColor(int value) {
        _backgroundColor = value;
    }

    @Override
    protected byte[] getChunkData() {
        byte[] data = new byte[10];
        ByteConverter.writeBigEndianBytesUInt32(PngChunkType.bKGD, data, 0);

        int backgroundColor = getBackgroundColor();
        // Bits 24-31 of the packed value are ignored; each channel keeps eight bits.
        int red = Operators.castToUInt16(backgroundColor >> 16 & 0xff, 9);
        int green = Operators.castToUInt16(backgroundColor >> 8 & 0xff, 9);
        int blue = Operators.castToUInt16(backgroundColor & 0xff, 9);

        // Only the low byte of each sample is set; bytes 4, 6 and 8 stay zero from array creation,
        // so 0x336699 ends the body with 00 33 00 66 00 99.
        data[5] = Operators.castToByte(red, 8);
        data[7] = Operators.castToByte(green, 8);
        data[9] = Operators.castToByte(blue, 8);

        return data;
    }
    
}
