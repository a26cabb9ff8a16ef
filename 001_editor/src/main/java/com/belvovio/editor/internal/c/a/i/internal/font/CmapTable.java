/*
 * Holds a font's character-code-to-glyph mappings as subtable records grouped under a
 * "platform_encoding" key. When the table is bound to font data, parseData walks the encoding
 * records and builds a reader for each supported subtable format. When the constructor takes a
 * FontFile and collection, the table starts with three placeholder records, and readBytes
 * serialises the records when the table is the root. getPreferredSubtable ranks subtables by
 * platform and encoding and caches its choice. Mapping edits are pushed into the subtables through
 * SubtableAction callbacks.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Table of character code - to - glyph index mappings.
 */
public class CmapTable extends TableRecord {

    static final String TAG = "cmap";

    static final String TAGALT = "cmap";

    /**
     * Keys join the platform and encoding IDs with an underscore, so platform 3, encoding 1 gives
     * "3_1". Several records can share one key, which is why each value is a list.
     */
    private String KEYFORMAT = "{0}_{1}";
    private Dictionary<String, List<SubtableRecord>> subtablesByKey = new Dictionary<String, List<SubtableRecord>>();

    /**
     * Cache for getPreferredSubtable; within this class only removeSubtable resets it, and only
     * when the removed pair matches.
     */
    private CmapSubtable preferredSubtable = null;

    /**
     * The three default records cover the pairs 0/3, 1/0 and 3/1, all with format 4. These are
     * exactly the pairs that forEachUnicodeSubtable targets, so addMapping reaches every one of
     * them.
     */
    CmapTable(FontFile source, TrueTypeFont2 collection) {
        super(source, collection);
        addRecord(0, 3, 4);
        addRecord(1, 0, 4);
        addRecord(3, 1, 4);
    }

    /**
     * Appends rather than replaces, so adding the same pair twice leaves two records under one
     * key; unlike removeSubtable it does not call setModified.
     */
    void addRecord(int platformId, int encodingId, int format) {
        SubtableRecord record = new SubtableRecord(platformId, encodingId, format, this);
        String key = makeKey(platformId, encodingId);

        if (!subtablesByKey.containsKey(key))
            subtablesByKey.set_Item(key, new List<SubtableRecord>());
        subtablesByKey.get_Item(key).addItem(record);
    }

    /**
     * Used when the table is read from font data; it starts with no records, and parseData fills
     * them.
     */
    CmapTable(TableContext context, long offset, long length, long checksum) {
        super(context, offset, length, checksum);
    }

    /**
     * Gets a table identifier.
     *
     * @return Identifier tag.
     */
    public static String getTableTag() {
        return TAG;
    }

    /**
     * Get the cmap subtables for the specified platformId and encodingId.
     *
     * @param platformId The unique ID for the platform to be used.
     * @param encodingId The platform-specific ID for the encoding scheme to be used.
     * @return An array of <see cref="CmapSubtable"/> that matches the input criteria, or an empty array if no entries are found.
     */
    public CmapSubtable[] getSubtables(int platformId, int encodingId) {
        // Load table data if needed
        load();
        String key = makeKey(platformId, encodingId);
        if (!subtablesByKey.containsKey(key))
            return new CmapSubtable[0];

        // Returns the subtable of each record under the key, in list order; placeholder records
        // still yield their Format4Subtable objects.
        SubtableRecord[] records = subtablesByKey.get_Item(key).toArray(new SubtableRecord[0]);
        List<CmapSubtable> tmp = new List<CmapSubtable>();
        for (SubtableRecord record : records) {
            tmp.addItem(record.subtable);
        }
        return tmp.toArray(new CmapSubtable[0]);
    }

