/*
 * Base for metafile records, defining the record type codes, the read/getSize/write contract, and
 * defaults for type, total size, rendering and index remapping. read fills a record from a byte
 * array at a cursor, getSize reports its payload length, and write puts the payload back at a
 * cursor and returns where it ended. getTotalSize adds the fixed header size to the payload.
 * render and applyIndexTable do nothing unless a subclass overrides them, and lookupIndex is the
 * shared helper for remapping an index through a table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.MetafileRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import java.io.IOException;

public abstract class AbstractRecord implements MetafileRecord
{
    /**
     * Each constant's name ends in the decimal form of its hex value, e.g. 0x0940 is 2368; they
     * are shorts and widen to int when returned from getType.
     */
    public static final short RECORD_TYPE_0 = 0x0000;
    public static final short RECORD_TYPE_30 = 0x001E;
    public static final short RECORD_TYPE_53 = 0x0035;
    public static final short RECORD_TYPE_55 = 0x0037;
    public static final short RECORD_TYPE_247 = 0x00F7;
    public static final short RECORD_TYPE_258 = 0x0102;
    public static final short RECORD_TYPE_259 = 0x0103;
    public static final short RECORD_TYPE_260 = 0x0104;
    public static final short RECORD_TYPE_261 = 0x0105;
    public static final short RECORD_TYPE_262 = 0x0106;
    public static final short RECORD_TYPE_263 = 0x0107;
    public static final short RECORD_TYPE_264 = 0x0108;
    public static final short RECORD_TYPE_295 = 0x0127;
    public static final short RECORD_TYPE_298 = 0x012A;
    public static final short RECORD_TYPE_299 = 0x012B;
    public static final short RECORD_TYPE_300 = 0x012C;
    public static final short RECORD_TYPE_301 = 0x012D;
    public static final short RECORD_TYPE_302 = 0x012E;
    public static final short RECORD_TYPE_313 = 0x0139;
    public static final short RECORD_TYPE_322 = 0x0142;
    public static final short RECORD_TYPE_329 = 0x0149;
    public static final short RECORD_TYPE_496 = 0x01F0;
    public static final short RECORD_TYPE_505 = 0x01F9;
    public static final short RECORD_TYPE_513 = 0x0201;
    public static final short RECORD_TYPE_521 = 0x0209;
    public static final short RECORD_TYPE_522 = 0x020A;
    public static final short RECORD_TYPE_523 = 0x020B;
    public static final short RECORD_TYPE_524 = 0x020C;
    public static final short RECORD_TYPE_525 = 0x020D;
    public static final short RECORD_TYPE_526 = 0x020E;
    public static final short RECORD_TYPE_527 = 0x020F;
    public static final short RECORD_TYPE_529 = 0x0211;
    public static final short RECORD_TYPE_531 = 0x0213;
    public static final short RECORD_TYPE_532 = 0x0214;
    public static final short RECORD_TYPE_544 = 0x0220;
    public static final short RECORD_TYPE_552 = 0x0228;
    public static final short RECORD_TYPE_561 = 0x0231;
    public static final short RECORD_TYPE_564 = 0x0234;
    public static final short RECORD_TYPE_762 = 0x02FA;
    public static final short RECORD_TYPE_763 = 0x02FB;
    public static final short RECORD_TYPE_764 = 0x02FC;
    public static final short RECORD_TYPE_804 = 0x0324;
    public static final short RECORD_TYPE_805 = 0x0325;
    public static final short RECORD_TYPE_1040 = 0x0410;
    public static final short RECORD_TYPE_1042 = 0x0412;
    public static final short RECORD_TYPE_1045 = 0x0415;
    public static final short RECORD_TYPE_1046 = 0x0416;
    public static final short RECORD_TYPE_1048 = 0x0418;
    public static final short RECORD_TYPE_1049 = 0x0419;
    public static final short RECORD_TYPE_1051 = 0x041B;
    public static final short RECORD_TYPE_1055 = 0x041F;
    public static final short RECORD_TYPE_1065 = 0x0429;
    public static final short RECORD_TYPE_1078 = 0x0436;
    public static final short RECORD_TYPE_1313 = 0x0521;
    public static final short RECORD_TYPE_1336 = 0x0538;
    public static final short RECORD_TYPE_1352 = 0x0548;
    public static final short RECORD_TYPE_1564 = 0x061C;
    public static final short RECORD_TYPE_1565 = 0x061D;
    public static final short RECORD_TYPE_1574 = 0x0626;
    public static final short RECORD_TYPE_1791 = 0x06FF;
    public static final short RECORD_TYPE_2071 = 0x0817;
    public static final short RECORD_TYPE_2074 = 0x081A;
    public static final short RECORD_TYPE_2096 = 0x0830;
    public static final short RECORD_TYPE_2338 = 0x0922;
    public static final short RECORD_TYPE_2368 = 0x0940;
    public static final short RECORD_TYPE_2610 = 0x0A32;
    public static final short RECORD_TYPE_2851 = 0x0B23;
    public static final short RECORD_TYPE_2881 = 0x0B41;
    public static final short RECORD_TYPE_3379 = 0x0D33;
    public static final short RECORD_TYPE_3907 = 0x0F43;

    /**
     * getTotalSize adds these bytes on top of getSize, so an EmptyRecord totals 6.
     */
    public static final int RECORD_HEADER_SIZE = 6;

    protected AbstractRecord()
    {
    }

    /**
     * Implementations receive the record's byte array, the offset of their payload and the size
     * value, and must set every field the other methods read.
     */
    @Override
    public abstract void read(byte[] data, int cursor, int size) throws ImageFormatException, IOException;

    @Override
    public int getType()
    {
        // Records give the type as getType or getRecordType (see MetafileRecord).
        return getRecordType();
    }

    /**
     * This is the payload length only, excluding the header.
     */
    @Override
    public abstract int getSize();

    @Override
    public int getTotalSize()
    {
        // For example, a PointRecord's 4-byte payload gives a total of 10.
        return RECORD_HEADER_SIZE + this.getSize();
    }

    /**
     * Returns the cursor just past the bytes written, so callers can continue writing from there.
     */
    @Override
    public abstract int write(byte[] data, int cursor);

    /**
     * The default draws nothing; drawing records override it and then call it.
     */
    @Override
    public void render(GraphicsContext2 graphics, Metafile metafile, int wmfFileLength)
        throws ImageFormatException
    {
    }

    /**
     * The default leaves the record unchanged; records that hold an index override it, as
     * WordValueRecord does through lookupIndex.
     */
    public void applyIndexTable(int[] indexTable)
    {
    }

    /**
     * An index inside the table is replaced by the stored entry minus one, cast to short, while a
     * negative or too-large index comes back unchanged. With table {0, 3, 5}, index 1 gives 2, and
     * index 3 or -1 is returned as is. A negative index short-circuits before the table is
     * touched, but a null table with a non-negative index throws NullPointerException.
     */
    protected short lookupIndex(int[] indexTable, short index)
    {
        if ((index >= 0) && (index < indexTable.length))
        {
            return (short)(indexTable[index] - 1);
        }

        return index;
    }
}
