/*
 * Reads an OpenType cmap table into lists of subtables keyed by platform and encoding id, picks a
 * preferred subtable, and writes that one back out. The constructor walks the encoding records and
 * seeks to each subtable by its offset from the table start. It keeps only formats 2, 6 and 10,
 * plus format 4 for some platform and encoding pairs, and fails if none are kept. findBestSubtable
 * drives getGlyph, addFormat4Subtable and write, so changing its preference order changes all
 * three.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap.CmapSubtable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap2.CompositeCMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap2.RangeCMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap2.SegmentRangeTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap2.TrimmedCMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.fonts.DataReader;
import com.belvovio.editor.internal.imaging.internal.fonts.DataWriter;
import com.belvovio.editor.internal.imaging.internal.fonts.IntMap;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

import java.util.Iterator;

/**
 * Implementation of subset of 'cmap' tables of OpenType fonts.
 */
public class CmapTable extends OpenTypeTable {

    // IDs for platformId
    public static final int PLATFORM_UNICODE = 0;
    public static final int PLATFORM_MACINTOSH = 1;
    public static final int PLATFORM_WINDOWS = 3;

    // IDs for encodingId
    public static final int ENCODING_UNICODE_DEFAULT = 0;
    public static final int ENCODING_UNICODE_1_1 = 1;
    public static final int ENCODING_UNICODE_FULL = 10;
    /**
     * Encoding ids 0 to 3 follow the Windows platform meanings, while 0 and 1 also appear above
     * under Unicode-platform names, so the right constant depends on the platform id being tested.
     */
    public static final int ENCODING_SYMBOL = 0;
    public static final int ENCODING_UNICODE_BMP = 1;
    public static final int ENCODING_SHIFT_JIS = 2;
    public static final int ENCODING_UNICODE_UCS4 = 3;

    public static final int MAC_GLYPH_LIMIT = 25;
    public static final int LANG_ENGLISH_US = 0x0409;
    public static final int LANG_NEUTRAL = 0;
    public static final String TABLE_TAG = "cmap";
    /**
     * Filled by StringUtils.format with the two ids, so platform 3 and encoding 1 become the key
     * 3_1.
     */
    private final String KEY_FORMAT = "{0}_{1}"; 
    /**
     * Each key holds an ObjectList of SubtableRecord, because one platform and encoding pair can
     * have several subtables of different formats; records stay in the order they were read.
     */
    private final AttributeMap subtablesByKey = new AttributeMap();

    /**
     * Reads the character map table at the reader's current position.
     */
    public CmapTable(DataReader reader) {
        // Subtable offsets in the encoding records count from the start of the table, so this
        // position must be taken before the version is read.
        int tableStart = (int) reader.getStream().getPosition();

        // version
        int version = reader.readUInt16() & 0xFFFF;
        if (version != 0) {
            throw new InvalidOperationException("Unexpected cmap table version.");
        }

        int tablesCount = reader.readUInt16() & 0xFFFF;

        for (int i = 0; i < tablesCount; i++) {
            int pid = reader.readUInt16();
            int eid = reader.readUInt16();
            // Each record is 8 bytes: platform id, encoding id and a 32-bit offset from
            // tableStart.
            int offset = reader.readUInt32();

            // The position just after this record; it is restored at the end of the iteration so
            // the next pass reads the next record and not subtable bytes.
            int restorePos = (int) reader.getStream().getPosition();

            reader.getStream().setPosition(tableStart + offset);
            int format = reader.readUInt16();
            // skip length
            if ((format & 0xFFFF) > 6) {
                // For formats above 6 (only 10 is kept), one extra 16-bit field is consumed here.
                // For formats 2, 4 and 6, readTable starts right after the format field.
                reader.readUInt16();
            }

            // find appropriate subtable
            CmapSubtable sub = null;
            switch (format) {
                case 2:
                    sub = new CompositeCMap(pid, eid, this);
                    break;

                case 4:
                    // A format 4 subtable is kept only on the Unicode platform, or on Windows with
                    // encoding 1 (BMP) or 0 (symbol). For example, platform 3 with encoding 10 in
                    // format 4 is dropped.
                    if ((pid & 0xFFFF) == PLATFORM_UNICODE
                            || ((pid & 0xFFFF) == PLATFORM_WINDOWS
                            && ((eid & 0xFFFF) == ENCODING_UNICODE_BMP || (eid & 0xFFFF) == 0))) {
                        sub = new SegmentRangeTable(pid, eid, this);
                    }
                    break;

                case 6:
                    sub = new TrimmedCMap(pid, eid, this);
                    break;

                case 10:
                    sub = new RangeCMap(pid, eid, this);
                    break;
                default:
                    break;
            }

            if (sub != null) {
                // readTable continues from the current stream position, which lies inside this
                // subtable; the record position is restored afterwards.
                sub.readTable(reader);

                // The record constructor creates its own SegmentRangeTable, which is replaced on
                // the next line by the subtable actually read.
                SubtableRecord rec = new SubtableRecord(pid, eid, format & 0xFFFF, this);
                rec.subtable = sub;

                String key = formatKey(pid, eid);

                // The list for a key is created on first use, so a second subtable with the same
                // ids joins the existing list.
                if (!subtablesByKey.containsKey(key)) {
                    subtablesByKey.put(key, new ObjectList<SubtableRecord>());
                }

                ((ObjectList<SubtableRecord>) subtablesByKey.get(key)).addItem(rec);
            }

            reader.getStream().setPosition(restorePos);
        }

        // Only subtables in the accepted formats count, so a font whose subtables all use other
        // formats, or format 4 on other pairs, fails here.
        if (subtablesByKey.size() == 0) {
            throw new InvalidOperationException("Cannot find a required cmap table.");
        }
    }

