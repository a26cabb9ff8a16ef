package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.font.FontHeadTable;
import com.belvovio.editor.internal.c.a.pd.internal.font.HorizontalHeaderTable;
import com.belvovio.editor.internal.c.a.pd.internal.font.NameTable;
import com.belvovio.editor.internal.c.a.pd.internal.font.PostScriptTable;
import com.belvovio.editor.internal.c.a.pd.internal.font.TableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/**
 * The sfnt tables of an editable font program (EditableFont.getTables()): cmap, head, hhea, hmtx,
 * name and post, each in the project's own table type, and the raw 'CFF ' table when the outlines
 * are CFF. A table the font does not have is null.
 */
public class FontTables {
    private CmapTable3 cmap;
    private FontHeadTable head;
    private HorizontalHeaderTable hhea;
    private HorizontalMetricsTable hmtx;
    private NameTable name;
    private PostScriptTable post;
    private byte[] cff;

    /**
     * Reads the table directory at the reader's position (the start of the sfnt data) and the
     * tables it lists whose readers stand: head, hhea, hmtx (after hhea, which gives its metric
     * count), post and the raw CFF data. cmap and name have no reader here; the font program sets
     * them.
     */
    public FontTables(BinaryReader2 reader) {
        long start = reader.getBaseStream().getPosition();
        reader.readUInt32(); // sfnt version
        int numTables = reader.readUInt16();
        reader.readUInt16(); // searchRange
        reader.readUInt16(); // entrySelector
        reader.readUInt16(); // rangeShift

        TableRecord[] records = new TableRecord[numTables];
        for (int i = 0; i < numTables; i++) {
            records[i] = new TableRecord(reader);
        }

        TableRecord hmtxRecord = null;
        for (TableRecord record : records) {
            if ("hmtx".equals(record.tag)) {
                hmtxRecord = record;
                continue;
            }

            reader.getBaseStream().setPosition(start + (record.offset & 0xFFFFFFFFL));
            if ("head".equals(record.tag)) {
                head = new FontHeadTable(reader);
            } else if ("hhea".equals(record.tag)) {
                hhea = new HorizontalHeaderTable(reader);
            } else if ("post".equals(record.tag)) {
                post = new PostScriptTable(reader);
            } else if ("CFF ".equals(record.tag)) {
                cff = reader.readBytes(record.length);
            }
        }

        if (hmtxRecord != null && hhea != null) {
            reader.getBaseStream().setPosition(start + (hmtxRecord.offset & 0xFFFFFFFFL));
            hmtx = new HorizontalMetricsTable(hhea.numberOfHMetrics, reader.readBytes(hmtxRecord.length));
        }
    }

    public CmapTable3 getCmap() {
        return cmap;
    }

    public void setCmap(CmapTable3 value) {
        cmap = value;
    }

    public FontHeadTable getHead() {
        return head;
    }

    public HorizontalHeaderTable getHheaTable() {
        return hhea;
    }

    public HorizontalMetricsTable getHmtxTable() {
        return hmtx;
    }

    public NameTable getName() {
        return name;
    }

    public void setName(NameTable value) {
        name = value;
    }

    public PostScriptTable getPost() {
        return post;
    }

    /**
     * The raw 'CFF ' table: the outlines of an OpenType font with PostScript outlines.
     */
    public byte[] getCff() {
        return cff;
    }
}
