/*
 * Stores one 256-entry byte lookup table per channel, starting from identity tables, and encodes
 * only the tables that differ from identity. encodeEntries writes a version short and the channel
 * mask followed by the bare tables. encodeCurveSection writes a "Crv " tag, a type short and a
 * count, followed by tables that are each prefixed with their channel index. parse reads back the
 * first layout.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public final class LookupCurves extends CurveData {

    private static final short VERSION = 1;

    private static final short TYPE = 3;

    private static final int TABLE_SIZE = 256;

    private final byte[][] tables;

    public LookupCurves(int channels)
    {
        super(channels);
        this.tables = CurveData.createIdentityTables(channels);
    }

    @Override
    public int getDataSize() {
        // Six header bytes for the version short and the mask, then 256 bytes per active table;
        // two active tables give 518.
        return 6 + countActive() * TABLE_SIZE;
    }

    @Override
    public int getTotalSize() {
        // Ten bytes for the tag, type and count, then a 2-byte index plus 256 bytes per active
        // table; two active tables give 526.
        return 10 + countActive() * (TABLE_SIZE + 2);
    }

    public void setEntry(int channel, byte index, byte value)
    {
        // Masking turns the signed byte index into 0..255, so (byte) -1 addresses entry 255.
        this.tables[channel][index & 0xFF] = value;
    }

    public byte getEntry(int channel, byte index)
    {
        return this.tables[channel][index & 0xFF];
    }

    public void resetEntry(int channel, byte index)
    {
        // Writing the index back restores the identity value for that entry.
        this.tables[channel][index & 0xFF] = index;
    }
    public void setTable(int channel, byte[] data)
    {
        if (data.length != TABLE_SIZE)
        {
            throw new InvalidValueException("To set Whole Channel value you should use byte array with length = 256");
        }
        // The given array is kept as is, so later changes to it show up in the curves.
        this.tables[channel] = data;
    }

    @Override
    public byte[] encodeEntries() {
        int dataSize = getDataSize();
        byte[] result = new byte[dataSize];
        short version = VERSION;

        ByteConverter2.writeBytes(version, result, 0);
        ByteConverter2.writeBytes(getChannelMask(), result, 2);

        // The bare tables follow from offset 6, packed in channel order with no index.
        int curPos = 6;

        for (int ch = 0; ch < tables.length; ++ch)
        {
            if (hasData(ch))
            {
                byte[] table = tables[ch];
                System.arraycopy(table, 0, result, curPos, table.length);
                curPos += TABLE_SIZE;
            }
        }

        return result;
    }

    @Override
    public byte[] encodeCurveSection() {
        byte[] sectionName = TextEncoding.getEncoding("Latin1").getBytes("Crv ");
        int curPos = sectionName.length + 2 + 4;
        byte[] result = new byte[getTotalSize()];

        System.arraycopy(sectionName, 0, result, 0, sectionName.length);

        byte[] bType = ByteConverter2.toBytes(TYPE);
        // Type and count go at fixed offsets 4 and 6, which relies on the tag encoding to four
        // bytes, as "Crv " does in Latin-1.
        System.arraycopy(bType, 0, result, 4, bType.length);

        byte[] bCount = ByteConverter2.toBytes(countActive());
        System.arraycopy(bCount, 0, result, 6, bCount.length);

        // The entry buffer is reused, and each active channel overwrites all 258 bytes before it
        // is copied out.
        byte[] entry = new byte[TABLE_SIZE + 2];

        for (short ch = 0, count = (short)getSlotCount(); ch < count; ++ch)
        {
            if (hasData(ch))
            {
                byte[] table = tables[ch];
                byte[] bChannelIdx = ByteConverter2.toBytes(ch);
                System.arraycopy(bChannelIdx, 0, entry, 0, bChannelIdx.length);
                System.arraycopy(table, 0, entry, 2, table.length);
                System.arraycopy(entry, 0, result, curPos, entry.length);
                curPos += entry.length;
            }
        }

        return result;
    }

    @Override
    public byte[][] getTables() {

        int channels = getChannels();

        byte[][] result = new byte[channels][];

        // Only the outer array is new; the rows are the same arrays, so writing into a returned
        // row changes this curve set.
        System.arraycopy(tables, 0, result, 0, channels);

        return result;
    }

    @Override
    public void parse(byte[] data) {

        if (data.length < 6)
        {
            throw new InvalidValueException("Curve data is too short");
        }

        // Bytes 0 and 1 are skipped, and only the mask decides which tables follow.
        int channels = ByteConverter2.readInt(data, 2);
        int curPos = 6;

        for (int i = 0, count = getChannels(); i < count;)
        {
            // Channels whose bit is clear keep their current table. With mask 5, tables 0 and 2
            // are read from offsets 6 and 262, so at least 518 bytes are needed.
            if (isChannelSet(channels, i))
            {
                if (curPos + TABLE_SIZE > data.length)
                {
                    throw new InvalidValueException("Curve data is too short");
                }
                byte[] table = new byte[TABLE_SIZE];
                System.arraycopy(data, curPos, table, 0, table.length);
                curPos += TABLE_SIZE;
                tables[i] = table;
            }
            ++i;
        }
    }

    // A channel counts as set when its table differs from the identity mapping.
    @Override
    protected boolean hasData(int channel) {

        byte[] table = tables[channel];

        for (int j = 0; j < table.length; ++j)
        {
            if ((table[j] & 0xFF) != j)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getSlotCount() {
        return tables.length;
    }

    private int countActive()
    {
        int result = 0;
        for (int i = 0, count = getSlotCount(); i < count; ++i)
        {
            if (hasData(i))
            {
                ++result;
            }
        }
        return result;
    }
}
