/*
 * Discards what remains of a unit: wraps the given state in a FrameSegment, derives a byte count
 * from its position and bit counter, and reads and drops that many bytes.
 */
package com.belvovio.editor.internal.avif.tiles;

import com.belvovio.editor.internal.shaded.lib.imaging.internal.bits.DecoderConfig;
import com.belvovio.editor.internal.c.a.i.internal.segment.FrameSegment;
import com.belvovio.editor.internal.lib.media.core.internal.obu.DecoderState;

class PaddingSkipper
{
    private final FrameSegment segment;
    private final DecoderConfig bitStream;

    public PaddingSkipper(DecoderState offset, DecoderConfig bitStream)
    {
        this.bitStream = bitStream;
        this.segment = new FrameSegment(offset);
    }

    public final FrameSegment skipPadding()
    {
        // Position 10 with a counter of 15 bits gives 10 - 16/8 = 8 bytes. A negative difference
        // becomes a negative int after the cast, so nothing is read.
        int bitCount = (int) ((4294967295L & segment.getPosition()) - (segment.getCounter().getBits() + 1) / 8 & 4294967295L);
        for (int i = 0; i < bitCount; i++)
        {
            bitStream.readBits(8);
        }
        return segment;
    }
}
