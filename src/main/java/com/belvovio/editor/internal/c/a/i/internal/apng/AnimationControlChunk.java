/*
 * Holds an animation control chunk's frame count and play count, which the loader fills through
 * the setters. getChunkData serializes them as a 12-byte block: the chunk type at offset 0, then
 * each value as an unsigned 32-bit integer at offsets 4 and 8.
 */
package com.belvovio.editor.internal.c.a.i.internal.apng;

import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;

public class AnimationControlChunk extends PngChunk {
    //region property

    /** 4 bytes. Number of frames*/
    private int numFrames;
    public final int getNumFrames() {
        return numFrames;
    }
    public final void setNumFrames(int value) {
        numFrames = value;
    }

    /** 4 bytes. Number of times to loop this APNG.*/
    private int numPlays;
    public final int getNumPlays() {
        return numPlays;
    }
    public final void setNumPlays(int value) {
        numPlays = value;
    }
    //endregion

    //region protected method

    @Override
    protected byte[] getChunkData() {
        byte[] block = new byte[12];
        ByteConverter.writeUInt32(ApngChunkType.ACTL, block, 0);
        // Masking with 0xFFFFFFFFL keeps a negative int's bits as the unsigned value, so -1 is
        // written as 4294967295.
        ByteConverter.writeUInt32((long)getNumFrames() & 0xFFFF_FFFFL, block, 4);
        ByteConverter.writeUInt32((long)getNumPlays() & 0xFFFF_FFFFL, block, 8);
        return block;
    }
    //endregion
}
