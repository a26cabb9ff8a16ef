/*
 * Parses a font's cmap table into subtables grouped by platform and encoding, ranks them to pick
 * one for mapping characters to glyphs, can add Unicode mappings, and writes the chosen subtable
 * back out. The constructor reads each encoding record, seeks to its subtable, builds a reader for
 * the supported formats and files it in the subtables dictionary under a "platform_encoding" key.
 * findSubtable ranks what was stored, and mapCharacter, addMapping and writeTo all rely on that
 * ranking. The dictionary is the only shared state, and writeTo serializes each record just before
 * it uses that record's length.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.cmap.CmapFormat10;
import com.belvovio.editor.internal.c.a.s.internal.cmap.CmapFormat12;
import com.belvovio.editor.internal.c.a.s.internal.cmap.CmapFormat2;
import com.belvovio.editor.internal.c.a.s.internal.cmap.CmapFormat4;
import com.belvovio.editor.internal.c.a.s.internal.cmap.CmapFormat6;
import com.belvovio.editor.internal.c.a.s.internal.cmap.CmapSubtable;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.metrics.UnicodeMap;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class CmapTable extends BinaryTable
{
    /**
     * Keyed by makeKey, so platform 3 encoding 1 lands under "3_1"; a list per key keeps duplicate
     * platform/encoding pairs, in read order.
     */
    private final Dictionary<String, List<CmapRecord>> subtables;

    public CmapTable(final BinaryReader2 binaryReader2) {
        this.subtables = (Dictionary<String, List<CmapRecord>>)new Dictionary();
        // Table start; the subtable offset in each encoding record is relative to this position.
        final int n = (int)binaryReader2.getStream().getPosition();
        // Only the low 16 bits of each header value count; any version other than 0 aborts
        // parsing.
        if ((binaryReader2.readUInt() & 0xFFFF) != 0x0) {
            throw new InvalidOperationException("Unexpected cmap table version.");
        }
        // The record count is read once, before the loop, so each pass reads exactly one encoding
        // record of platform, encoding and offset.
        for (int n2 = binaryReader2.readUInt() & 0xFFFF, i = 0; i < n2; ++i) {
            final int uInt = binaryReader2.readUInt();
            final int uInt2 = binaryReader2.readUInt();
            final int int1 = binaryReader2.readInt();
            // Where the next encoding record starts; the stream is put back here at the end of
            // each pass, so the jump to a subtable never skips records.
            final int n3 = (int)binaryReader2.getStream().getPosition();
            // For example, an offset of 12 in a table starting at 1000 seeks to 1000 + 12 = 1012.
            binaryReader2.getStream().setPosition(n + int1);
            final int uInt3 = binaryReader2.readUInt();
            // Formats above 6 carry one more header value after the format, consumed here so the
            // subtable reader starts past it.
            if ((uInt3 & 0xFFFF) > 6) {
                binaryReader2.readUInt();
            }
            CmapSubtable cmapSubtable = null;
            // Formats other than 2, 4, 6, 10 and 12 leave cmapSubtable null, and the record is
            // skipped.
            switch (uInt3) {
                case 2: {
                    cmapSubtable = new CmapFormat2(uInt, uInt2, this);
                    break;
                }
                case 4: {
                    // Format 4 is only taken for the Unicode platform or Windows symbol/Unicode BMP encodings
                    if ((uInt & 0xFFFF) != 0x0 && ((uInt & 0xFFFF) != 0x3 || (uInt2 & 0xFFFF) != 0x1 && (uInt2 & 0xFFFF) != 0x0)) {
                        break;
                    }
                    cmapSubtable = new CmapFormat4(uInt, uInt2, this);
                    break;
                }
                case 6: {
                    cmapSubtable = new CmapFormat6(uInt, uInt2, this);
                    break;
                }
                case 10: {
                    cmapSubtable = new CmapFormat10(uInt, uInt2, this);
                    break;
                }
                case 12: {
                    cmapSubtable = new CmapFormat12(uInt, uInt2, this);
                    break;
                }
                default: {
                    break;
                }
            }
            // Only a subtable that was built is read and stored; its read runs with the stream
            // positioned inside that subtable.
            if (cmapSubtable != null) {
                cmapSubtable.read(binaryReader2);
                final CmapRecord cmapRecord = new CmapRecord(uInt, uInt2, this);
                cmapRecord.subtable = cmapSubtable;
                final String w9 = makeKey(uInt, uInt2);
                if (!this.subtables.containsKey(w9)) {
                    this.subtables.set_Item(w9, (List<CmapRecord>)new List());
                }
                this.subtables.get_Item(w9).addItem(cmapRecord);
            }
            binaryReader2.getStream().setPosition(n3);
        }
        // A table whose records all use unsupported formats, or Format 4 under other encodings,
        // ends in an exception, so a constructed table always holds at least one key.
        if (this.subtables.size() == 0) {
            throw new InvalidOperationException("Cannot find a required cmap table.");
        }
    }

    /**
     * Returns the subtables stored under one platform/encoding pair in read order, or an empty
     * array when that pair was never seen, so callers need no null check.
     */
    public final CmapSubtable[] getSubtables(final int n, final int n2) {
        final String w9 = makeKey(n, n2);
        if (!this.subtables.containsKey(w9)) {
            return new CmapSubtable[0];
        }
        final CmapRecord[] array = this.subtables.get_Item(w9).toArray(new CmapRecord[0]);
        final List<Object> list = new List<Object>();
        for (int length = array.length, i = 0; i < length; ++i) {
            list.addItem(array[i].subtable);
        }
        return (CmapSubtable[])list.toArray(new CmapSubtable[0]);
    }

    /**
     * Builds a glyph cache from the preferred subtable, falling back to the first stored one and,
     * if neither exists, to a new GlyphCache built only from whether a platform 3, encoding 0
     * subtable exists.
     */
    public final GlyphCache mapCharacter(final HmtxTable context) {
        final CmapSubtable preferredSubtable = this.getPreferredSubtable();
        if (preferredSubtable != null) {
            return preferredSubtable.mapGlyphs(context);
        }
        final CmapSubtable firstSubtable = this.getFirstSubtable();
        if (firstSubtable != null) {
            return firstSubtable.mapGlyphs(context);
        }
        return new GlyphCache(this.hasUnicodeSubtable());
    }

    /**
     * Adds mappings to the subtable findSubtable(true) chooses, which is cast to CmapFormat4; when
     * nothing qualifies, a new platform 3, encoding 1 Format 4 subtable receives them and is filed
     * under "3_1", so the next findSubtable(true) stops at it.
     */
    public final void addMapping(final UnicodeMap unicodeMap) {
        final CmapFormat4 subtable = (CmapFormat4)this.findSubtable(true);
        if (subtable != null) {
            subtable.addMappings(unicodeMap);
        }
        else {
            final CmapFormat4 cmapSubtable = new CmapFormat4(3, 1, this);
            cmapSubtable.addMappings(unicodeMap);
            final CmapRecord cmapRecord = new CmapRecord(3, 1, this);
            cmapRecord.subtable = cmapSubtable;
            final String w9 = makeKey(3, 1);
            if (!this.subtables.containsKey(w9)) {
                this.subtables.set_Item(w9, (List<CmapRecord>)new List());
            }
            this.subtables.get_Item(w9).addItem(cmapRecord);
        }
    }

    /**
     * Ranking with b false: the scan stops at platform 3 encoding 0 or 10, while encoding 1 only
     * moves to the front.
     */
    public final CmapSubtable getPreferredSubtable() {
        return this.findSubtable(false);
    }

    /**
     * Ranks subtables in dictionary order: platforms 0 and 2 and platform 3 encoding 4 are
     * appended, while platform 3 encodings 0, 1 and 10 go to the front, so a later one of these
     * displaces an earlier one. The scan stops at encoding 0, at encoding 1 when b is true, or at
     * encoding 10 when b is false. Example: keys "3_1" then "3_10" give the 3/1 subtable for b
     * true but 3/10 for b false.
     */
    public final CmapSubtable findSubtable(final boolean b) {
        final List<CmapSubtable> list = new List<CmapSubtable>();
        int n = 0;
        final Iterator iterator = this.subtables.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                final String s = (String)iterator.next();
                final Iterator<CmapRecord> iterator2 = this.subtables.get_Item(s).iterator();
                try {
                    while (iterator2.hasNext()) {
                        final CmapSubtable subtable = iterator2.next().subtable;
                        switch (subtable.getPlatformId()) {
                            case 0: {
                                list.addItem(subtable);
                                break;
                            }
                            case 2: {
                                list.addItem(subtable);
                                break;
                            }
                            case 3: {
                                if ((subtable.getEncodingId() & 0xFFFF) == 0x0) {
                                    list.insertItem(0, subtable);
                                    // Encoding 0 ends the scan whatever b is.
                                    n = 1;
                                    break;
                                }
                                if ((subtable.getEncodingId() & 0xFFFF) == 0x1) {
                                    list.insertItem(0, subtable);
                                    if (b) {
                                        n = 1;
                                    }
                                    break;
                                }
                                if ((subtable.getEncodingId() & 0xFFFF) == 0xA) {
                                    list.insertItem(0, subtable);
                                    if (!b) {
                                        n = 1;
                                    }
                                    break;
                                }
                                if ((subtable.getEncodingId() & 0xFFFF) == 0x4) {
                                    list.addItem(subtable);
                                }
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        // Leaves the record loop; the matching check after it ends the key loop
                        // too, so the stopping subtable stays at the front of the list.
                        if (n != 0) {
                            break;
                        }
                    }
                }
                finally {
                    // Iterators that implement IDisposable are released even when the loops exit
                    // early.
                    if (TypeHelper.isDisposableIterator(iterator2, IDisposable.class)) {
                        ((IDisposable)iterator2).dispose();
                    }
                }
                if (n != 0) {
                    break;
                }
            }
        }
        finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        // Null only when no stored subtable belongs to platform 0 or 2 or to platform 3 with
        // encoding 0, 1, 4 or 10.
        if (list.size() > 0) {
            return (CmapSubtable)list.get_Item(0);
        }
        return null;
    }

    /**
     * Every list is given a record as soon as it is created, so this returns the first record's
     * subtable under the first key in the dictionary's iteration order.
     */
    public final CmapSubtable getFirstSubtable() {
        final Iterator iterator = this.subtables.iterator();
        try {
            while (iterator.hasNext()) {
                final KeyValuePair<String, List<CmapRecord>> keyValuePair = (KeyValuePair<String, List<CmapRecord>>)iterator.next();
                if (keyValuePair.getValue().size() != 0) {
                    return keyValuePair.getValue().get_Item(0).subtable;
                }
            }
            return null;
        }
        finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
    }

    /**
     * Writes a cmap with version 0 holding only the subtable findSubtable(true) picks; when
     * nothing is picked, nothing at all is written.
     */
    @Override
    public void writeTo(final BinaryWriter binaryWriter) {
        final CmapSubtable preferredSubtable = this.findSubtable(true);
        if (preferredSubtable == null) {
            return;
        }
        // findRecord recovers the record holding that subtable, which carries the platform and
        // encoding ids to write.
        final CmapRecord[] array = { this.findRecord(preferredSubtable) };
        binaryWriter.writeShort(0);
        binaryWriter.writeShort(array.length & 0xFFFF);
        int n = 0;
        for (int i = 0; i < array.length; ++i) {
            // serialize has to run before length is added below, because it fills both data and
            // length.
            array[i].serialize();
            binaryWriter.writeShort(array[i].platformId & 0xFFFF);
            binaryWriter.writeShort(array[i].encodingId & 0xFFFF);
            // Offsets count from table start: 4 header bytes, 8 bytes per record, then the bytes
            // of earlier subtables; with one record this is 4 + 8 + 0 = 12.
            binaryWriter.writeInt(4 + array.length * 8 + n);
            n += (int)array[i].length;
        }
        // Subtable bytes follow all records, in record order, matching the offsets computed above.
        for (int j = 0; j < array.length; ++j) {
            binaryWriter.writeBytes(array[j].data, 0, array[j].data.length);
        }
    }

    /**
     * Matches by reference identity of the subtable, not by equality, scanning keys in dictionary
     * order; null when no record holds it.
     */
    private CmapRecord findRecord(final CmapSubtable cmapSubtable) {
        final Iterator iterator = this.subtables.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                final String s = (String)iterator.next();
                final Iterator<CmapRecord> iterator2 = this.subtables.get_Item(s).iterator();
                try {
                    while (iterator2.hasNext()) {
                        final CmapRecord cmapRecord = iterator2.next();
                        if (ObjectHelper.areSame(cmapRecord.subtable, cmapSubtable)) {
                            return cmapRecord;
                        }
                    }
                }
                finally {
                    if (TypeHelper.isDisposableIterator(iterator2, IDisposable.class)) {
                        ((IDisposable)iterator2).dispose();
                    }
                }
            }
            return null;
        }
        finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
    }

    /**
     * Checks only the platform 3, encoding 0 key; other pairs, including 3/1, do not count.
     */
    public final boolean hasUnicodeSubtable() {
        return this.getSubtables(3, 0).length > 0;
    }

    /**
     * For example (3, 10) becomes "3_10"; the separator keeps pairs such as (3, 10) and (31, 0)
     * apart.
     */
    private static String makeKey(final int n, final int n2) {
        return StringHelper.format("{0}_{1}", new Object[] { n, n2 });
    }

    /**
     * Pairs an encoding record's ids with its subtable and, after serialize, the subtable's bytes
     * and byte count that writeTo uses.
     */
    private static class CmapRecord
    {
        public int platformId;
        public int encodingId;
        public CmapSubtable subtable;
        public byte[] data;
        public long length;

        public CmapRecord(final int platformId, final int encodingId, final BinaryTable binaryTable) {
            this.platformId = platformId;
            this.encodingId = encodingId;
            // Both places that create records assign the real subtable right after construction,
            // replacing this Format 4 instance.
            this.subtable = new CmapFormat4(platformId, encodingId, binaryTable);
        }

        /**
         * Writes the subtable through a BinaryWriter into a memory stream and copies out its
         * bytes; the stream is disposed even when write throws.
         */
        public final void serialize() {
            MemoryStream2 memoryStream = new MemoryStream2();
            try {
                final BinaryWriter binaryWriter = new BinaryWriter(memoryStream);
                this.subtable.write(binaryWriter);
                memoryStream.flush();
                memoryStream.setPosition(0L);
                this.data = memoryStream.toArray();
                // The mask keeps the byte count non-negative as an unsigned 32-bit value held in a
                // long.
                this.length = ((this.data.length) & 0xFFFFFFFFL);
            }
            finally {
                if (memoryStream != null) {
                    memoryStream.dispose();
                }
            }
        }
    }
}
