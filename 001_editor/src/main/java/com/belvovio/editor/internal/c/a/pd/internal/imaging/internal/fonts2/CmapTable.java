/*
 * Parses the cmap table's encoding records into character-map subtables and groups them in a map
 * under a "platform_encoding" key. The constructor visits each record and seeks to its subtable.
 * It creates subtable objects only for formats 2, 4, 6 and 10, with format 4 subject to an extra
 * platform and encoding test, then returns to the record list. getPreferredSubtable ranks the
 * stored subtables, and getGlyph, addDefaultSubtable and write all start from its choice. getGlyph
 * falls back to getFirstSubtable. write emits a cmap that holds only the preferred subtable,
 * serialized through CmapRecord.build.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap.CharMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap.HighByteCmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap.SegmentCmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap.TrimmedCmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap.UnicodeCharMap;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class CmapTable extends TrueTypeTable {
    public static final int PLATFORM_UNICODE = 0;
    public static final int PLATFORM_MACINTOSH = 1;
    public static final int PLATFORM_WINDOWS = 3;
    public static final int WINDOWS_ENCODING_SYMBOL = 0;
    public static final int WINDOWS_ENCODING_UNICODE_BMP = 1;
    public static final int WINDOWS_ENCODING_UCS4 = 10;
    public static final int UNICODE_ENCODING_DEFAULT = 0;
    public static final int UNICODE_ENCODING_1_1 = 1;
    public static final int UNICODE_ENCODING_ISO = 2;
    public static final int UNICODE_ENCODING_2_0_BMP = 3;
    public static final int ENCODING_TABLE_LIMIT = 25;
    public static final int LANGUAGE_EN_US = 1033;

    private static final String KEY_FORMAT = "{0}_{1}";

    /**
     * Maps keys such as 3_1 to an ObjectList of CmapRecord; records with the same platform and
     * encoding share one list, in the order they were added.
     */
    private final AttributeMap tablesByKey = new AttributeMap();

    public CmapTable(EndianReader reader) {
        Stream2 dataStream = reader.getSource();
        // Subtable offsets in the records count from this start of the table, so it is captured
        // before anything is read.
        long dataOffset = dataStream.getPosition();
        int versionNumber = reader.readIntRaw();
        // Only version 0 is accepted; any other value throws before a record is read.
        if (versionNumber != 0) {
            throw new InvalidOperationException("Unexpected cmap table version.");
        }

        int tableCount = reader.readIntRaw();

        for (int i = 0; i < tableCount; ++i) {
            int platformId = reader.readIntRaw();
            int encodingId = reader.readIntRaw();
            long subtableOffset = reader.readInt();
            // Remembers where the next encoding record starts, because the seek below moves the
            // stream to the subtable body.
            int savePosition = (int) dataStream.getPosition();
            dataStream.setPosition(dataOffset + subtableOffset);
            int format = reader.readIntRaw();
            // Formats above 6 carry an extra 16-bit field after the format number.
            if (format > 6) {
                reader.readIntRaw();
            }

            CharMap subtable = null;
            // Formats not listed, and format 4 records that fail the test below, leave subtable
            // null and are skipped without error.
            switch(format) {
                case 2:
                    subtable = new HighByteCmap(platformId, encodingId, this);
                    break;
                case 4:
                    // Because && binds tighter than ||, this keeps platform 0 with any encoding,
                    // platform 3 with encoding 1, and any platform with encoding 0. For example,
                    // platform 1 encoding 0 qualifies, but platform 3 encoding 10 does not.
                    if (platformId == 0 || platformId == 3 && encodingId == 1 || encodingId == 0) {
                        subtable = new SegmentCmap(platformId, encodingId, this);
                    }
                    break;
                case 6:
                    subtable = new UnicodeCharMap(platformId, encodingId, this);
                    break;
                case 10:
                    subtable = new TrimmedCmap(platformId, encodingId, this);
            }

            if (subtable != null) {
                // The subtable reads its body from the reader, which now sits just after the
                // format field, or after the extra field for formats above 6.
                subtable.read(reader);
                CmapRecord record = new CmapRecord(platformId, encodingId, this);
                record.subtable = subtable;
                String key = makeKey(platformId, encodingId);
                if (!this.tablesByKey.containsKey(key)) {
                    this.tablesByKey.put(key, new ObjectList<CmapRecord>());
                }

                ((ObjectList) this.tablesByKey.get(key)).addItem(record);
            }

            // Restoring the saved position makes the next loop pass read the next encoding record.
            dataStream.setPosition(savePosition);
        }

        // A cmap with no supported subtable is rejected, so a constructed table holds at least one
        // record.
        if (this.tablesByKey.isEmpty()) {
            throw new InvalidOperationException("Cannot find a required cmap table.");
        }
    }

    /**
     * Returns the subtables stored under one platform and encoding in insertion order, or an empty
     * array rather than null when the key is absent.
     */
    public CharMap[] getSubtables(int platformId, int encodingId) {
        String subtableKey = makeKey(platformId, encodingId);
        if (!this.tablesByKey.containsKey(subtableKey)) {
            return new CharMap[0];
        }

        CmapRecord[] recordList = (CmapRecord[]) ((ObjectList) this.tablesByKey.get(subtableKey)).toArray(new CmapRecord[0]);
        ObjectList<CharMap> subtableList = new ObjectList<CharMap>();
        CmapRecord[] records = recordList;
        int recordCount = recordList.length;

        for (int index = 0; index < recordCount; ++index) {
            CmapRecord record = records[index];
            subtableList.addItem(record.subtable);
        }

        return (CharMap[]) subtableList.toArray(new CharMap[0]);
    }

    /**
     * Builds the glyph map from the preferred subtable. It falls back to the first stored
     * subtable, which can reach kinds the ranking ignores, such as platform 1. The last resort is
     * a GlyphMap built only from the Windows symbol flag.
     */
    GlyphMap getGlyph(HorizontalMetricsTable hmtxTable) {
        CharMap subtable = this.getPreferredSubtable();
        if (subtable != null) {
            return subtable.buildTable(hmtxTable);
        } else {
            subtable = this.getFirstSubtable();
            return subtable != null ? subtable.buildTable(hmtxTable) : new GlyphMap(this.hasWindowsSymbolSubtable());
        }
    }

    /**
     * Loads the glyph list into the preferred subtable, cast to SegmentCmap. When there is none,
     * it creates a platform 3 encoding 1 SegmentCmap, loads it and files it under key 3_1, so
     * later getPreferredSubtable calls pick it.
     */
    void addDefaultSubtable(ObjectList glyphs) {
        CharMap subtable = this.getPreferredSubtable();
        if (subtable != null) {
            ((SegmentCmap)subtable).loadSegments(glyphs);
        } else {
            SegmentCmap subTable = new SegmentCmap(3, 1, this);
            subTable.loadSegments(glyphs);
            CmapRecord record = new CmapRecord(3, 1, this);
            record.subtable = subTable;
            String key = makeKey(3, 1);
            if (!this.tablesByKey.containsKey(key)) {
                this.tablesByKey.put(key, new ObjectList<CmapRecord>());
            }

            ((ObjectList) this.tablesByKey.get(key)).addItem(record);
        }
    }

    // Windows symbol or Unicode BMP subtables win outright; other known kinds are kept as fallbacks.
    public CharMap getPreferredSubtable() {
        // Candidates collect here in rank order and index 0 is the result, so inserting at the
        // front lets a Windows symbol or BMP subtable beat fallbacks found earlier.
        ObjectList<CharMap> subtableList = new ObjectList<CharMap>();
        boolean found = false;

        Iterator keyIterator = this.tablesByKey.keys().iterator();
        while(keyIterator.hasNext()) {
            String tag = (String)keyIterator.next();
            Iterator recordIterator = ((ObjectList) this.tablesByKey.get(tag)).iterator();
            try {
                while(recordIterator.hasNext()) {
                    CmapRecord item = (CmapRecord)recordIterator.next();
                    CharMap subtable = item.subtable;
                    // Platforms 0 and 2, and Windows encodings 10 and 4, are appended in visiting
                    // order; other platforms and Windows encodings are ignored. Example: visiting
                    // 0_3 and then 3_1 gives [3/1, 0/3], so 3/1 is returned.
                    switch(subtable.getPlatformId()) {
                        case 0:
                        case 2:
                            subtableList.addItem(subtable);
                            break;
                        case 3:
                            // The encoding id is masked to its low 16 bits before it is compared.
                            int encodingId = subtable.getEncodingId() & '\uffff';
                            if (encodingId == 0) {
                                subtableList.insertItem(0, subtable);
                                found = true;
                            } else if (encodingId == 1) {
                                subtableList.insertItem(0, subtable);
                                found = true;
                            } else if (encodingId == 10) {
                                subtableList.addItem(subtable);
                            } else if (encodingId == 4) {
                                subtableList.addItem(subtable);
                            }
                    }

                    // The first Windows symbol or BMP subtable ends both loops, so later keys are
                    // never examined.
                    if (found) {
                        break;
                    }
                }
            } finally {
                // Disposable iterators are disposed even when the loop exits early through break.
                if (TypeHelper.isInstance(recordIterator, Disposable.class)) {
                    ((Disposable)recordIterator).dispose();
                }
            }

            if (found) {
                break;
            }
        }

        // Null comes back only when no stored subtable matched a ranked kind.
        if (!subtableList.isEmpty()) {
            return subtableList.get_Item(0);
        } else {
            return null;
        }
    }

    /**
     * Returns the first subtable of the first non-empty record list in the map's iteration order,
     * or null when there is none. The enumerator is disposed on every exit, including the returns
     * inside try.
     */
    public CharMap getFirstSubtable() {
        Iterator enumerator = this.tablesByKey.iterator();

        CharMap preferred;
        try {
            while(true) {
                if (!enumerator.hasNext()) {
                    return null;
                }

                AttributeEntry keyPair = (AttributeEntry) enumerator.next();
                ObjectList<CmapRecord> recordList = (ObjectList<CmapRecord>)keyPair.getValue();
                if (!recordList.isEmpty()) {
                    preferred = ((CmapRecord)recordList.get_Item(0)).subtable;
                    break;
                }
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }

        }

        return preferred;
    }

    @Override
    void write(EndianWriter writer) {
        // Writes a cmap that contains only the preferred subtable; when there is none, nothing is
        // written at all.
        CharMap subtable = this.getPreferredSubtable();
        if (subtable == null) {
            return;
        }

        // The record is found by identity, so build() below serializes the exact object that was
        // chosen.
        CmapRecord[] cmapRecords = new CmapRecord[]{this.findSubtableRecord(subtable)};
        writer.writeShort(0);
        writer.writeShort(cmapRecords.length);
        int offset = 0;
        CmapRecord[] records = cmapRecords;
        int recordCount = cmapRecords.length;

        int index;
        CmapRecord rec;
        for(index = 0; index < recordCount; ++index) {
            rec = records[index];
            if (rec != null) {
                // build() must run before offset advances, because it fills the dataLength that
                // places the next record's data.
                rec.build();
                writer.writeShort(rec.platformId);
                writer.writeShort(rec.encodingId);
                // Offsets count from the start of the cmap: 4 header bytes, plus 8 bytes per
                // record, plus data already placed. With one record, the subtable starts at 4 + 8
                // + 0 = 12.
                writer.writeInt(4 + cmapRecords.length * 8 + offset);
                offset += (int)rec.dataLength;
            }
        }

        records = cmapRecords;
        recordCount = cmapRecords.length;

        // Data goes out only after all records, in the same order, which matches the offsets
        // computed above.
        for(index = 0; index < recordCount; ++index) {
            rec = records[index];
            if (rec != null) {
                writer.writeBytes(rec.data, 0, rec.data.length);
            }
        }

    }

    /**
     * Searches every list for the record that holds this exact subtable instance, comparing
     * references rather than contents; returns null when no record holds it.
     */
    private CmapRecord findSubtableRecord(CharMap subtable) {
        Iterator keyIterator = this.tablesByKey.keys().iterator();
        while (keyIterator.hasNext()) {
            String searchKey = (String)keyIterator.next();

            Iterator recordIterator = ((ObjectList) this.tablesByKey.get(searchKey)).iterator();
            try {
                while(recordIterator.hasNext()) {

                    CmapRecord rec = (CmapRecord)recordIterator.next();
                    if (TypeResolver.referenceEquals(rec.subtable, subtable)) {
                        return rec;
                    }
                }
            } finally {
                if (TypeHelper.isInstance(recordIterator, Disposable.class)) {
                    ((Disposable)recordIterator).dispose();
                }

            }
        }

        return null;
    }

    /**
     * True when at least one platform 3 encoding 0 subtable was stored.
     */
    public boolean hasWindowsSymbolSubtable() {
        return this.getSubtables(3, 0).length > 0;
    }

    /**
     * Builds the map key from KEY_FORMAT; platform 3 with encoding 1 gives 3_1.
     */
    private static String makeKey(int platformId, int encodingId) {
        return StringUtils.format(KEY_FORMAT, new Object[]{platformId, encodingId});
    }

    /**
     * Pairs a platform and encoding with a subtable and, once build() has run, with its serialized
     * bytes.
     */
    private static class CmapRecord {
        private final int platformId;
        private final int encodingId;

        private byte[] data;
        private long dataLength;
        private CharMap subtable;

        public CmapRecord(int platformId, int encodingId, TrueTypeTable table) {
            this.platformId = platformId;
            this.encodingId = encodingId;
            // Every caller in this class assigns the real subtable right after construction,
            // replacing this SegmentCmap.
            this.subtable = new SegmentCmap(platformId, encodingId, table);
        }

        // Serializes the subtable into an in-memory buffer.
        public void build() {
            MemoryStream2 buffer = new MemoryStream2();

            try {
                EndianWriter writer = new EndianWriter(buffer);
                // The subtable writes its serialized form into the buffer through readExtra.
                this.subtable.readExtra(writer);
                buffer.flush();
                buffer.setPosition(0L);
                // write() uses data and dataLength: dataLength sets the next offset and data is
                // copied out. The finally disposes the buffer even when serialization throws.
                this.data = buffer.toArray();
                this.dataLength = this.data.length;
            } finally {
                buffer.dispose();
            }

        }
    }
}
