package com.belvovio.editor.internal.metafile.records3;

import com.belvovio.editor.internal.c.a.s.internal.pngimage.ImageInfo;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.BigEndianBytes;

/**
 * Without an ImageInfo, every field is 0.
 */
public class HeaderRecord extends ChunkRecord {

    private byte kind;
    private int mode;
    private byte reserved1;
    private byte reserved2;
    private long rangeStart;
    private byte flagByte;
    private long rangeEnd;

    /**
     * Creates the record from the given image info.
     * @param imageInfo source of the header values
     */
    public HeaderRecord(ImageInfo imageInfo)
    {
        this.kind = imageInfo.getBitsPerSample();
        this.mode = imageInfo.getColorType();
        this.reserved1 = 0;
        this.reserved2= 0;
        this.rangeStart = imageInfo.getOffset();
        this.rangeEnd = imageInfo.getDataOffset();
        this.flagByte = imageInfo.getMode();
    }

    public HeaderRecord()
    { }

    @Override
    protected byte[] toBytes() {
        // 4 type bytes, then two UInt32 values and five single bytes (the last one is the flag)
        byte[] result = new byte[4 + Integer.BYTES + Integer.BYTES + 1 + 1 + 1 + 1 + 1];
        // Layout: type, then rangeEnd at 4, then rangeStart at 8, then kind, mode, two zero bytes
        // and flagByte at offsets 12 to 16.
        BigEndianBytes.writeInt32FromLong(1229472850L, result, 0);

        // write rangeEnd
        BigEndianBytes.writeInt32FromLong(rangeEnd, result, 4);

        // write rangeStart
        BigEndianBytes.writeInt32FromLong(rangeStart, result, 8);
        result[Integer.BYTES + Integer.BYTES + Integer.BYTES] = kind;
        // Only the low byte of mode is stored.
        result[Integer.BYTES + Integer.BYTES + Integer.BYTES + 1] = (byte) mode;
        result[Integer.BYTES + Integer.BYTES + Integer.BYTES + 2] = reserved1;
        result[Integer.BYTES + Integer.BYTES + Integer.BYTES + 3] = reserved2;
        result[Integer.BYTES + Integer.BYTES + Integer.BYTES + 4] = flagByte;

        return result;
    }
}
