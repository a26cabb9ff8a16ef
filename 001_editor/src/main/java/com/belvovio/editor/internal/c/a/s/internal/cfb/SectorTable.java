/*
 * Holds a table of 32-bit sector links stored as longs. loadEntries fills it from sector bytes,
 * expand grows it, and toSectors turns it back into sector bytes. getChain walks the links from a
 * start index, and getSectorCount sizes the table at four bytes per entry.
 */
package com.belvovio.editor.internal.c.a.s.internal.cfb;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Base type for sector tables.
 */
public abstract class SectorTable {
    /**
     * Gets internal table.
     */
    public long[] getTable() {
        return table;
    }

    protected long[] table;
    /**
     * Next slot loadEntries writes to; it advances once per decoded entry.
     */
    protected int filled;
    protected int capacity;

    /**
     * Decodes len bytes as little-endian unsigned 32-bit values and appends each at filled. len
     * should be a multiple of four, and the table must already have room.
     */
    protected final void loadEntries(Sector input, int len) {
        byte[] buf = input.getData();
        for (int i = 0; i < len; ) {
            table[filled] = (((buf[i + 0] & 0xff) + ((buf[i + 1] & 0xff) << 8 & 0xffFFffFFL) & 0xffFFffFFL)
                    + ((buf[i + 2] & 0xff) << 16 & 0xffFFffFFL) & 0xffFFffFFL)
                    + ((buf[i + 3] & 0xff) << 24 & 0xffFFffFFL) & 0xffFFffFFL;
            i += 4;
            filled++;
        }
    }

    public SectorTable() {
        table = new long[0];
        filled = 0;
        capacity = 0;
    }

    /**
     * Number of entries in the table.
     */
    public int getEntryCount() {
        return table.length;
    }

    /**
     * Follows links from sectorIndex and collects each index. It stops on 4294967294, on
     * 4294967295, or on a link past the table that is below 4294967290. An out-of-range index
     * throws, as does a chain longer than the table, which means a loop. Example: table {1, 2,
     * 4294967294} with start 0 gives {0, 1, 2}.
     */
    public final long[] getChain(long sectorIndex) {
        if (table.length == 0) {
            return new long[0];
        }
        List<Long> sectors = new List<Long>();
        long current = sectorIndex;

        do {
            if (current < 0 || current >= table.length || sectors.size() >= table.length) {
                throw new CfbFormatException("Chain of sectors corrupted!");
            }
            sectors.addItem(current);
            current = table[(int) current];
        } while (((current & 0xffFFffFFL) < table.length || (current & 0xffFFffFFL) >= 4294967290L)
                && (current & 0xffFFffFFL) != 4294967294L && (current & 0xffFFffFFL) != 4294967295L);

        return MiscUtils.toLongArray(sectors);
    }

    /**
     * Grows the table by 128 entries, sets the new slots to 4294967295 and keeps the existing
     * entries.
     */
    protected final void expand() {
        if (table == null) {
            table = new long[128];
        } else {
            long[] temp = new long[table.length + 128];
            MiscUtils.fillLongs(temp, 4294967295L);
            System.arraycopy(table, 0, temp, 0, table.length);
            table = temp;
        }
    }

    /**
     * Example: 200 entries take 800 bytes, and 800/512 rounds up to 2 sectors.
     */
    public int getSectorCount(int sectorSize) {
        return TypeHelper.toInt(MathHelper.ceiling(((double) table.length * 4d) / sectorSize), 14);
    }

    public List<Sector> toSectors(int sectorSize) {
        List<Sector> sectors = new List<Sector>();
        byte[] buffer;

        int idx = 0;

        while (idx < getEntryCount()) {
            buffer = new byte[sectorSize];
            MiscUtils.fillBytes(buffer, (byte) 0xff);

            // A full sector unless the rest fits. With 200 entries and 512-byte sectors this gives
            // 512 bytes, then 288 bytes with the tail left 0xff.
            int len = idx * 4 + sectorSize < getEntryCount() * 4 ? sectorSize : (getEntryCount() - idx) * 4;

            for (int i = 0; i < len; idx++) {
                buffer[i] = (byte) ((table[idx] & 0xffFFffFFL & 0xff & 0xffFFffFFL));
                buffer[i + 1] = (byte) (((table[idx] & 0xffFFffFFL) >> 8 & 0xffFFffFFL & 0xff & 0xffFFffFFL));
                buffer[i + 2] = (byte) (((table[idx] & 0xffFFffFFL) >> 16 & 0xffFFffFFL & 0xff & 0xffFFffFFL));
                buffer[i + 3] = (byte) (((table[idx] & 0xffFFffFFL) >> 24 & 0xffFFffFFL & 0xff & 0xffFFffFFL));
                i += 4;
            }

            sectors.addItem(new Sector(buffer));
        }

        return sectors;
    }

}
