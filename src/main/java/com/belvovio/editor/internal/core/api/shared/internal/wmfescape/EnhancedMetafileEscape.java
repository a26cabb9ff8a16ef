/*
 * Parses the header of an escape that carries an embedded enhanced metafile and keeps the bytes
 * that follow it. The constructor reads a fixed 34-byte header and copies the remainder.
 * isEscapeHeader can test a buffer before parsing, and isValid checks the parsed header against
 * fixed values.
 */
package com.belvovio.editor.internal.core.api.shared.internal.wmfescape;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;

public class EnhancedMetafileEscape {
    public final long width;
    public final long dataSize;
    public final long widthMm;
    public final long heightMm;
    public final int flags;
    public final byte[] data;
    private final long magic;
    private final long version;
    private final long resolution;
    private final long reserved;

    public EnhancedMetafileEscape(byte[] data) {
        // The header is 34 bytes: eight 4-byte fields plus the 2-byte flags field. Shorter input
        // throws RenderException.
        if (data.length < 4 * 8 + 2)
            throw new RenderException("META_ESCAPE_ENHANCED_METAFILE record is too short.");

        int pos = 0;
        this.magic = ByteUtils.readUnsignedInt(data, pos);
        pos += 4;
        this.version = ByteUtils.readUnsignedInt(data, pos);
        pos += 4;
        this.resolution = ByteUtils.readUnsignedInt(data, pos);
        pos += 4;
        this.flags = ByteUtils.readUnsignedShort(data, pos);
        pos += 2;
        this.reserved = ByteUtils.readUnsignedInt(data, pos);
        pos += 4;
        this.width = ByteUtils.readUnsignedInt(data, pos);
        pos += 4;
        this.dataSize = ByteUtils.readUnsignedInt(data, pos);
        pos += 4;
        this.widthMm = ByteUtils.readUnsignedInt(data, pos);
        pos += 4;
        this.heightMm = ByteUtils.readUnsignedInt(data, pos);
        pos += 4;

        assert pos == 4 * 8 + 2;

        // Everything after the header is copied, so data.length is the total length minus 34.
        this.data = new byte[data.length - pos];
        System.arraycopy(data, pos, this.data, 0, this.data.length);
    }

    /**
     * Requires more than four bytes and compares only the first four against the magic value that
     * isValid also expects.
     */
    public static boolean isEscapeHeader(byte[] data) {
        if (data.length > 4) {
            return ByteUtils.readUnsignedInt(data, 0) == 0x43464D57;
        }

        return false;
    }

    /**
     * Besides the fixed magic, version, resolution and zero reserved value, the declared size must
     * be at most 8192 and must match the copied bytes. A 100-byte input gives 66 data bytes, so
     * dataSize must be 66.
     */
    public boolean isValid() {
        if (magic != 0x43464D57) return false;
        if (version != 0x00000001) return false;
        if (resolution != 0x00010000) return false;
        if (reserved != 0x00000000) return false;
        if (dataSize > 8192) return false;
        if (dataSize != data.length) return false;
        return true;
    }
}
