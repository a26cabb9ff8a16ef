package com.belvovio.editor.internal.core.graphics.imaging.internal.segments;

import com.belvovio.editor.internal.lib.media.core.internal.obu.DecoderState;

/**
 * Compound frame header structure.
 */
public class FrameHeader extends DecoderState
{
    /**
     * Stream level code.
     */
    public byte level;

    /**
     * Stream mode code.
     */
    public byte mode;

    /**
     * Number of segment entries.
     */
    public short count;

    /**
     * Segment metadata entries.
     */
    public SegmentInfo[] entries;

    /**
     * Initializes a new instance of the {@link FrameHeader} class.
     *
     * @param source Source state.
     */
    public FrameHeader(DecoderState source)
    {
        // Delegates to the base constructor with the source state; level, mode, count and entries
        // start at Java defaults (zero and null).
        super(source);
    }
}
