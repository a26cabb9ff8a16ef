/*
 * Keeps a font table of character-mapping subtables, grouped in a dictionary by the pair of 16-bit
 * ids each record carries. readBlock parses the record list, builds one subtable object per
 * recognized format and files it under its pair key. extractBlock reverses this for raw blocks: it
 * flushes every entry to bytes, then writes a header, one 8-byte record per entry and all payloads
 * in the same order. getPrimary ranks the subtables and caches one of them, and getObjects returns
 * every subtable under one pair. The FontTableSet constructor seeds three entries, and
 * updateEntries later pushes a mapping into those same three pairs.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class ObjectStore extends DataBlock2 {

    /**
     * One subtable record. It holds the two ids, the format number in flags, and the bytes and
     * their length, which are valid only after flush. The constructor always creates a
     * CmapFormat4, and readBlock replaces it with the parsed subtable.
     */
    private static class Entry {
        public int fontFamily;
        public int glyphId;
        public int flags;
        public byte[] data;
        public long length;
        public CharMapping subtable;

        public Entry(int fontFamily, int glyphId, int flags, ObjectStore table) {
            this.fontFamily = fontFamily;
            this.glyphId = glyphId;
            this.flags = flags;
            this.subtable = new CmapFormat4(fontFamily, glyphId, table);
        }

        /**
         * The one-element arrays act as out parameters for readData. The buffer and length it
         * returns are copied back into data and length, and extractBlock needs both before it
         * computes offsets.
         */
        public final void flush() {
            byte[][] temp = new byte[][] {
                data,
            };

            long[] temp2 = new long[] {
                length,
            };

            subtable.readData(temp, temp2);
            data = temp[0];
            length = temp2[0];
        }
    }

    /**
     * Builds keys by joining the two ids with an underscore, so (3, 1) becomes "3_1".
     */
    private String keyFormat = "{0}_{1}";
    /**
     * Several entries can share one key. Each list keeps the entries in the order they were added.
     */
    private Dictionary<String, List<Entry>> entries = new Dictionary<String, List<Entry>>();
    /**
     * Cache filled by getPrimary. It stays null until a ranked subtable is found.
     */
    private CharMapping primaryEntry = null;

    public ObjectStore(FontTableSet fontFile, TtfFont name) {
        super(fontFile, name);
        // Seeds the pairs (0,3), (1,0) and (3,1), each with flags 4 and a fresh CmapFormat4. These
        // are the same pairs that updateEntries targets.
        addEntry(0, 3, 4);
        addEntry(1, 0, 4);
        addEntry(3, 1, 4);
    }

    public final void addEntry(int fontFamily, int glyphId, int flags) {
        // Both ids are masked to 16 bits before they are stored and keyed, so -1 becomes 65535.
        // This keeps the key in step with the stored fields.
        Entry entry = new Entry(fontFamily & 0xffff, glyphId & 0xffff, flags, this);
        final String str = key(fontFamily & 0xffff, glyphId & 0xffff);
        // The list is created on first use. A second entry with the same ids is appended, not
        // replaced.
        if (!entries.containsKey(str)) {
            entries.set_Item(str, new List<Entry>());
        }

        entries.get_Item(str).addItem(entry);
    }

    /**
     * Starts with no entries; readBlock fills them from the font data.
     */
    public ObjectStore(FontTableNode node, long offset, long length, long checksum) {
        super(node, offset, length, checksum);
    }

    /**
     * The ids are not masked here, so callers must pass values in the range 0 to 65535 to match
     * the keys built by addEntry. If no key matches, an empty array is returned.
     */
    public final CharMapping[] getObjects(int fontFamily, int glyphId) {
        load();

        String str = key(fontFamily, glyphId);
        if (!entries.containsKey(str)) {
            return new CharMapping[] { };
        }

        Entry[] entries2 = entries.get_Item(str).toArray(new Entry[]{});
        List<CharMapping> mappings = new List<CharMapping>();
        for (Entry entry : entries2) {
            mappings.addItem(entry.subtable);
        }

        return mappings.toArray(new CharMapping[] { });
    }

    /**
     * Returns the cached result if there is one. Otherwise it walks every list in dictionary order
     * and ranks each subtable by its own platform and encoding ids, not by the entry's key.
     * Platform 3 with encoding 0 or 10 is put at the front and ends both loops, while platform 0
     * with encoding 4 is put at the front without stopping. Platform 2, other platform 0 encodings
     * and platform 3 encodings 1 and 4 are appended, and all other platforms are ignored.
     */
    public final CharMapping getPrimary() {
        load();

        if (primaryEntry != null) {
            return primaryEntry;
        }

        List<CharMapping> mappings = new List<CharMapping>();
        // set once a mapping was found that must stay first; stops the search
        boolean fallback = false;
        Iterator keys = entries.getKeys().iterator();
        try {
            while (keys.hasNext()) {
                String key = (String) keys.next();

                Iterator items = entries.get_Item(key).iterator();
                try {
                    while (items.hasNext()) {
                        Entry entry = (Entry) items.next();

                        final CharMapping subtable = entry.subtable;
                        switch (subtable.getPlatformId()) {
                            case 2:
                                mappings.addItem(subtable);
                                break;
                            // Example: subtables 0/4, 3/1 and 3/10 in that order first give [0/4,
                            // 3/1]. Then 3/10 is inserted at index 0 and the search stops, so the
                            // result is 3/10.
                            case 0:
                                switch (subtable.getEncodingId()) {
                                    case 4:
                                        mappings.insertItem(0, subtable);
                                        break;
                                    default:
                                        mappings.addItem(subtable);
                                        break;
                                }
                                break;
                            case 3:
                                if ((subtable.getEncodingId() & 0xffff) == 0) {
                                    fallback = true;
                                    mappings.insertItem(0, subtable); // always the first
                                    break;
                                }

                                if ((subtable.getEncodingId() & 0xffff) == 1) {
                                    mappings.addItem(subtable);
                                    break;
                                }

                                if ((subtable.getEncodingId() & 0xffff) == 10) {
                                    fallback = true;
                                    mappings.insertItem(0, subtable); // always the first
                                    break;
                                }

                                if ((subtable.getEncodingId() & 0xffff) == 4) {
                                    mappings.addItem(subtable);
                                }

                                break;
                        }

                        // This break leaves only the inner loop; the check after the finally block
                        // leaves the outer loop.
                        if (fallback) {
                            break;
                        }
                    }
                } finally {
                    // The iterator is disposed only if it implements IDisposable. The same guard
                    // wraps every iteration in this class.
                    if (TypeHelper.isInstanceOf(items, IDisposable.class)) {
                        ((IDisposable) items).dispose();
                    }
                }

                if (fallback) {
                    break;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(keys, IDisposable.class)) {
                ((IDisposable) keys).dispose();
            }
        }

        // When nothing was ranked, primaryEntry stays null and the next call scans again.
        if (mappings.size() > 0) {
            primaryEntry = mappings.get_Item(0);
        }

        return primaryEntry;
    }

    @Override
    public void parseBlock(FontDataReader reader) {
        super.parseBlock(reader);
    }

    /**
     * Raw blocks stop after the base read. Otherwise getLength() is used as the absolute start of
     * the table. After skipping one 16-bit field, the code reads a record count and then 8-byte
     * records, each holding two 16-bit ids and a 32-bit subtable offset relative to that start.
     */
    @Override
    public void readBlock(FontDataReader reader) {
        super.readBlock(reader);
        if (isRawBlock()) {
            return;
        }

        reader.seek(getLength() & 0xffffffffL);
        reader.readUInt16();

        int count = reader.readUInt16();
        for (int i = 0; i < (count & 0xffff); i++) {
            int fontFamily = reader.readUInt16();
            int glyphId = reader.readUInt16();
            long offset = reader.readUInt32();
            // Remembers where the next record begins, because reading the subtable moves the
            // reader.
            long offset2 = reader.getPosition();

            // The sum is masked to 32 bits. For example, a table at 1000 with a record offset of
            // 36 puts the subtable at 1036.
            reader.seek((getLength() & 0xffffffffL) + (offset & 0xffffffffL) & 0xffffffffL);
            int format = reader.readUInt16();

            // formats above 6 carry an extra 16-bit field
            if ((format & 0xffff) > 6) {
                reader.readUInt16();
            }

            CharMapping table = null;
            // An unlisted format such as 14 leaves table null. Such a record is not stored, but
            // the reader still returns to the next record.
            switch (format) {
                case 0:
                    table = new ByteMapTable(fontFamily, glyphId, this);
                    break;
                case 12:
                    table = new RangeTable(fontFamily, glyphId, this);
                    break;
                case 2:
                    table = new CmapTable(fontFamily, glyphId, this);
                    break;
                case 4:
                    table = new CmapFormat4(fontFamily, glyphId, this);
                    break;
                case 6:
                    table = new ClassArrayTable(fontFamily, glyphId, this);
                    break;
                case 8:
                    table = new RangeOffsetTable(fontFamily, glyphId, this);
                    break;
                case 10:
                    table = new IndexedTable2(fontFamily, glyphId, this);
                    break;
            }

            if (table != null) {
                table.read(reader);
                // The format number becomes the entry's flags. The CmapFormat4 made by the
                // constructor is then replaced with the parsed table.
                Entry entry = new Entry(fontFamily, glyphId, format & 0xffff, this);
                entry.subtable = table;

                final String str = key(fontFamily, glyphId);
                if (!entries.containsKey(str)) {
                    entries.set_Item(str, new List<Entry>());
                }

                entries.get_Item(str).addItem(entry);
            }

            reader.seek(offset2);
        }
    }

    /**
     * Calls setMapping on the subtables stored under the pairs (0,3), (1,0) and (3,1), matching on
     * each entry's masked ids. Unlike the getters it does not call load() first, so it only
     * affects entries already present.
     */
    public final void updateEntries(int platterId, int encodingId) {
        Iterator keys = entries.getKeys().iterator();
        try {
            while (keys.hasNext()) {
                String key = (String) keys.next();

                Iterator items = entries.get_Item(key).iterator();
                try {
                    while (items.hasNext()) {
                        Entry entry = (Entry) items.next();

                        if ((entry.fontFamily & 0xffff) == 0 && (entry.glyphId & 0xffff) == 3 ||
                                (entry.fontFamily & 0xffff) == 1 && (entry.glyphId & 0xffff) == 0 ||
                                (entry.fontFamily & 0xffff) == 3 && (entry.glyphId & 0xffff) == 1) {
                            entry.subtable.setMapping(platterId, encodingId);
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(items, IDisposable.class)) {
                        ((IDisposable) items).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(keys, IDisposable.class)) {
                ((IDisposable) keys).dispose();
            }
        }
    }

    /**
     * For raw blocks the table bytes are rebuilt from the entries; any other block falls back to
     * the base class.
     */
    @Override
    public void extractBlock(byte[][] fontFile, long[] name, long[] checksum) {
        if (isRawBlock()) {
            MemoryStream2 stream = new MemoryStream2();
            try {
                BigEndianWriter writer = new BigEndianWriter(stream, true);
                try {
                    List<Entry> entries2 = new List<Entry>();
                    // The sorted copy makes the output follow string order of the keys, not
                    // numeric order, so "10_1" comes before "3_1".
                    SortedList<String, Entry> entries3 = new SortedList<String, Entry>();

                    Iterator keys = entries.getKeys().iterator();
                    try {
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            Iterator items = entries.get_Item(key).iterator();
                            try {
                                while (items.hasNext()) {
                                    entries3.addItem(key, (Entry) items.next());
                                }
                            } finally {
                                if (TypeHelper.isInstanceOf(items, IDisposable.class)) {
                                    ((IDisposable) items).dispose();
                                }
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(keys, IDisposable.class)) {
                            ((IDisposable) keys).dispose();
                        }
                    }

                    Iterator sortedKeys = entries3.getKeys().iterator();
                    try {
                        while (sortedKeys.hasNext()) {
                            entries2.addItem(entries3.get_Item((String) sortedKeys.next()));
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(sortedKeys, IDisposable.class)) {
                            ((IDisposable) sortedKeys).dispose();
                        }
                    }

                    Entry[] entries4 = entries2.toArray(new Entry[] { });
                    // The 4-byte header holds a zero 16-bit field followed by the entry count.
                    writer.writeUInt16(0);
                    writer.writeUInt16(entries4.length & 0xffff);

                    // Running total of the payload bytes written before the current entry.
                    int currentOffset = 0;
                    for (int i = 0; i < entries4.length; i++) {
                        // flush must come first, because both the offset sum and the payload
                        // writing read the length and data it sets.
                        entries4[i].flush();

                        writer.writeUInt16(entries4[i].fontFamily);
                        writer.writeUInt16(entries4[i].glyphId);
                        // Each offset is the 4-byte header plus 8 bytes per record plus all
                        // earlier payloads. With three entries of 100, 50 and 20 bytes, the
                        // offsets are 28, 128 and 178.
                        writer.writeUInt32Masked((4 + (entries4.length * 8) + currentOffset) & 0xffffffffL);

                        currentOffset += entries4[i].length;
                    }

                    // Payloads are written in the same order as the records, so each stored offset
                    // points at its own bytes.
                    for (int i = 0; i < entries4.length; i++) {
                        writer.writeBytes(entries4[i].data);
                    }

                    writeBlock(writer, stream, fontFile, name, checksum);
                } finally {
                    if (writer != null) {
                        writer.dispose();
                    }
                }
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } else {
            super.extractBlock(fontFile, name, checksum);
        }
    }

    /**
     * The same pair always yields the same key, so lookups depend on callers passing the same
     * numbers that were stored.
     */
    private String key(int fontFamily, int glyphId) {
        return StringHelper.format(keyFormat, new Object[] { fontFamily, glyphId });
    }
}
