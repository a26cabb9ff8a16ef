package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;

import java.util.Iterator;

/**
 * Writes TrueType/OpenType binary files
 */
public class TrueTypeFontWriter extends FontSaver
{
    /**
     * Indexed by table count, valid for counts 0 to 20. At most 13 tables are built here, and
     * floorLog2[13] = 3.
     */
    public static final int[] floorLog2 = {0, 0, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4};

    /*Writes the font's tables to the output stream.*/
    @Override
    public void save()
    {
        TtfFont tm = (TtfFont) this.font;

        MemoryStream2 ms = new MemoryStream2();
        BigEndianWriter w = new BigEndianWriter(ms, false);
        try
        {
            Dictionary<String, TableEntry> tables = new Dictionary<String, TableEntry>();
            List<TableEntry> tableList = new List<TableEntry>();

            // Every tag gets an entry even when its data is null, so the lookup by sorted key
            // below always finds it. Only present tables are written.
            tables.addItem("cvt", createTableEntry("cvt", tm.getFontData().getCvtTable()));
            tables.addItem("fpgm", createTableEntry("fpgm", tm.getFontData().getFpgmTable()));
            tables.addItem("glyf", createTableEntry("glyf", tm.getFontData().getGlyphCache()));
            tables.addItem("head", createTableEntry("head", tm.getFontData().getNameTable()));
            tables.addItem("hhea", createTableEntry("hhea", tm.getFontData().getHheaTable()));
            tables.addItem("hmtx", createTableEntry("hmtx", tm.getFontData().getHmtxTable()));
            tables.addItem("loca", createTableEntry("loca", tm.getFontData().getGlyfTable()));
            tables.addItem("maxp", createTableEntry("maxp", tm.getFontData().getLocaTable()));
            tables.addItem("prep", createTableEntry("prep", tm.getFontData().getPrepTable()));
                        
            tables.addItem("name", createTableEntry("name", tm.getFontData().getMaxpTable()));

            tables.addItem("cmap", createTableEntry("cmap", tm.getFontData().getCmapTable()));
            tables.addItem("post", createTableEntry("post", tm.getFontData().getPostTable()));
            tables.addItem("OS/2", createTableEntry("OS/2", tm.getFontData().getOs2Table()));

            //collect the tags of the tables contained in the font, sorted ordinally
            SortedList<String, String> invSortTable = new SortedList<String, String>(StringHelper::compareOrdinal);
            // Only tags that are both listed in tableNames and built above are emitted. The sorted
            // list also keeps each tag once.
            Iterator nameIterator = tm.getFontData().tableNames.iterator();
            try
            {
                while (nameIterator.hasNext())
                {
                    String tblName = (String) nameIterator.next();
                    Iterator<String> keyIterator = tables.getKeys().iterator();
                    try
                    {
                        while (keyIterator.hasNext())
                        {
                            String curtag = keyIterator.next();
                            if (StringHelper.equalsOrdinal(curtag, tblName))
                                invSortTable.addItem(curtag, curtag);
                        }
                    }
                    finally
                    {
                        if (TypeHelper.isInstanceOf(keyIterator, IDisposable.class))
                            ((IDisposable) keyIterator).dispose();
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(nameIterator, IDisposable.class))
                    ((IDisposable) nameIterator).dispose();
            }

            Iterator<KeyValuePair<String, String>> sortedIterator = invSortTable.iterator();
            try
            {
                while (sortedIterator.hasNext())
                {
                    KeyValuePair<String, String> str = sortedIterator.next();
                    TableEntry tbl = tables.get_Item(str.getKey());

                    //only tables that have data are written
                    if (tbl.present)
                        tableList.addItem(tbl);
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(sortedIterator, IDisposable.class))
                    ((IDisposable) sortedIterator).dispose();
            }

            //table data starts after the 12-byte offset table and the 16-byte directory records
            long curPos = 16 * tableList.size() + 12 & 0xffffffffL;

            // start writing the file format offset table; 0x10000 = sfnt version 1.0
            w.writeUInt32Masked(0x10000);
            // numTables
            w.writeUInt16(tableList.size() & 0xffff);

            // entrySelector is floor(log2(table count)), looked up from a table
            int entrySelector = floorLog2[tableList.size()];

            // With 13 tables: searchRange = (1<<3)*16 = 128, entrySelector = 3, rangeShift =
            // (13-8)*16 = 80.
            w.writeUInt16((1 << (entrySelector & 0xFFFF)) * 16 & 0xffff); //searchRange
            w.writeUInt16(entrySelector); //entrySelector
            w.writeUInt16((tableList.size() - (1 << (entrySelector & 0xFFFF))) * 16 & 0xffff); //rangeShift

            // write the table directory: tag, checksum, offset and length of each table
            Iterator<TableEntry> directoryIterator = tableList.iterator();
            try
            {
                while (directoryIterator.hasNext())
                {
                    TableEntry tbl = directoryIterator.next();
                    String tbltag = tbl.tag;

                    if ("os/2".equals(tbltag)) //lower-case tag is written in upper case
                        tbltag = "OS/2";
                    // The 16-byte record size used for curPos assumes every tag takes 4 bytes.
                    // "cvt" is the only shorter tag built here.
                    w.writeString(tbltag.length() == 4 ? tbltag : StringHelper.concat(new String[] {tbltag, " "}));

                    w.writeUInt32Masked(tbl.offset); //checksum
                    w.writeUInt32Masked(curPos);
                    w.writeUInt32Masked(tbl.length); //length of table
                    // Offsets advance by the raw data length with no padding. This matches the
                    // data loop below, which writes the blocks back to back in the same order.
                    curPos = (curPos & 0xffffffffL) + (tbl.data.length & 0xffffffffL) & 0xffffffffL;
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(directoryIterator, IDisposable.class))
                    ((IDisposable) directoryIterator).dispose();
            }

            // write the actual ttf tables; save the location of the "checkSumAdjustment" field in the "head" table
            long headPos = 0;
            Iterator<TableEntry> dataIterator = tableList.iterator();
            try
            {
                while (dataIterator.hasNext())
                {
                    TableEntry tbl = dataIterator.next();
                    // 0 serves as "no head table", because the 12-byte header always comes before
                    // any table data. When head is missing, the adjustment step is skipped.
                    if ("head".equals(tbl.tag))
                        headPos = w.getPosition() + tm.getFontData().getNameTable().tableSize;

                    //write block
                    w.writeBytes(tbl.data);
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(dataIterator, IDisposable.class))
                    ((IDisposable) dataIterator).dispose();
            }

            ms.close();

            //the head table's checksum adjustment has to be set so that the whole file sums to the magic value
            byte[] fontBytes = ms.toArray();

            //first, zero out the adjustment
            if (headPos != 0)
            {
                // The adjustment field must be zero while the whole-file checksum is computed.
                // Otherwise its previous value would be counted in the sum.
                for (int i = 0; i < 4; i++)
                    fontBytes[(int) (headPos + i)] = 0;

                //calc checksum of file
                long fullFileSum = DataBlock2.computeChecksum(fontBytes);
                // Computed modulo 2^32. For example, a file sum of 0x00000010 gives 0xB1B0AFAA.
                long actualHeadechksm = (0xB1B0AFBA & 0xffffffffL) - (fullFileSum & 0xffffffffL) & 0xffffffffL;
                //write the adjustment back to its position in the 'head' table
                MemoryStream2 stm = new MemoryStream2(fontBytes);
                try
                {
                    stm.setPosition(headPos);
                    BigEndianWriter fMan = new BigEndianWriter(stm, false);
                    try
                    {
                        fMan.writeUInt32(actualHeadechksm);
                    }
                    finally
                    {
                        if (fMan != null)
                            fMan.dispose();
                    }
                    stm.close();
                }
                finally
                {
                    if (stm != null)
                        stm.dispose();
                }
            }

            //finally, write the composed file to the output stream
            options.write(fontBytes, 0, fontBytes.length);
        }
        finally
        {
            if (w != null)
                w.dispose();
        }
    }

    /**
     * With null data the entry stays absent, keeping a null block, length 0 and checksum 0.
     */
    private static TableEntry createTableEntry(String tag, DataBlock2 data)
    {
        TableEntry result = new TableEntry();
        result.tag = tag;

        if (data != null)
        {
            result.present = true;

            //copy the data block of the table through single-element holder arrays
            byte[][] tempContents = new byte[][] {result.data};
            // Single-element arrays act as out parameters. extractBlock fills them, and the values
            // are copied back to the entry after the call.
            long[] tempLength = new long[] {result.length};
            long[] tempOffset = new long[] {result.offset};
            data.extractBlock(tempContents, tempLength, tempOffset);

            result.data = tempContents[0];
            result.length = tempLength[0];
            result.offset = tempOffset[0];
        }
        return result;
    }

    /**
     * A font table to be written
     */
    private static class TableEntry
    {
        public TableEntry()
        {
            data = null;
            tag = null;
        }

        public String tag;

        /**
         * True if the table is present
         */
        public boolean present = false;

        /**
         * The block of data for this table
         */
        public byte[] data;

        /**
         * The checksum written to the table directory
         */
        public long offset = 0;

        /**
         * The size of this table
         */
        public long length = 0;
    }
}
