/*
 * Parses a frame control chunk body into an FctlChunk, reading fields in the same order and widths
 * that FctlChunk.encode writes after the type.
 */
package com.belvovio.editor.internal.c.a.i.internal.apngchunks;

import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.ChunkData;

/**
 * Reads fcTL chunks.
 */
public class FctlChunkReader extends ChunkReader {

    @Override
    public int getChunkType() {
        return ChunkType.FCTL;
    }


    @Override
    protected ChunkData parseData(PngDataStream dataStream, int length) {
        // Reads a fixed 26 bytes whatever the length, and readChunk then moves to the chunk end.
        FctlChunk chunk = new FctlChunk();
        chunk.setSequenceNumber(dataStream.readUInt32());
        chunk.setWidth(dataStream.readUInt32());
        chunk.setHeight(dataStream.readUInt32());
        chunk.setXOffset(dataStream.readUInt32());
        chunk.setYOffset(dataStream.readUInt32());
        chunk.setDelayNumerator(dataStream.readUInt16());
        // A zero value is stored as read; getDelayDenominator substitutes the default of 100 when
        // the value is read back.
        chunk.setDelayDenominator(dataStream.readUInt16());
        chunk.setDisposeOp((byte) dataStream.readByte());
        chunk.setBlendOp((byte) dataStream.readByte());
        return chunk;
    }
}