    public CmapSubtable getPreferredSubtable() {
        load();

        // Once a subtable has been chosen, it is returned on every later call, even if addRecord
        // adds records afterwards.
        if (preferredSubtable != null) {
            return preferredSubtable;
        }
        // Order in this list is priority: a subtable inserted at index 0 beats appended ones, and
        // a later front insert beats an earlier one.
        List<CmapSubtable> eligibleTables = new List<CmapSubtable>();

        boolean hasFullSupport = false;
        for (String key : subtablesByKey.getKeys()) {
            for (SubtableRecord record : subtablesByKey.get_Item(key)) {
                CmapSubtable subtable = record.subtable;
                // Platform 0 with encoding 4 goes to the front, and other platform 0 encodings go
                // to the back. Platform 2 goes to the back. Platform 1, unknown platforms and
                // other platform 3 encodings are skipped.
                switch (subtable.getPlatformId()) {
                    case 0:
                        switch (subtable.getEncodingId()) {
                            case 4:
                                eligibleTables.insertItem(0, subtable);
                                break;
                            default:
                                eligibleTables.addItem(subtable);
                                break;
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        eligibleTables.addItem(subtable);
                        break;
                    case 3:
                        if ((subtable.getEncodingId() & 0xFFFF) == 0) {
                            // Platform 3 with encoding 0 or 10 is placed first and ends the
                            // search. If 3/1 was seen earlier, the list becomes [3/10, 3/1] and
                            // 3/10 wins. A front-inserted 0/4 does not end the search, so a later
                            // 3/0 can still overtake it.
                            hasFullSupport = true;
                            eligibleTables.insertItem(0, subtable);
                        } else if ((subtable.getEncodingId() & 0xFFFF) == 1)
                            eligibleTables.addItem(subtable);
                        else if ((subtable.getEncodingId() & 0xFFFF) == 10) {
                            hasFullSupport = true;
                            eligibleTables.insertItem(0, subtable);
                        } else if ((subtable.getEncodingId() & 0xFFFF) == 4)
                            eligibleTables.addItem(subtable);
                        break;
                    default:
                        break;
                }

                if (hasFullSupport)
                    break;
            }

            // Both loops need the check: the inner break only leaves the current key's list.
            if (hasFullSupport)
                break;
        }

        // With no eligible subtable the method returns null and caches nothing, so the scan runs
        // again on the next call.
        if (eligibleTables.size() > 0) {
            preferredSubtable = eligibleTables.get_Item(0);
        }
        return preferredSubtable;
    }

    /**
     * Only subtables under the pairs 0/3, 1/0 and 3/1 receive the new mapping, whereas
     * removeMapping below reaches every subtable; neither method calls setModified.
     */
    void addMapping(long codePoint, long glyphIndex) {
        forEachUnicodeSubtable(new SubtableAction() {
            @Override
            public void apply(CmapSubtable table) {
                table.addMapping(codePoint, glyphIndex);
            }
        });
    }

    void removeMapping(long codePoint) {
        forEachSubtable(new SubtableAction() {
            @Override
            public void apply(CmapSubtable table) {
                table.removeMapping(codePoint);
            }
        });
    }


    @Override
    void parseHeader(BigEndianReader reader) {
        super.parseHeader(reader);
    }

    /**
     * Reads the data referenced in the specified table record.
     *
     * @param reader Reader over the font data.
     */
    @Override
    void parseData(BigEndianReader reader) {
        super.parseData(reader);
        // A root table keeps its in-memory records and is not parsed; only a table bound to file
        // data reads the cmap header.
        if (!isRoot()) {
            // The value from getLength serves as the table's start position here, and every
            // subtable offset read below is added to it.
            reader.setPosition(getLength() & 0xFFFFFFFFL);
            // The version is read only to move past it; the count that follows is treated as
            // unsigned.
            int version = reader.readUInt16();
            int count = reader.readUInt16();
            for (int i = 0; i < (count & 0xFFFF); i++) {
                int platform = reader.readUInt16() & 0xFFFF;
                int encoding = reader.readUInt16() & 0xFFFF;
                long offset = reader.readUInt32();
                // Each encoding record is 8 bytes: platform, encoding and a 32-bit offset. The
                // position after the record is saved so the loop can jump to the subtable and then
                // return for the next record.
                long pos = reader.getPosition();
                reader.setPosition((getLength() & 0xFFFFFFFFL) + (offset & 0xFFFFFFFFL));

                int format = reader.readUInt16();
                // For formats above 6, one more 16-bit word follows the format; it is read and
                // discarded so the subtable reader starts after it.
                if ((format & 0xFFFF) > 6) {
                    int length = reader.readUInt16();
                }
                CmapSubtable subtable = null;
                // Formats 0, 2, 4, 6, 8, 10 and 12 are handled; any other format leaves subtable
                // null, and that record is dropped and never reaches subtablesByKey.
                switch (format & 0xFFFF) {
                    case 0:
                        subtable = new ByteCmapSubtable(platform, encoding, this);
                        break;
                    case 2:
                        subtable = new Format2Subtable(platform, encoding, this);
                        break;
                    case 4:
                        subtable = new Format4Subtable(platform, encoding, this);
                        break;
                    case 6:
                        subtable = new Format6Subtable(platform, encoding, this);
                        break;
                    case 8:
                        subtable = new Format8Subtable(platform, encoding, this);
                        break;
                    case 10:
                        subtable = new TrimmedCmapSubtable(platform, encoding, this);
                        break;
                    case 12:
                        subtable = new Format12Subtable(platform, encoding, this);
                        break;
                }

                if (subtable != null) {
                    subtable.read(reader);

                    // The SubtableRecord constructor creates a placeholder Format4Subtable, which
                    // is replaced here by the parsed one; the format goes into the header field
                    // that getLanguage returns.
                    SubtableRecord record = new SubtableRecord(platform, encoding, format & 0xFFFF, this);
                    record.subtable = subtable;
                    String key = makeKey(platform, encoding);
                    if (!subtablesByKey.containsKey(key))
                        subtablesByKey.set_Item(key, new List<SubtableRecord>());
                    subtablesByKey.get_Item(key).addItem(record);
                }

                reader.setPosition(pos);
            }
        }
    }

    /**
     * Gets the bytes that make up this table.
     *
     * @param data       Holder receiving the table bytes.
     * @param startIndex Holder for the start index.
     * @param length     Holder for the number of bytes.
     */
    @Override
    void readBytes(byte[] data[], long[] startIndex, long[] length) {
        // Only a root table is rebuilt from its records; otherwise the base class supplies the
        // table bytes.
        if (isRoot()) {
            MemoryStream ms = new MemoryStream();
            try {
                BigEndianWriter writer = new BigEndianWriter(ms, true);
                try {
                    // Sort tables
                    List<SubtableRecord> tables = new List<SubtableRecord>();
                    // Records are re-keyed into a SortedList by their text key, so output follows
                    // string order, for example "0_3", "1_0", "3_1", and "3_10" before "3_2".
                    SortedList<String, SubtableRecord> tmp = new SortedList<String, SubtableRecord>();
                    for (String key : subtablesByKey.getKeys()) {
                        for (SubtableRecord record : subtablesByKey.get_Item(key)) {
                            tmp.addItem(key, record);
                        }
                    }
                    for (String key : tmp.getKeys()) {
                        tables.addItem(tmp.get_Item(key));
                    }

                    SubtableRecord[] records = tables.toArray(new SubtableRecord[0]);

                    // The header takes 4 bytes and each encoding record 8, so with n records the
                    // first subtable starts at 4 + 8n, which is 28 for three records.
                    writer.writeUInt16(0); // Version
                    writer.writeUInt16(records.length); // Number of subtables

                    int offset = 0;

                    for (int i = 0; i < records.length; i++) {
                        // loadData must run before the offset is written, because it fills the
                        // record's data and offset fields.
                        records[i].loadData(); // reads subtable data from underlying object...
                        writer.writeUInt16(records[i].getPlatformId());
                        writer.writeUInt16(records[i].getEncodingId());
                        writer.writeUInt32Long(4 + (records.length * 8) + offset);

                        // The running total grows by each record's offset field. With three
                        // records whose fields are 100 and 50, the subtables sit at 28, 128 and
                        // 178.
                        offset += (int) (records[i].offset & 0xFFFFFFFFL);
                    }

                    // Subtable bytes are written in the same order as the encoding records, so the
                    // offsets computed above point at them.
                    for (int i = 0; i < records.length; i++) {
                        writer.writeBytes(records[i].data);
                    }

                    finishBytes(writer, ms, data, startIndex, length);
                } finally {
                    // The nested finally blocks dispose the writer before the stream it writes to.
                    if (writer != null)
                        writer.dispose();
                }
            } finally {
                if (ms != null)
                    ms.dispose();
            }
        } else {
            super.readBytes(data, startIndex, length);
        }
    }

    private String makeKey(int platformId, int encodingId) {
        return StringHelper.format(KEYFORMAT, new Object[]{platformId, encodingId});
    }

    /**
     * Drops every record under the pair at once. When the pair is absent it returns false and
     * marks nothing modified.
     */
    boolean removeSubtable(int platformId, int encodingId) {
        String key = makeKey(platformId, encodingId);
        if (!subtablesByKey.containsKey(key)) {
            return false;
        }

        subtablesByKey.removeItemByKey(key);

        // The cached choice is cleared only if it belongs to the removed pair, so the next
        // getPreferredSubtable call ranks again.
        if (preferredSubtable != null) {
            if (preferredSubtable.getPlatformId() == platformId &&
                    preferredSubtable.getEncodingId() == encodingId) {
                preferredSubtable = null;
            }
        }

        setModified(true);
        return true;
    }

    /**
     * Gets information about all subtables.
     *
     * @return Array of <see cref="SubtableHeader"/>, or empty array if table
     * contains no subtables.
     */
    public SubtableHeader[] getAllSubtables() {
        // Returns the records themselves, since SubtableRecord extends SubtableHeader, flattened
        // across all keys; placeholder records are included.
        load();
        List<SubtableHeader> records = new List<SubtableHeader>();
        for (String key : subtablesByKey.getKeys()) {
            for (SubtableRecord record : subtablesByKey.get_Item(key)) {
                records.addItem(record);
            }
        }
        return records.toArray(new SubtableHeader[0]);
    }

    private void forEachUnicodeSubtable(SubtableAction action) {
        for (String key : subtablesByKey.getKeys()) {
            for (SubtableRecord record : subtablesByKey.get_Item(key)) {
                // Since && binds tighter than ||, this matches exactly the pairs 0/3, 1/0 and 3/1.
                if (record.getPlatformId() == 0 && record.getEncodingId() == 3 ||
                        record.getPlatformId() == 1 && record.getEncodingId() == 0 ||
                        record.getPlatformId() == 3 && record.getEncodingId() == 1) {
                    action.apply(record.subtable);
                }
            }
        }
    }

    private void forEachSubtable(SubtableAction action) {
        for (String key : subtablesByKey.getKeys()) {
            for (SubtableRecord record : subtablesByKey.get_Item(key)) {
                action.apply(record.subtable);
            }
        }
    }

    /**
     * Contains information about table cmap subtable.
     */
    public static abstract class SubtableHeader {
        /**
         * Gets a platform identifier for subtable.
         *
         * @return Platform identifier.
         */
        public int getPlatformId() {
            return platformId;
        }

        private int platformId;

        /**
         * Gets an encoding identifier for subtable.
         *
         * @return Encoding identifier.
         */
        public int getEncodingId() {
            return encodingId;
        }

        private int encodingId;

        /**
         * Gets a subtable format identifier.
         *
         * @return Format identifier.
         */
        public int getLanguage() {
            return language;
        }

        /**
         * Holds whatever third value the constructor receives; SubtableRecord passes the subtable
         * format here.
         */
        private int language;

        /**
         * Initialises a new instance.
         *
         * @param platformId Platform identifier for subtable.
         * @param encodingId Encoding identifier for subtable.
         * @param language   Subtable format identifier.
         */
        SubtableHeader(int platformId, int encodingId, int language) {
            this.platformId = platformId;
            this.encodingId = encodingId;
            this.language = language;
        }
    }

    /**
     * Pairs a header with a subtable and its serialised bytes. Every record starts with a
     * Format4Subtable whatever the format argument; parseData and setSubtable can replace it.
     */
    static class SubtableRecord extends SubtableHeader {
        public byte[] data;
        /**
         * Filled together with data by loadData; readBytes adds it to its running subtable
         * position.
         */
        public long offset;
        public CmapSubtable subtable;

        /**
         * Initialises a new instance
         *
         * @param platformId Platform identifier for subtable.
         * @param encodingId Encoding identifier for subtable.
         * @param format     Subtable format identifier.
         */
        public SubtableRecord(int platformId, int encodingId, int format, CmapTable table) {
            super(platformId, encodingId, format);
            subtable = new Format4Subtable(platformId, encodingId, table);
        }

        /**
         * Loads the data associated with the subtable.
         */
        public void loadData() {
            // Only a Format4Subtable registers this record as its listener before writing.
            if (subtable instanceof Format4Subtable) {
                subtable.setListener(this);
            }

            // write takes one-element arrays as out parameters, and their contents are copied back
            // into the fields afterwards.
            byte[][] buffer = new byte[][]{data};
            long[] offset = new long[]{this.offset};

            subtable.write(buffer, offset);

            data = buffer[0];
            this.offset = offset[0];
        }

        public void setSubtable(CmapSubtable subtable) {
            this.subtable = subtable;
        }
    }

    /**
     * apply is what the forEach helpers call on each subtable; beginApply and endApply run the
     * same apply through AsyncHelper.
     */
    private static abstract class SubtableAction extends MulticastDelegate {
        public abstract void apply(CmapSubtable table);

        public final IAsyncResult beginApply(final CmapSubtable table, AsyncCallback cb, Object state) {
            return AsyncHelper.begin(new AsyncOperation(this, cb, state) {
                @Override
                public void invoke() {
                    SubtableAction.this.apply(table);
                }
            });
        }

        public final void endApply(IAsyncResult result) {
            AsyncHelper.end(this, result);
        }
    }

}
