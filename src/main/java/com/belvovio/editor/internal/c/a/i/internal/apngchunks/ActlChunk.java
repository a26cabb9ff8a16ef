/*
 * Holds the frame count and play count of an animation control chunk and encodes them as three
 * 32-bit values: the chunk type, then the two counts.
 */
package com.belvovio.editor.internal.c.a.i.internal.apngchunks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.ChunkData;

/**
 * Animation control (acTL) chunk data.
 */
public class ActlChunk extends ChunkData {
    private int frameCount;
    private int playCount;

    // Number of frames.

    public final int getFrameCount() {
        return this.frameCount;
    }

    public final void setFrameCount(int value) {
        this.frameCount = value;
    }

    // Number of times to loop through the frames.

    public final int getPlayCount() {
        return this.playCount;
    }

    public final void setPlayCount(int value) {
        this.playCount = value;
    }


    @Override
    protected byte[] encode() {
        // Twelve bytes: type at 0, frame count at 4 and play count at 8; no length or CRC is
        // written here.
        byte[] data = new byte[12];
        ByteConverter2.putUInt32(ChunkType.ACTL, data, 0);
        // Masking widens the int as unsigned, so -1 is written as 4294967295 rather than
        // sign-extended.
        ByteConverter2.putUInt32(this.frameCount & 0xffffffffL, data, 4);
        ByteConverter2.putUInt32(this.playCount & 0xffffffffL, data, 8);

        return data;
    }
}