    /**
     * Return the list of the cmap subtables with the requested identifiers
     * 
     * @param platformId Platform identifier
     * @param encodingId Encoding identifier
     * @return the matching subtables, or an empty array if there are none.
     */
    public final CmapSubtable[] getSubtables(int platformId, int encodingId) {
        String key = formatKey(platformId, encodingId);

        // An unknown pair gives an empty array, not null; each call builds a new array.
        if (!subtablesByKey.containsKey(key)) {
            return new CmapSubtable[0];
        }
        ObjectList<SubtableRecord> recs = ((ObjectList<SubtableRecord>) subtablesByKey.get(key));

        SubtableRecord[] res = recs.toArray(new SubtableRecord[0]);
        ObjectList<CmapSubtable> result = new ObjectList<CmapSubtable>();

        for (SubtableRecord rec : res) {
            result.addItem(rec.subtable);
        }

        return result.toArray(new CmapSubtable[0]);
    }

    /**
     * Retrieves the font's character map
     * 
     * @param metrics the horizontal metrics information.
     * @return the CharacterMap associated with the CMAP.
     */
    public final CharacterMap getGlyph(HorizontalMetrics metrics) {
        // Tries the preferred subtable, then the first subtable of any kind. If neither exists, it
        // returns an empty CharacterMap flagged with whether a Windows symbol subtable is present.
        CmapSubtable subt = findBestSubtable();
        if (subt != null) {
            return subt.buildCharMap(metrics);
        }

        CmapSubtable anySubtable = findAnySubtable();
        if (anySubtable != null) {
            return anySubtable.buildCharMap(metrics);
        }

        return new CharacterMap(hasWindowsSymbol());
    }

    /**
     * Add range mappings to the table
     *
     * @param map the range map to add.
     */
    public final void addFormat4Subtable(IntMap map) {
        CmapSubtable subt = findBestSubtable();
        if (subt != null) {
            // The best subtable is taken to be a SegmentRangeTable, and the new segments are
            // merged into it instead of creating a second subtable.
            SegmentRangeTable s4 = (SegmentRangeTable) subt;
            s4.addSegments(map);
        } else {
            // With no preferred subtable, a new Windows BMP format-4 record is stored;
            // findBestSubtable stops at Windows BMP, so later calls pick this one.
            SegmentRangeTable s4 = new SegmentRangeTable(PLATFORM_WINDOWS, ENCODING_UNICODE_BMP, this);
            s4.addSegments(map);

            SubtableRecord rec = new SubtableRecord(PLATFORM_WINDOWS, ENCODING_UNICODE_BMP, 4, this);
            rec.subtable = s4;

            String key = formatKey(PLATFORM_WINDOWS, ENCODING_UNICODE_BMP);

            if (!subtablesByKey.containsKey(key)) {
                subtablesByKey.put(key, new ObjectList<SubtableRecord>());
            }

            ((ObjectList<SubtableRecord>) subtablesByKey.get(key)).addItem(rec);
        }
    }

