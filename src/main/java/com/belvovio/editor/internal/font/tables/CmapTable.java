/*
 * Reads a cmap table from a big-endian reader, keeps each supported subtable under a
 * "platform_encoding" key, picks one preferred subtable for glyph lookup and output, and writes
 * only that one back. The constructor walks the encoding records, seeks to each subtable, builds a
 * subtable for formats 2, 4, 6 and 10, lets it read itself, and stores it in a CmapEntry in a list
 * under its key. getPreferredSubtable drives getGlyphCollection, setGlyphMap and write. write
 * finds the entry holding that subtable by reference, has the entry serialize the subtable into
 * bytes, and emits a one-record header followed by those bytes.
 */
package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.util.BigEndianReader;
import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;
import com.belvovio.editor.internal.c.a.i.internal.graphics2.SortedList2;
import com.belvovio.editor.internal.components.ported.base.internal.cmap.CmapFormat10;
import com.belvovio.editor.internal.components.ported.base.internal.cmap.CmapFormat2;
import com.belvovio.editor.internal.components.ported.base.internal.cmap.CmapFormat4;
import com.belvovio.editor.internal.components.ported.base.internal.cmap.CmapFormat6;
import com.belvovio.editor.internal.components.ported.base.internal.cmap.CmapSubtable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.Iterator;

/**
 * The cmap Character to Glyph Index Mapping table maps character codes.
 */
public class CmapTable extends FontTable {

    public static final int PLATFORM_UNICODE = 0;
    public static final int PLATFORM_MACINTOSH = 1;
    public static final int PLATFORM_WINDOWS = 3;
    public static final int ENCODING_DEFAULT = 0;
    public static final int ENCODING_UNICODE_1_1 = 1;
    public static final int FORMAT_TRIMMED_ARRAY = 10;

    //Windows Encoding ID
    public static final int WINDOWS_ENCODING_SYMBOL = 0;
    public static final int WINDOWS_ENCODING_UNICODE_BMP = 1;
    public static final int WINDOWS_ENCODING_SHIFT_JIS = 2;
    public static final int WINDOWS_ENCODING_PRC = 3;

    public static final int SUBTABLE_FORMAT_LIMIT = 25;

    /**
     * English language ID.
     */
    public static final int LANGUAGE_EN_US = 1033;

    //Mac Encoding ID
    public static final int MAC_ENCODING_ROMAN = 0;

    /**
     * Table tag.
     */
    public static final String TAG = "cmap";

    /**
     * Key format for storing entries.
     */
    private final String keyFormat = "{0}_{1}";

    /**
     * Maps a key such as "3_1" (platform 3, encoding 1) to a List of CmapEntry in read order, so
     * several subtables with the same platform and encoding are all kept.
     */
    private final Hashtable2 subtablesByKey;

