package com.belvovio.editor.internal.c.a.i.internal.pngchunks;

import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;

import java.util.zip.CRC32;

/**
 * Base of the PNG chunks: encode gives the 4-byte chunk type followed by the chunk data, and
 * writeTo frames those bytes as a chunk (data length, type and data, CRC of type and data).
 */
public abstract class ChunkData {
    protected abstract byte[] encode();

    public void writeTo(PngDataStream stream) {
        byte[] rawData = this.encode();
        // The length counts the data only, not the 4 type bytes in front of it.
        stream.writeUInt32(rawData.length - 4);
        stream.write(rawData, 0, rawData.length);
        CRC32 checksum = new CRC32();
        checksum.update(rawData, 0, rawData.length);
        stream.writeUInt32(checksum.getValue());
    }
}