    /**
     * Returns the cmap subtable that can be (in theory) best utilized
     *
     * @return Best utilizable Cmap subtable
     */
    public final CmapSubtable findBestSubtable() {
        // A Windows symbol or Unicode BMP subtable goes first and ends the search
        ObjectList<CmapSubtable> result = new ObjectList<CmapSubtable>();

        // Set when a Windows symbol or BMP subtable is found; both loops end then, so a later
        // candidate of the same kind is never looked at.
        boolean finished = false;
        Iterator<String> keys = subtablesByKey.keys().iterator();
        try {
            while (keys.hasNext() && !finished) {
                String key = keys.next();
                Iterator<SubtableRecord> subs = ((ObjectList<SubtableRecord>) subtablesByKey.get(key)).iterator();
                try {
                    while (subs.hasNext() && !finished) {
                        SubtableRecord subr = subs.next();
                        CmapSubtable sub = subr.subtable;
                        // The Unicode platform, platform 2, and Windows encodings 10 and 4 are
                        // appended in visiting order. Windows 0 or 1 is put in front. For example,
                        // visiting 0_3 and then 3_1 gives [3_1, 0_3] and returns 3_1. Macintosh
                        // (1) subtables are never candidates.
                        switch (sub.getPlatformId()) {
                            case PLATFORM_UNICODE:
                                result.addItem(sub);
                                break;
                            case 2:
                                result.addItem(sub);
                                break;
                            case PLATFORM_WINDOWS:
                                if ((sub.getEncodingId() & 0xFFFF) == ENCODING_SYMBOL) {
                                    result.insertItem(0, sub);
                                    finished = true;
                                } else if ((sub.getEncodingId() & 0xFFFF) == ENCODING_UNICODE_BMP) {
                                    result.insertItem(0, sub);
                                    finished = true;
                                } else if ((sub.getEncodingId() & 0xFFFF) == ENCODING_UNICODE_FULL) {
                                    result.addItem(sub);
                                } else if ((sub.getEncodingId() & 0xFFFF) == 4) {
                                    result.addItem(sub);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } finally {
                    // Iterators are disposed only when they implement Disposable; the finally
                    // block also runs when the loop ends early.
                    if (TypeHelper.isInstanceOf(subs, Disposable.class)) {
                        ((Disposable) subs).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(keys, Disposable.class)) {
                ((Disposable) keys).dispose();
            }
        }

        if (result.size() > 0) {
            return result.get_Item(0);
        }

        // Null when no subtable matched, for example when only Macintosh subtables were read.
        return null;
    }

    /**
     * Retrieves any of the cmap subtables available
     *
     * @return Any Cmap subtable
     */
    public final CmapSubtable findAnySubtable() {
        // Returns the first record of the first non-empty list, in the map's iteration order.
        Iterator<AttributeEntry> enumer = subtablesByKey.iterator();
        try {
            while (enumer.hasNext()) {
                ObjectList<SubtableRecord> subs = ((ObjectList<SubtableRecord>) enumer.next().getValue());

                if (subs.size() == 0) {
                    continue;
                }

                return subs.get_Item(0).subtable;
            }
        } finally {
            if (TypeHelper.isInstanceOf(enumer, Disposable.class)) {
                ((Disposable) enumer).dispose();
            }
        }

        return null;
    }

    /**
     * Serialize the table. Only the best subtable is written.
     * 
     * @param writer Output writer.
     */
    @Override
    public void write(DataWriter writer) {
        CmapSubtable subt = findBestSubtable();
        if (subt == null) {
            // Without a preferred subtable nothing is written, not even the table header.
            return;
        }

        // Only the record holding the chosen subtable is written, so the count field below is
        // always 1.
        SubtableRecord[] recs = {findRecord(subt)};

        // version
        writer.writeUInt16(0);

        // number of subtables
        writer.writeUInt16(recs.length & 0xFFFF);

        int offset = 0;
        for (int i = 0; i < recs.length; i++) {
            // serialize fills data and length, and must run before length is added to the running
            // offset.
            recs[i].serialize();

            writer.writeUInt16(recs[i].platformId & 0xFFFF);
            writer.writeUInt16(recs[i].encodingId & 0xFFFF);
            // The offset counts from the table start: 4 bytes of version and count plus 8 bytes
            // per record, plus the lengths of the earlier subtables. With one record, the subtable
            // starts at 12.
            writer.writeUInt32(4 + recs.length * 8 + offset);

            offset += (int) recs[i].length;
        }

        // write tables
        for (int i = 0; i < recs.length; i++) {
            // Subtable bytes follow all the records, in the same order used to compute their
            // offsets.
            writer.write(recs[i].data, 0, recs[i].data.length);
        }
    }

    /**
     * Find the specified subtable in the table records
     * 
     * @param subt the subtable to find.
     * @return the specified subtable record.
     */
    private SubtableRecord findRecord(CmapSubtable subt) {
        // The match is by reference, not by content; null is returned if no record holds this
        // subtable.
        Iterator<String> keysIterator = subtablesByKey.keys().iterator();
        try {
            while (keysIterator.hasNext()) {
                String key = keysIterator.next();

                Iterator<SubtableRecord> subsIterator = ((ObjectList<SubtableRecord>) subtablesByKey.get(key)).iterator();
                try {
                    while (subsIterator.hasNext()) {
                        SubtableRecord rec = subsIterator.next();
                        if (TypeResolver.referenceEquals(rec.subtable, subt)) {
                            return rec;
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(subsIterator, Disposable.class)) {
                        ((Disposable) subsIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(keysIterator, Disposable.class)) {
                ((Disposable) keysIterator).dispose();
            }
        }

        return null;
    }

    /**
     * Check Windows+Symbol CMAP in this table
     * 
     * @return true if table contains Symbolic CMAP
     */
    public final boolean hasWindowsSymbol() {
        // A Windows symbol subtable is platform 3 with encoding 0.
        return getSubtables(PLATFORM_WINDOWS, 0).length > 0;
    }

    /**
     * Format subtable info identifier for dictionary key
     * 
     * @param platformId Platform identifier
     * @param encodingId Encoding identifier
     * @return Key for dictionary
     */
    private String formatKey(int platformId, int encodingId) {
        return StringUtils.format(KEY_FORMAT, new Object[]{platformId, encodingId});
    }

    /**
     * Subtable info
     */
    private static class SubtableRecord {

        // Platform identifier
        public int platformId;

        // Encoding identifier
        public int encodingId;

        // Subtable format
        public int format;

        // Serialized cmap subtable
        public byte[] data;

        // Subtable data length
        public long length;

        // Read subtable
        public CmapSubtable subtable;

        /**
         * Create mapping subtable
         * 
         * @param platformId Platform identifier
         * @param encodingId Encoding identifier
         * @param format Subtable format
         * @param ParentTable Reference to the container table
         */
        public SubtableRecord(int platformId, int encodingId, int format, OpenTypeTable ParentTable) {
            this.platformId = platformId;
            this.encodingId = encodingId;
            this.format = format;
            // A placeholder subtable so the field is never null; readers of the table overwrite it
            // after construction.
            this.subtable = new SegmentRangeTable(platformId, encodingId, ParentTable);
        }

        /**
         * Serialize subtable to byte array
         */
        public final void serialize() {
            // Writes the subtable into memory so its byte length is known before the offsets are
            // written; the stream is disposed even if writeTable fails.
            MemoryStream2 stream = new MemoryStream2();
            try {
                DataWriter writer = new DataWriter(stream);
                subtable.writeTable(writer);
                stream.flush();
                stream.setPosition(0);
                this.data = stream.toArray();
                // The length is kept as an unsigned 32-bit value to match the offset field.
                this.length = this.data.length & 0xFFFFFFFFL;
            } finally {
                stream.dispose();
            }
        }
    }
}
