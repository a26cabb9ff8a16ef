/*
 * Parses the fixed header of an escape blob and keeps the bytes after it as payload. The
 * constructor reads the fields in a fixed order, each 4 bytes except escapeSize, which takes 2. It
 * throws MetafileException when the blob is shorter than the 34-byte header. hasSignature tests
 * only the first field of raw escape data. isValid checks the parsed fields against fixed values
 * and against the payload length.
 */
package com.belvovio.editor.internal.c.a.i.internal.enhancedmetafile;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

public class EnhancedMetafileEscape
{
    /**
     * 34 bytes in total: eight 4-byte fields plus the 2-byte escapeSize.
     */
    private static final int HEADER_SIZE = 0x22;
    private static final int SIGNATURE = 0x43464D57;
    private static final int VERSION_VALUE = 1;
    private static final int RESOLUTION_VALUE = 0x00010000;
    private final long signature;
    private final long version;
    private final long format;
    public final int escapeSize;
    private final long reserved;
    public final long frameLeft;
    public final long frameTop;
    public final long frameRight;
    public final long frameBottom;
    public final byte[] payload;

    public EnhancedMetafileEscape(byte[] blob)
    {
        // A blob of exactly 34 bytes passes this check and leaves an empty payload.
        if (blob.length < HEADER_SIZE)
            throw new MetafileException("META_ESCAPE_ENHANCED_METAFILE record is too short.");

        int offset = 0;
        this.signature = ByteUtil.readLong(blob, offset);
        offset += 4;
        this.version = ByteUtil.readLong(blob, offset);
        offset += 4;
        this.format = ByteUtil.readLong(blob, offset);
        offset += 4;
        this.escapeSize = ByteUtil.readUnsignedShort(blob, offset);
        offset += 2;
        this.reserved = ByteUtil.readLong(blob, offset);
        offset += 4;
        this.frameLeft = ByteUtil.readLong(blob, offset);
        offset += 4;
        this.frameTop = ByteUtil.readLong(blob, offset);
        offset += 4;
        this.frameRight = ByteUtil.readLong(blob, offset);
        offset += 4;
        this.frameBottom = ByteUtil.readLong(blob, offset);
        offset += 4;
        // This check only runs when assertions are enabled, and it confirms the reads add up to
        // HEADER_SIZE.
        assert (offset == HEADER_SIZE);
        int payloadSize = blob.length - offset;
        this.payload = new byte[payloadSize];
        System.arraycopy(blob, offset, this.payload, 0, payloadSize);
    }

    public static boolean hasSignature(byte[] escapeData)
    {
        // The test is strictly greater than 4, so an array of exactly 4 bytes returns false even
        // if it holds the signature.
        if (escapeData.length > 4)
        {
            long signature = ByteUtil.readLong(escapeData, 0);
            if (signature == SIGNATURE)
                return true;
        }
        return false;
    }

    /**
     * Does basic sanity checks to check if this structure look OK.
     *
     * @return true if all checks pass
     */
    public boolean isValid()
    {
        // Check for the magic value
        if (this.signature != SIGNATURE)
            return false;
        // Check if version == 0x00000001
        if (this.version != VERSION_VALUE)
            return false;
        // Check if format == 0x00010000
        if (this.format != RESOLUTION_VALUE)
            return false;
        // Check if reserved field is zero
        if (this.reserved != 0)
            return false;
        // Size limit
        if (this.frameTop > 8192)
            return false;
        // Size equal to payload length
        if (this.frameTop != this.payload.length)
            return false;

        // Reached only when every check above passes, including frameTop being at most 8192 and
        // equal to the payload length.
        return true;
    }
}
