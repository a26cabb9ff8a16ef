/*
 * Supplies the IEND chunk body, which is the 4-byte type alone, so save writes a zero length field
 * before it.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ByteConverter;

public class FileEndChunk extends PngChunk {
    @Override
    protected byte[] getChunkData() {
        byte[] data = new byte[4];
        ByteConverter.writeBigEndianBytesUInt32(PngChunkType.IEND, data, 0);
        return data;
    }
}
