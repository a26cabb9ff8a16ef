/*
 * Frame data chunk that adds a sequence number to DataChunk. FrameDataChunkLoader sets it along
 * with the stream, offset and length of the frame data.
 */
package com.belvovio.editor.internal.c.a.i.internal.apng;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.DataChunk;

/**
 * Frame data chunk.
 */
public class FrameDataChunk extends DataChunk {
    /** 4 bytes. Sequence number of this chunk. */
    private int sequenceNumber;
    public final int getSequenceNumber() {
        return sequenceNumber;
    }
    public final void setSequenceNumber(int value) {
        sequenceNumber = value;
    }
}
