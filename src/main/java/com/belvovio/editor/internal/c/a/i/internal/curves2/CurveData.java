/*
 * Base for curve sets that know their channel count and encode themselves as an entries section
 * followed by a curve section, which toBytes concatenates. Subclasses report per-slot data through
 * hasData and getSlotCount, and getChannelMask turns that into a bitmask.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

public abstract class CurveData {

    private int channels;

    public CurveData(int channels)
    {
        this.channels = channels;
    }

    public final int getChannels()
    {
        return channels;
    }

    public abstract int getDataSize();

    public abstract int getTotalSize();

    /**
     * Each channel gets its own clone, so editing one table leaves the others intact; entry j
     * holds j, which reads back unsigned with & 0xFF.
     */
    public static byte[][] createIdentityTables(int channels)
    {
        byte[][] result = new byte[channels][];

        byte[] table = new byte[256];

        for (int j = 0; j < 256; j++)
        {
            table[j] = (byte) j;
        }

        for (int i = 0; i < channels; i++)
        {
            result[i] = table.clone();
        }

        return result;
    }

    // The channel bit is taken through a byte, so only the first eight channels can be set.
    public static boolean isChannelSet(int value, int ch)
    {
        // For ch = 2 the bit is 4, so value 5 reports true and value 3 reports false.
        int bch = (byte) (1 << ch) & 0xFF;
        return (value & bch) == bch;
    }

    public abstract byte[] encodeEntries();

    public abstract byte[] encodeCurveSection();

    public abstract byte[][] getTables();

    public final byte[] toBytes()
    {
        byte[] entries = encodeEntries();
        byte[] curveSection = encodeCurveSection();

        byte[] result = new byte[entries.length + curveSection.length];

        System.arraycopy(entries, 0, result, 0, entries.length);
        System.arraycopy(curveSection, 0, result, entries.length, curveSection.length);

        return result;
    }

    public final int getChannelMask()
    {
        int result = 0;

        for (int i = 0, count = getSlotCount(); i < count; i++)
        {
            if (hasData(i))
            {
                // Slots 0 and 2 with data give a mask of 5.
                result |= (byte) (1 << i) & 0xFF;
            }
        }
        return result;
    }

    public abstract void parse(byte[] data);

    protected abstract boolean hasData(int slotIndex);

    protected abstract int getSlotCount();
}