    /**
     * Initializes a new instance of the CMapTable class
     */
    public CmapTable(BigEndianReader reader) {
        super();
        this.subtablesByKey = new Hashtable2();

        // Subtable offsets in the encoding records count from the start of the cmap table, so that
        // start is captured before the header is read.
        int zeroOffset = (int) reader.getStream().getPosition();

        // Only version 0 is accepted; any other value throws before any subtable is read.
        int version = reader.readUInt16() & 0xFFFF;
        if (version != 0) {
            throw new InvalidOperationException("Unexpected cmap table version.");
        }

        int numberOfSubtables = reader.readUInt16() & 0xFFFF;
        for (int i = 0; i < numberOfSubtables; i++) {
            int platformID = reader.readUInt16();
            int encodingID = reader.readUInt16();
            int offset = reader.readInt32();

            // The subtable lives elsewhere in the stream. The reader jumps there and keeps "back"
            // to return to the next 8-byte encoding record afterwards. For example, a table
            // starting at 1000 with offset 28 reads the subtable at 1028.
            int position = zeroOffset + offset;
            int back = (int) reader.getStream().getPosition();
            reader.getStream().setPosition(position);

            CmapSubtable subtable = null;
            int format = reader.readUInt16();

            //Skip the length field for formats above 6
            if ((format & 0xFFFF) > 6) {
                // For format 10, the only accepted format above 6, one more 16-bit field is
                // consumed so that subtable.read starts after it. Formats 2, 4 and 6 start right
                // after the format field.
                reader.readUInt16();
            }

            // Any other format leaves subtable null, so that record is skipped. This also applies
            // to format 4 records outside the platform and encoding checks below.
            switch (format) {
                case 2:
                    subtable = new CmapFormat2(platformID, encodingID, this);
                    break;

                case 4:
                    //Only read platform 0 (Unicode), or platform 3 (Windows) with encoding
                    // 0  unicode      Unicode default semantics
                    // 1  Unicode 1.1  Unicode version 1.1 semantics
                    if ((platformID & 0xFFFF) == 0 || (platformID & 0xFFFF) == 3 &&
                            ((encodingID & 0xFFFF) == 0 || (encodingID & 0xFFFF) == 1)) {

                        subtable = new CmapFormat4(platformID, encodingID, this);
                    }
                    break;

                case 6:
                    subtable = new CmapFormat6(platformID, encodingID, this);
                    break;

                case 10:
                    subtable = new CmapFormat10(platformID, encodingID, this);
                    break;
            }

            //Only add the table if we found a valid subtable.
            if (subtable != null) {
                //Read the table data.
                subtable.read(reader);

                // The entry's constructor makes a placeholder format 4 subtable, which is replaced
                // by the subtable just read on the next line.
                CmapEntry entry = new CmapEntry(platformID, encodingID, format & 0xFFFF, this);
                entry.subtable = subtable;
                // The list for a key is created on first use, so a second subtable with the same
                // IDs is appended rather than replacing the first.
                String key = this.formatKey(platformID, encodingID);
                if (!subtablesByKey.containsKey(key)) {
                    subtablesByKey.set(key, new List<CmapEntry>());
                }
                ((List<CmapEntry>) subtablesByKey.lookup(key)).addItem(entry);
            }
            //Now skip back before moving to the next table.
            reader.getStream().setPosition(back);
        }
        // If no record produced a supported subtable, construction fails, so a built table holds
        // at least one entry.
        if (subtablesByKey.size() == 0) {
            throw new InvalidOperationException("Cannot find a required cmap table.");
        }
    }

    /**
     * Returns an empty array for an unknown key. Otherwise it returns that key's subtables in the
     * order they were added.
     */
    public final CmapSubtable[] getSubtables(int platformID, int encodingID) {
        String key = this.formatKey(platformID, encodingID);
        if (!subtablesByKey.containsKey(key)) {
            return new CmapSubtable[]{};
        } else {
            CmapEntry[] entries =
                    ((List<CmapEntry>) subtablesByKey.lookup(key)).toArray(new CmapEntry[]{});

            List<CmapSubtable> subtables = new List<CmapSubtable>();
            for (CmapEntry entry : entries) {
                subtables.addItem(entry.subtable);
            }
            return subtables.toArray(new CmapSubtable[]{});
        }
    }


    /**
     * Create a GlyphCollection from the first highest preference cmap subtable.
     */
    public final GlyphCollection getGlyphCollection(HmtxTable hmtx) {
        // Tries the preferred subtable, then the first stored subtable. Otherwise it returns an
        // empty collection whose character fallback is on only when a Windows symbol (3, 0)
        // subtable exists.
        CmapSubtable subtable = this.getPreferredSubtable();
        if (subtable != null) {
            return subtable.getGlyphCollection(hmtx);
        } else {
            subtable = this.getFirstSubtable();
            if (subtable != null) {
                return subtable.getGlyphCollection(hmtx);
            } else {
                return new GlyphCollection(this.hasSymbolSubtable());
            }
        }
    }

    public final void setGlyphMap(SortedList2 glyphMap) {
        // With a preferred subtable, the map goes to it as a format 4 subtable. Otherwise a new
        // Windows Unicode (3, 1) entry is added, and it ends the preference search on later calls.
        CmapSubtable subtable = this.getPreferredSubtable();
        if (subtable != null) {
            /*If we have an existing subtable, cast it to format4, and pass in the glyphMap*/
            ((CmapFormat4) subtable).setGlyphMap(glyphMap);
        } else // It's a new table, we can create a new format4 with the (3, 1) pairs.
        {
            CmapFormat4 format4 = new CmapFormat4(3, 1,
                    this); //3, 1 is the main lookup format for Windows (and specifically different from mac)
            format4.setGlyphMap(glyphMap);

            CmapEntry entry = new CmapEntry(PLATFORM_WINDOWS, WINDOWS_ENCODING_UNICODE_BMP, 4, this);
            entry.subtable = format4;
            String key = this.formatKey(PLATFORM_WINDOWS, WINDOWS_ENCODING_UNICODE_BMP);
            if (!subtablesByKey.containsKey(key)) {
                subtablesByKey.set(key, new List<CmapEntry>());
            }
            ((List<CmapEntry>) subtablesByKey.lookup(key)).addItem(entry);
        }
    }

