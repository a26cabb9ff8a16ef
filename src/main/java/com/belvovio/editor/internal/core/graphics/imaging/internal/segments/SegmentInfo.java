package com.belvovio.editor.internal.core.graphics.imaging.internal.segments;

/**
 * Segment metadata entry.
 */
public class SegmentInfo
{
    /**
     * Major type code.
     */
    public byte major;

    /**
     * Minor type code.
     */
    public byte minor;

    /**
     * Reserved field.
     */
    public byte reserved;

    /**
     * Declared payload length.
     */
    public short length;

    /**
     * Raw payload bytes.
     */
    public byte[] payload;
}
