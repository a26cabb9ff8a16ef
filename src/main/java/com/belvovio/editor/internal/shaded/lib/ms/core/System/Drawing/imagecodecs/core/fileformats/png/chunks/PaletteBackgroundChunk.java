/*
 * Builds a 5-byte bKGD body for palette images: the 4-byte type and one byte holding the
 * background's palette index.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class PaletteBackgroundChunk extends BackgroundChunk {
        
    private int _backgroundIndex;

    public int getBackgroundIndex() {
        return _backgroundIndex;
    }

    public void setBackgroundIndex(int value) {
        _backgroundIndex = value;
    }

    @Override
    protected byte[] getChunkData() {
        byte[] data = new byte[5];
        ByteConverter.writeBigEndianBytesUInt32(PngChunkType.bKGD, data, 0);
        // Only one byte is kept for the int index; indices 0 to 255 fit.
        data[4] = Operators.castToByte(_backgroundIndex, 9);
        return data;
    }

}
