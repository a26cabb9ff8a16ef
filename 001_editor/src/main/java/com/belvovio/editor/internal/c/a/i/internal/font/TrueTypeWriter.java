/*
 * Writes a TrueTypeFont2 as an sfnt file. collectTables gathers the bytes of each present table
 * into a dictionary keyed by tag. writeTables then emits a 12-byte header, one 16-byte record per
 * table and the table data in the same order, and finally patches the checksum adjustment in head.
 * markStart and markEnd bracket the write, so the inherited offset ends up holding the bytes
 * written to output.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Comparator;

class TrueTypeWriter extends FontSaver implements ProgressSink {
    /**
     * Zero selects the full table set in collectTables; any other value leaves out GDEF, GSUB,
     * GPOS and the extra tables.
     */
    int tableCount;

    private long lastPosition = 0;

    @Override
    public void save() {
        writeTo(output);
    }

    /**
     * The head delegate ignores its entry and returns head's dataOffset. writeTables adds this to
     * the start of the head data to find the field to patch.
     */
    private void writeTo(Stream stream) {
        final TrueTypeFont2 ttf = (TrueTypeFont2) font;

        markStart(null);

        SortedDictionary<String, TableEntry> tables = collectTables(ttf, tableCount);
        writeTables(tables, new TableLengthDelegate() {
            @Override
            public long getTableLength(TableEntry value) {
                return ttf.getFontProgram().getHead().dataOffset;
            }
        }, 65536L, stream);

        markEnd(null);
    }


    public void setTableCount(int value) {
        tableCount = value;
    }


    /**
     * Builds the whole file in memory first so that the head field can be patched once the file
     * checksum is known, then copies it to stream in one write.
     */
    protected void writeTables(SortedDictionary<String, TableEntry> tables, TableLengthDelegate headTableLength, long checksum, Stream stream) {
        MemoryStream temp = new MemoryStream();

        BigEndianWriter writer = new BigEndianWriter(temp, false);
        try {
            // 12 header bytes plus 16 per record give the first data offset; for 10 tables the
            // data starts at 172.
            long offset = 16 * tables.size() + 12;

            TableDirectory3 tableDirectory = FontHelper2.createDirectory(tables.size(), checksum);

            writer.writeUInt32Long(tableDirectory.getSfntVersion());
            writer.writeUInt16(tables.size());
            writer.writeUInt16(tableDirectory.getSearchRange());
            writer.writeUInt16(tableDirectory.getEntrySelector());
            writer.writeUInt16(tableDirectory.getRangeShift());

            List<String> keys = new List<String>(tables.getKeys().size());
            for (Object item : tables.getKeys()) {
                String key = (String) item;
                TableEntry entry = tables.get_Item(key);
                String tag = entry.tag;
                // Only the written tag is changed to uppercase; the dictionary key stays as it
                // was.
                if ("os/2".equals(tag)) {
                    tag = "OS/2";
                }

                // A tag shorter than four characters gets one space appended, so cvt becomes "cvt
                // ".
                if (tag.length() == 4) {
                    writer.writeString(tag);
                } else {
                    writer.writeString(StringHelper.concat(new String[]{tag, " "}));
                }

                // Each record writes entry.offset, then the running data offset, then
                // entry.length.
                writer.writeUInt32Long(entry.offset);
                writer.writeUInt32Long(offset);
                writer.writeUInt32Long(entry.length);
                // Tables are laid out back to back with no padding, each starting where the
                // previous data ended.
                offset = (offset & 4294967295L) + entry.data.length;

                keys.add(key);
            }

            long headOffset = 0;
            // Data is written in the order the keys were recorded, so each table lands at the
            // offset its record announced.
            for (String key : keys) {
                TableEntry entry = tables.get_Item(key);
                if ("head".equals(entry.tag)) {

                    // The position before head's data, plus the delegate's value, locates the
                    // field to patch.
                    headOffset = writer.getPosition() + headTableLength.getTableLength(entry);
                }
                writer.writeBytes(entry.data);
            }

            temp.close();
            byte[] output = temp.toArray();

            // Store the checksum adjustment of the whole font in the 'head' table.
            if (headOffset != 0) {
                // Skipped when no head table was written. The four bytes are zeroed first so that
                // the old value does not enter the checksum.
                for (int i = 0; i < 4; i++) {
                    output[(int) (headOffset + i)] = 0;
                }

                // The constant minus the whole-file checksum, both unsigned 32-bit, gives the
                // adjustment written back at headOffset.
                long value = 2981146554L - (TableRecord.computeChecksum(output) & 4294967295L);

                MemoryStream ms = new MemoryStream(output);
                try {
                    ms.setPosition(headOffset);

                    BigEndianWriter bw = new BigEndianWriter(ms, false);
                    try {
                        bw.writeUInt32(value);
                    } finally {
                        if (bw != null) {
                            bw.dispose();
                        }
                    }

                    ms.close();
                } finally {
                    if (ms != null) {
                        ms.dispose();
                    }
                }
            }


            stream.write(output, 0, output.length);
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
    }

    /**
     * Builds the tag-to-entry map. cvt, fpgm and prep are loaded when their length passes the bit
     * test with 10, and added only when that leaves non-empty data. Other tables are added
     * whenever present, since addTable skips null.
     */
    protected SortedDictionary<String, TableEntry> collectTables(TrueTypeFont2 sourceFont, int tableCount) {
        SortedDictionary<String, TableEntry> tables = new SortedDictionary<String, TableEntry>();


        if (sourceFont.getFontProgram().getCvt() != null) {
            if (TypeHelper.bitAnd(Long.valueOf(sourceFont.getFontProgram().getCvt().getLength()), 10) != 0L) {
                sourceFont.getFontProgram().getCvt().load();
            }
            if (sourceFont.getFontProgram().getCvt().data != null && sourceFont.getFontProgram().getCvt().data.length > 0) {
                addTable(tables, CvtTable.getTableTag(), sourceFont.getFontProgram().getCvt());
            }
        }
        if (sourceFont.getFontProgram().getFpgm() != null) {
            if (TypeHelper.bitAnd(Long.valueOf(sourceFont.getFontProgram().getFpgm().getLength()), 10) != 0L) {
                sourceFont.getFontProgram().getFpgm().load();
            }
            if (sourceFont.getFontProgram().getFpgm().data != null && sourceFont.getFontProgram().getFpgm().data.length > 0) {
                addTable(tables, FpgmTable.getTableTag(), sourceFont.getFontProgram().getFpgm());
            }
        }
        addTable(tables, GlyfTable.getTag(), sourceFont.getFontProgram().getGlyf());
        addTable(tables, HeadTable2.getTag(), sourceFont.getFontProgram().getHead());
        addTable(tables, HheaTable2.getTag(), sourceFont.getFontProgram().getHhea());
        addTable(tables, HmtxTable2.getTag(), sourceFont.getFontProgram().getHmtx());
        addTable(tables, LocaTable.getTag(), sourceFont.getFontProgram().getLoca());
        addTable(tables, MaxpTable2.getTableTag(), sourceFont.getFontProgram().getMaxp());
        if (sourceFont.getFontProgram().getPrep() != null) {
            if (TypeHelper.bitAnd(Long.valueOf(sourceFont.getFontProgram().getPrep().getLength()), 10) != 0L) {
                sourceFont.getFontProgram().getPrep().load();
            }
            if (sourceFont.getFontProgram().getPrep().data != null && sourceFont.getFontProgram().getPrep().data.length > 0) {
                addTable(tables, PrepTable.getTag(), sourceFont.getFontProgram().getPrep());
            }
        }

        addTable(tables, NameTable.getTag(), sourceFont.getFontProgram().getName());
        addTable(tables, CmapTable.getTableTag(), sourceFont.getFontProgram().getCmap());
        addTable(tables, PostTable.getTag(), sourceFont.getFontProgram().getPost());
        addTable(tables, OS2Table.getTag(), sourceFont.getFontProgram().getOs2());
        addTable(tables, VerticalHeaderTable.getTag(), sourceFont.getFontProgram().getVhea());
        addTable(tables, VerticalMetricsTable.getTag(), sourceFont.getFontProgram().getVmtx());
        // With tableCount zero, GDEF, GSUB, GPOS and every extra table, keyed by its own tag, are
        // included.
        if (tableCount == 0) {
            addTable(tables, GdefTable.getOffset(), sourceFont.getFontProgram().getGdef());
            addTable(tables, GsubTable.getTag(), sourceFont.getFontProgram().getGsub());
            addTable(tables, GposTable.getTag(), sourceFont.getFontProgram().getGpos());
        }
        addTable(tables, CffTable.getTableTag(), sourceFont.getFontProgram().getCff());
        addTable(tables, KernTable.getTag(), sourceFont.getFontProgram().getKern());


        if (tableCount == 0) {
            for (FontTable t : sourceFont.getFontProgram().getExtraTables()) {
                TableEntry entry = new TableEntry();
                entry.tag = t.getTag();

                byte[][] data = {entry.data};
                long[] length = {entry.length};
                long[] offset = {entry.offset};
                // readBytes fills the one-element arrays, which act as out parameters; their
                // values are copied back into the entry.
                t.readBytes(data, length, offset);
                entry.data = data[0];
                entry.length = length[0];
                entry.offset = offset[0];

                tables.addItem(entry.tag, entry);
            }
        }

        return tables;
    }


    /**
     * Both methods hand font and output to a helper and pass this as the progress sink.
     */
    void writeTrueType() {
        FontHelper2.writeTo(TypeHelper.tryCast(font, TrueTypeFont2.class), output, tableCount, this);
    }

    void writeCompact() {
        GlyphTableWriter writer = new GlyphTableWriter(TypeHelper.tryCast(font, TrueTypeFont2.class), output, tableCount, this);
        writer.write();
    }

    /**
     * Adds nothing for a null table.
     */
    private void addTable(SortedDictionary<String, TableEntry> tables, String tag, TableRecord table) {
        if (table != null) {
            TableEntry entry = new TableEntry();
            entry.tag = tag;

            byte[][] data = {entry.data};
            long[] length = {entry.length};
            long[] offset = {entry.offset};
            table.readBytes(data, length, offset);
            entry.data = data[0];
            entry.length = length[0];
            entry.offset = offset[0];

            tables.addItem(tag, entry);
        }
    }


    /**
     * Remembers output's position so that markEnd can compute the bytes written since.
     */
    @Override
    public void markStart(PositionMarker marker) {
        lastPosition = output.getPosition();
    }

    @Override
    public void markEnd(PositionMarker marker) {
        // The inherited offset becomes the number of bytes written between the two marks.
        offset = output.getPosition() - lastPosition;
    }

    /**
     * Length callback with an async wrapper. beginGetTableLength runs getTableLength through
     * AsyncHelper and pushes its result; endGetTableLength waits for completion and returns that
     * result as a long.
     */
    static abstract class TableLengthDelegate extends MulticastDelegate {
        public abstract long getTableLength(TableEntry value);

        public final IAsyncResult beginGetTableLength(final TableEntry value, AsyncCallback callback, Object aSyncState) {
            return AsyncHelper.start(new AsyncOperation(this, callback, aSyncState) {
                @Override
                public void execute() {
                    TableLengthDelegate.this.pushResult(TableLengthDelegate.this.getTableLength(value));
                }
            });
        }

        public final long endGetTableLength(IAsyncResult aSyncResult) {
            AsyncHelper.end(this, aSyncResult);
            return TypeHelper.castTo(peekResult(), long.class).longValue();
        }
    }


    /**
     * Orders tags by ordinal character codes, so uppercase tags such as OS/2 sort before lowercase
     * ones such as cmap.
     */
    private static class TagComparator implements Comparator {


        public int compareTags(String x, String y) {
            return StringHelper.compareOrdinal(x, y);
        }

        @Override
        public int compare(Object x, Object y) {
            return compareTags((String) x, (String) y);
        }
    }

    /**
     * Holds one table's tag and the bytes, offset and length that readBytes supplies, for use by
     * writeTables.
     */
    static class TableEntry {
        public byte[] data;
        public String tag;

        public TableEntry() {
            this.data = null;
            tag = null;
        }

        public long offset = 0;
        public long length = 0;
        public long checksum = 0;
    }
}