    /**
     * Retrieve the preferred cmap subtable
     */
    public final CmapSubtable getPreferredSubtable() {
        // A Windows (3, 0) or (3, 1) subtable is put first and ends the search.
        // Subtables of platforms 0 and 2, and Windows encodings 10 and 4, are kept as fallbacks.

        List<CmapSubtable> preferred = new List<CmapSubtable>();
        // The flag stops both loops once a Windows symbol or Unicode BMP subtable is found.
        // Inserting it at index 0 puts it ahead of fallbacks collected earlier. For example, keys
        // "0_3" then "3_1" give "3_1". Among fallbacks alone, the one added first wins, so the
        // result follows the order in which the hashtable yields its keys.
        boolean done = false;
        Iterator keys = this.subtablesByKey.getKeys().iterator();
        try {
            while (!done && keys.hasNext()) {
                String key = (String) keys.next();
                List<CmapEntry> subtables = (List<CmapEntry>) this.subtablesByKey.lookup(key);
                Iterator en = subtables.iterator();
                try {
                    while (!done && en.hasNext()) {
                        CmapEntry t = (CmapEntry) en.next();
                        CmapSubtable subtable = t.subtable;
                        // Macintosh subtables and Windows encodings other than 0, 1, 4 and 10 are
                        // never chosen.
                        switch (subtable.getPlatformId()) {
                            case PLATFORM_MACINTOSH:
                                //Not addressed.
                                break;

                            case PLATFORM_UNICODE:
                                preferred.addItem(subtable);
                                break;

                            case 2:
                                preferred.addItem(subtable);
                                break;

                            case PLATFORM_WINDOWS:
                                if ((subtable.getEncodingId() & 0xFFFF) == WINDOWS_ENCODING_SYMBOL) {
                                    preferred.insertItem(0, subtable);
                                    done = true;
                                    break;
                                }
                                if ((subtable.getEncodingId() & 0xFFFF) == 1) {
                                    preferred.insertItem(0, subtable);
                                    done = true;
                                    break;
                                } else if ((subtable.getEncodingId() & 0xFFFF) == 10) {
                                    preferred.addItem(subtable);
                                } else if ((subtable.getEncodingId() & 0xFFFF) == 4) {
                                    preferred.addItem(subtable);
                                }
                                break;
                        }
                    }
                } finally {
                    // Each iterator is disposed in a finally block, so it is released even when
                    // the flag ends the loop early.
                    if (TypeHelper.isInstance(en, IDisposable.class)) {
                        ((IDisposable) en).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(keys, IDisposable.class)) {
                ((IDisposable) keys).dispose();
            }
        }

        // Returns null when nothing qualified, for example when only Macintosh subtables were
        // read.
        if (preferred.size() > 0) {
            return preferred.get_Item(0);
        }

        return null;
    }

    /**
     * Returns the first subtable of the first non-empty list, in the hashtable's iteration order,
     * or null if every list is empty.
     */
    public final CmapSubtable getFirstSubtable() {
        Iterator en = this.subtablesByKey.iterator();
        try {
            while (en.hasNext()) {
                AttributeEntry pair = (AttributeEntry) en.next();
                List<CmapEntry> subtables = (List<CmapEntry>) pair.getValue();
                if (subtables.size() == 0) {
                    continue;
                }
                return subtables.get_Item(0).subtable;
            }
        } finally {
            if (TypeHelper.isInstance(en, IDisposable.class)) {
                ((IDisposable) en).dispose();
            }
        }
        return null;
    }

    /**
     * Checks if cmapTable contains a symbolSubtable.
     */
    public final boolean hasSymbolSubtable() {
        // Checks for the "3_0" key.
        return this.getSubtables(PLATFORM_WINDOWS, WINDOWS_ENCODING_SYMBOL).length > 0;
    }

    /**
     * Format a key for storing the cmap subtables.
     */
    private String formatKey(int platformID, int encodingID) {
        // Builds the key from keyFormat, so platform 3 with encoding 0 becomes "3_0".
        return StringHelper.format(this.keyFormat, new Object[]{platformID, encodingID});
    }

    @Override
    public void write(BigEndianWriter writer) {
        //Output only the preferred subtable
        CmapSubtable st = this.getPreferredSubtable();

        //If we can't find a preferred table, just skip it
        if (st == null) {
            // With no preferred subtable, nothing at all is written for this table.
            return;
        }

        // The entry is looked up by reference so that its platform ID, encoding ID and serialized
        // bytes belong to the chosen subtable.
        CmapEntry[] entries = new CmapEntry[]{
                this.findEntry(st)
        };

        //Write the table header: version number (0) and number of encoding records.
        writer.writeUInt16(0);
        // The record count here is always 1.
        writer.writeUInt16(entries.length & 0xFFFF);

        // Each subtable's offset is 4 header bytes plus 8 bytes per encoding record plus the
        // lengths of the subtables before it. With one entry the subtable starts at 4 + 8 = 12.
        // serialize must run first because it sets length and data.
        int offset = 0;
        for (int i = 0; i < entries.length; i++) {
            entries[i].serialize();

            //Write the encoding record: platform ID, encoding ID and subtable offset.
            writer.writeUInt16(entries[i].platformId & 0xFFFF);
            writer.writeUInt16(entries[i].encodingId & 0xFFFF);
            // Offset will be 4 (bytes in preceeding header) plus number of table records * each record size is 8 bytes
            writer.writeInt32(4 + (entries.length * 8) + offset);
            offset += (int) entries[i].length;
        }

        //write each table.
        for (int i = 0; i < entries.length; i++) {
            // Subtable bytes follow all records, in the same order the offsets were computed.
            writer.writeBytes(entries[i].data, 0, entries[i].data.length);
        }
    }

    /**
     * Searches every list for the entry whose subtable is the same object. Returns null if none
     * holds it.
     */
    private CmapEntry findEntry(
            CmapSubtable st) {
        Iterator en = subtablesByKey.getKeys().iterator();
        try {
            while (en.hasNext()) {
                String key = (String) en.next();
                Iterator e = ((List<CmapEntry>) this.subtablesByKey.lookup(key)).iterator();
                try {
                    while (e.hasNext()) {
                        CmapEntry e2 = (CmapEntry) e.next();
                        if (ReferenceHelper.referenceEquals(e2.subtable, st)) {
                            return e2;
                        }
                    }
                } finally {
                    if (TypeHelper.isInstance(e, IDisposable.class)) {
                        ((IDisposable) e).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(en, IDisposable.class)) {
                ((IDisposable) en).dispose();
            }
        }

        return null;
    }

    /**
     * Store a single cmap entry, including the representation of the subtable.
     */
    private static class CmapEntry {
        /**
         * data and length stay unset until serialize runs.
         */
        public int platformId;
        public int encodingId;
        public int format;
        public byte[] data;
        public long length;
        public CmapSubtable subtable;

        /**
         * Initializes a new instance of the CMapEntry class.
         *
         * @param platformId Platform ID.
         * @param encodingId Encoding ID.
         * @param format     Format.
         * @param table      Table.
         */
        public CmapEntry(int platformId, int encodingId, int format, FontTable table) {
            this.platformId = platformId;
            this.encodingId = encodingId;
            this.format = format;
            // This subtable is a placeholder. Both places that create entries overwrite it right
            // away.
            this.subtable = new CmapFormat4(platformId, encodingId, table);
        }

        /**
         * Serialize entry.
         */
        public final void serialize() {
            // Writes the subtable into a memory stream and keeps a copy of the bytes. length is
            // the byte count read as an unsigned 32-bit value. The stream is disposed even if the
            // subtable write throws.
            MemoryStream stream = new MemoryStream();
            try {
                BigEndianWriter writer = new BigEndianWriter(stream);
                this.subtable.write(writer);
                stream.flush();

                stream.setPosition(0);
                this.data = stream.toArray();
                this.length = this.data.length & 0xFFFFFFFFL;
            } finally {
                stream.dispose();
            }
        }
    }
}
