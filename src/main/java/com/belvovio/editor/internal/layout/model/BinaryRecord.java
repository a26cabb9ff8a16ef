/*
 * Holds a record's count, flag bits, payload, entries and padding, and computeSize derives its
 * byte length from them. The per-item width is picked from flags, entries add one byte per count,
 * and the total is rounded up to a multiple of four. The pad bytes are stored in padding as a side
 * effect. Getters and setters do no checks, so count, flags and entries must be set before the
 * size is asked for.
 */
package com.belvovio.editor.internal.layout.model;

public final class BinaryRecord extends AttributedRecord {

    private int count;
    private short flags;
    private com.belvovio.editor.internal.dotnet.System.Array2 payload;
    private Target2[] entries;
    private byte[] padding;
    private short checksum;

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final short getFlags() {
        return flags;
    }

    public final void setFlags(short value) {
        flags = value;
    }

    public final com.belvovio.editor.internal.dotnet.System.Array2 getPayload() {
        return payload;
    }

    public final void setPayload(com.belvovio.editor.internal.dotnet.System.Array2 value) {
        payload = value;
    }

    public final short getChecksum() {
        return checksum;
    }

    public final void setChecksum(short value) {
        checksum = value;
    }

    public final Target2[] getEntries() {
        return entries;
    }

    public final void setEntries(Target2[] value) {
        entries = value;
    }

    public final byte[] getPadding() {
        return padding;
    }

    public final void setPadding(byte[] value) {
        padding = value;
    }

    public int computeSize() {
        // Three fixed four-byte fields start the size at 12.
        int result = 4;
        result += 4;
        result += 4;
        if (count > 0) {
            // Bit 0x800 is tested first, so with both 0x800 and 0x4000 set each item takes 8
            // bytes. Only 0x4000 on its own gives 4 bytes per item.
            if ((flags & 0x800) > 0) {
                result += count * 8;
            } else if ((flags & 0x4000) > 0) {
                result += count * 4;
            } else {
                result += count * 8;
            }
        }
        // Adds count, not entries.length, and only when entries is non-null and non-empty.
        if (entries != null && entries.length > 0) {
            result += (int)count;
        }
        // pad the size up to a multiple of 4
        if (result % 4 != 0) {
            // Replaces padding whenever the size is not aligned; when it is aligned, the earlier
            // padding array is left as it was. Example: count 3, flags 0x4000 and non-empty
            // entries give 12+12+3=27, so padding gets 1 byte and the result is 28.
            padding = new byte[4 - result % 4];
            if (padding != null) {
                result += padding.length;
            }

        }

        return result;
    }
}
