package com.belvovio.editor.internal.c.a.i.internal.apng;

import com.belvovio.editor.internal.shared.imaging.core.internal.chunks.DataChunk;

/**
 * Frame data chunk.
 */
public class FrameDataChunk extends DataChunk {
    /** 4 bytes. Sequence number of this chunk. */
    private int sequenceNumber;
    /**
     * Kept apart from the frame bytes, which DataChunk references by stream, offset and length.
     */
    public final int getSequenceNumber() {
        return sequenceNumber;
    }
    public final void setSequenceNumber(int value) {
        sequenceNumber = value;
    }
}
