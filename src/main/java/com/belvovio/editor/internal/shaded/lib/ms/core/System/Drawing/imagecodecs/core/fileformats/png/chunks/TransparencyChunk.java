package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ByteConverter;

/**
 * The transparency chunk (tRNS): one alpha byte per palette entry for indexed images, one 16-bit
 * gray sample or three 16-bit RGB samples otherwise, kept as the raw body.
 */
public class TransparencyChunk extends PngChunk {
    private byte[] bytes = new byte[0];

    public byte[] getBytes() {
        return this.bytes;
    }

    public void setBytes(byte[] value) {
        this.bytes = value;
    }

    @Override
    protected byte[] getChunkData() {
        byte[] result = new byte[4 + bytes.length];
        ByteConverter.writeBigEndianBytesUInt32(PngChunkType.tRNS, result, 0);
        System.arraycopy(bytes, 0, result, 4, bytes.length);
        return result;
    }
}
