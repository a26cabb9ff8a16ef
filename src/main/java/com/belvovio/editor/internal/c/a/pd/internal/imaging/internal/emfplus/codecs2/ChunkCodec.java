/*
 * Reads and writes a chunk as two 32-bit integers, the order and then the delay, followed by a
 * payload handled by PatternCodec, which receives the order value as its first argument on both
 * paths.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.AnimationStep;

/**
 * Implements serializer for chunk
 */
public final class ChunkCodec {

    private ChunkCodec() {        
    }

    /*
     * Deserializes chunk from the buffer
     */
    public static AnimationStep readChunk(int length, BinaryReader2 reader) {
        AnimationStep chunk = new AnimationStep();
        chunk.setOrder(reader.readInt32());
        chunk.setDelay(reader.readInt32());
        // The eight bytes of order and delay are subtracted so PatternCodec gets only the payload
        // length; a chunk length of 40 leaves 32.
        chunk.setHolder(PatternCodec.read(chunk.getOrder(), length - 8, reader));
        return chunk;
    }

    /*
     * Serializes chunk to the buffer
     */
    public static void writeChunk(AnimationStep chunk, BinaryWriter writer, WriteContext ctx) {
        writer.writeInt32(chunk.getOrder());
        writer.writeInt32(chunk.getDelay());
        // Passes the same order value that readChunk hands to PatternCodec.read, so the holder
        // must agree with it for the chunk to read back the same.
        PatternCodec.write(chunk.getHolder(), chunk.getOrder(), writer, ctx);
    }

}
