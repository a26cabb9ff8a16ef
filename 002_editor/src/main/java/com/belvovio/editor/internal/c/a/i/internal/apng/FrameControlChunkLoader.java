/*
 * Parses the body of a frame control chunk into a FrameControlChunk by reading a fixed sequence of
 * fields: five 32-bit values (sequence number, width, height, x offset, y offset), two 16-bit
 * delay parts, then one byte each for the dispose and blend operations.
 */
package com.belvovio.editor.internal.c.a.i.internal.apng;

import com.belvovio.editor.internal.shared.imaging.core.internal.chunks.PngChunk;
import com.belvovio.editor.internal.shared.imaging.core.internal.readers.ChunkReader;

public class FrameControlChunkLoader extends PngChunkLoader {
    @Override
    public int getChunkType() {
        return ApngChunkType.FCTL;
    }

    @Override
    protected PngChunk readChunk(ChunkReader reader, int length) {
        FrameControlChunk chunk = new FrameControlChunk();
        chunk.setSequenceNumber(reader.readUInt32());
        chunk.setWidth(reader.readUInt32());
        chunk.setHeight(reader.readUInt32());
        chunk.setXOffset(reader.readUInt32());
        chunk.setYOffset(reader.readUInt32());
        // The order of these reads matches the layout that FrameControlChunk.getChunkData writes
        // after the type field. A zero denominator is stored as read, and the getter then reports
        // 100.
        chunk.setDelayNumerator(reader.readUInt16());
        chunk.setDelayDenominator(reader.readUInt16());
        chunk.setDisposeOp((byte)reader.readByte());
        chunk.setBlendOp((byte)reader.readByte());

        return chunk;
    }
}
