package com.belvovio.editor.internal.c.a.pd.internal.structuredstorage;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/* Sector size constants and conversions between sector indexes and file offsets.*/
public class SectorMath
{
    public static final int SECTOR_SIZE = 512;
    public static final int MINI_SECTOR_SIZE = 64;
    public static final int FAT_ENTRY_SIZE = 4;
    /**
     * 512 / 4 = 128 four-byte FAT entries per sector. Mask 127 gives an index within a sector
     * because 128 is a power of two.
     */
    public static final int ENTRIES_PER_SECTOR = 128;
    public static final int ENTRY_INDEX_MASK = 127;

    /**
     * Regular sector 0 maps to offset 512 and sector 3 to 2048. Mini sector 3 maps to 192.
     */
    public static long toFileOffset(long actualIndex, boolean isRegularSector)
    {
        if (isRegularSector)
        {
            /*The header occupies the first sector.*/
            return ((actualIndex & 0xFFFFFFFFL) + 1) * SECTOR_SIZE;
        }

        else
        {
            return (actualIndex & 0xFFFFFFFFL) * MINI_SECTOR_SIZE;
        }
    }

    public static long toSectorIndex(long offset, boolean isRegularSector)
    {
        // Inverse of toFileOffset. Offset 2048 gives 3, offsets inside the header give -1, and any
        // remainder is dropped.
        if (isRegularSector)
        {
            /*The first sector is the header.*/
            return offset / SECTOR_SIZE - 1;
        }

        return offset / MINI_SECTOR_SIZE;
    }

    /*Pads the stream up to a sector boundary with 0xFFFFFFFF entries.*/
    public static void alignToSector(BinaryWriter writer)
    {
        // Writes four bytes at a time, so the position must already be a multiple of 4 or this
        // never ends.
        while (writer.getBaseStream().getPosition() % SECTOR_SIZE != 0)
        {
            writer.writeUInt32(0xFFFFFFFFL);
        }
    }
}
