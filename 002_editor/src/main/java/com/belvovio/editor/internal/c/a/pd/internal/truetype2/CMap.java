/*
 * Parses a font's cmap table into character-to-glyph subtables, picks one of them for glyph lookup
 * and subsetting, and writes a cmap back out. The constructor reads the encoding records and keeps
 * only the subtable formats it can parse, grouping them by platform and encoding ID in a
 * dictionary. findUnicodeTable ranks the kept subtables, and buildGlyphs, subset and write all
 * start from its choice. When writing, each chosen subtable is first serialized into its
 * descriptor's byte buffer, then the header, encoding records and buffered bytes are emitted in
 * that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.truetype2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.BigEndianBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.BigEndianBinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.common.SortedIntegerList;
import com.belvovio.editor.internal.c.a.pd.internal.cmaptables.CMapFormat10;
import com.belvovio.editor.internal.c.a.pd.internal.cmaptables.CMapFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.cmaptables.CMapFormat4;
import com.belvovio.editor.internal.c.a.pd.internal.cmaptables.CMapFormat6;
import com.belvovio.editor.internal.c.a.pd.internal.cmaptables.TTFCMapFormatBaseTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * A cmap table whose parsed subtables live in subTableMap; it must be built from a reader, and a
 * parse that keeps no subtable throws, so an instance always starts with at least one entry.
 */
@DocReference(value = "T:Aspose.Html.Font.TrueType.CMap")
@ApiType
public class CMap extends TTTable {
    /**
     * Gets whether this is a symbolic font.
     */
    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.Font.TrueType.CMap.IsSymbolicFont")
    public final boolean isSymbolicFont() {
        // True when at least one subtable was kept under platform 3 with encoding 0, whatever its
        // format; a (3,0) record in a format the constructor skips does not count.
        return getPlatformTables(3, 0).length > 0;
    }


    /**
     * The format number of the format 4 cmap subtable.
     */
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.CMapFormat4")
    private static final int cmapFormat4 = 4;
    /**
     * Microsoft platform ID.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.MicrosoftPlatformId")
    public static final int microsoftPlatformId = 3;
    /**
     * Microsoft Symbol encoding ID (used by symbolic TrueType fonts).
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.MicrosoftSymbolEncodingId")
    public static final int microsoftSymbolEncodingId = 0;
    /**
     * Microsoft Unicode UCS-2 (Windows) encoding ID.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.MicrosoftUnicodeUcs2EncodingId")
    public static final int microsoftUnicodeUcs2EncodingId = 1;
    /**
     * Microsoft Unicode UCS-4 (Windows) encoding ID.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.MicrosoftUnicodeUcs4EncodingId")
    public static final int microsoftUnicodeUcs4EncodingId = 10;
    /**
     * Unicode platform ID.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.UnicodePlatformId")
    public static final int unicodePlatformId = 0;
    /**
     * Microsoft English (US) language ID.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.MicrosoftEnglishUSLanguageId")
    public static final int microsoftEnglishUSLanguageId = 1033;
    /**
     * Macintosh platform ID.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.MacintoshPlatformId")
    public static final int macintoshPlatformId = 1;
    /**
     * Macintosh Roman encoding ID.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.MacintoshRomanEncodingId")
    public static final int macintoshRomanEncodingId = 0;
    /**
     * Macintosh Japanese encoding ID.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.MacintoshJapaneseEncodingId")
    public static final int macintoshJapaneseEncodingId = 1;
    /**
     * Macintosh Korean encoding ID.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.MacintoshKoreanEncodingId")
    public static final int macintoshKoreanEncodingId = 3;
    /**
     * Macintosh Traditional Chinese encoding ID.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.MacintoshTraditionalChineseEncodingId")
    public static final int macintoshTraditionalChineseEncodingId = 2;
    /**
     * Macintosh Simplified Chinese encoding ID.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.MacintoshSimplifiedChineseEncodingId")
    public static final int macintoshSimplifiedChineseEncodingId = 25;
    /**
     * Macintosh English language ID.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.MacintoshEnglishLanguageId")
    public static final int macintoshEnglishLanguageId = 0;
    /**
     * The table tag.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.Tag")
    public static final String tag = "cmap";
    /**
     * The table lower-case tag.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.LowerTag")
    public static final String lowerTag = "cmap";

    /**
     * The internal structure to keep all existing subtables.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.subTableMap")
    private IGenericDictionary<String, IGenericList<TableDescriptor>> subTableMap;
    /**
     * Pattern that buildKey fills with the platform ID and the platform-specific ID, so every
     * record with the same pair shares one dictionary entry.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.subtableKey")
    private String subtableKey;

    /**
     * Creates new instance of {@link CMap}.
     *
     * @param reader The reader.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Font.TrueType.CMap.#ctor(BigEndianBinaryReader)")
    public CMap(BigEndianBinaryReader reader) {
        // Each key maps to a list, because one pair can appear in several records with different
        // formats, and every kept one is appended.
        this.subTableMap = new Dictionary2<String, IGenericList<TableDescriptor>>();
        this.subtableKey = "{0}_{1}";
        // Subtable offsets in the encoding records are relative to the start of the cmap table, so
        // that start is captured before the version is read.
        int tableOffset = (int) reader.getBaseStream().getPosition();
        // Only version 0 is accepted; masking with 0xFFFF reads the value as unsigned.
        if ((reader.readUInt16() & 0xFFFF) != 0) {
            throw new ArgumentException2("Unexpected cmap table version.");
        }
        // Number of encoding records; each record is 8 bytes: platform ID, platform-specific ID
        // and a 32-bit subtable offset.
        int count = reader.readUInt16() & 0xFFFF;
        for (int i = 0; i < count; i++) {
            int pid = reader.readUInt16();
            int psid = reader.readUInt16();
            int offset = reader.readInt32();
            // Remember where the next record starts, because parsing the subtable moves the stream
            // elsewhere.
            int savepos = (int) reader.getBaseStream().getPosition();
            // Jump to the subtable body; for example, a cmap starting at 1000 with a record offset
            // of 20 puts the stream at 1020.
            reader.getBaseStream().setPosition(tableOffset + offset);
            int format = reader.readUInt16();
            // formats above 6 carry an extra reserved field after the format number
            if ((format & 0xFFFF) > 6) {
                reader.readUInt16();
            }
            // t stays null for formats not listed below (for example 0 or 12), which skips that
            // record without an error.
            TTFCMapFormatBaseTable t = null;
            switch (format) {
                case 2:
                    t = new CMapFormat2(pid, psid, this);
                    break;
                case 4:
                    // && binds tighter than ||, so format 4 is kept for any platform 0 record, or
                    // for platform 3 with encoding 0 or 1; a (3,10) format 4 subtable is skipped.
                    if ((pid & 0xFFFF) == 0 || (pid & 0xFFFF) == 3 && ((psid & 0xFFFF) == 1 || (psid & 0xFFFF) == 0)) {
                        t = new CMapFormat4(pid, psid, this);
                        break;
                    }
                    break;
                case 6:
                    t = new CMapFormat6(pid, psid, this);
                    break;
                case 10:
                    t = new CMapFormat10(pid, psid, this);
                    break;
            }
            // Only a parsed subtable is stored; read consumes the subtable body from the current
            // position.
            if (t != null) {
                t.read(reader);
                // The descriptor's own table is replaced on the next line by the parsed subtable.
                TableDescriptor d = new TableDescriptor(pid, psid, format & 0xFFFF, this);
                d.table = t;
                String key = buildKey(pid, psid);
                if (!subTableMap.containsKey(key)) {
                    subTableMap.addItem(key, new List2<TableDescriptor>());
                }
                subTableMap.get_Item(key).addItem(d);
            }
            // Return to the end of the current record so the loop reads the next one in sequence.
            reader.getBaseStream().setPosition(savepos);
        }
        // Fails when no record had a supported format and platform combination, for example a font
        // holding only format 12 subtables.
        if (subTableMap.size() == 0) {
            throw new ArgumentException2("Cannot find a required cmap table.");
        }
    }

    /**
     * Builds the mapping.
     *
     * @param hmtx The hmtx table.
     * @return Resulting mapping.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Font.TrueType.CMap.BuildGlyphs(HorizontalMetrics)")
    final GlyphMap buildGlyphs(HorizontalMetrics hmtx) {
        // Preference order: the ranked Unicode subtable, then the first kept subtable of any kind,
        // then an empty map that carries only the symbolic flag.
        TTFCMapFormatBaseTable mapping = findUnicodeTable();
        if (mapping != null) {
            return mapping.buildGlyphs(hmtx);
        }
        if ((mapping = getFirstTable()) != null) {
            return mapping.buildGlyphs(hmtx);
        }
        return new GlyphMap(isSymbolicFont());
    }

    /**
     * Builds the subtable key.
     *
     * @param pid  The platform ID.
     * @param psid The platform specific ID.
     * @return Formatted key.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Font.TrueType.CMap.BuildKey(ushort,ushort)")
    private String buildKey(int pid, int psid) {
        // Both IDs are boxed and substituted into the subtableKey pattern; getPlatformTables and
        // the constructor must build keys the same way for lookups to match.
        return Strings.format(subtableKey, new Object[]{Integer.valueOf(pid), Integer.valueOf(psid)});
    }

    /**
     * Find CMap for Unicode.
     *
     * @return The font mapping for Unicode.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Font.TrueType.CMap.FindUnicodeTable()")
    public final TTFCMapFormatBaseTable findUnicodeTable() {
        // Collects candidates in rank order; Windows symbol or BMP subtables are put at the front,
        // and the others are appended in the order they are visited.
        List2<TTFCMapFormatBaseTable> mappings = new List2<TTFCMapFormatBaseTable>();
        boolean skipOtherMappings = false;
        Iterator keyIterator = subTableMap.getKeys().iterator();
        try {
            // The label lets a preferred match leave both nested loops at once.
            search:
            do {
                if (!keyIterator.hasNext()) break;
                String key = (String) keyIterator.next();
                Iterator descriptorIterator = subTableMap.get_Item(key).iterator();
                try {
                    while (descriptorIterator.hasNext()) {
                        TTFCMapFormatBaseTable mapping;
                        TableDescriptor d = (TableDescriptor) descriptorIterator.next();
                        // Platforms 0 and 2 are always candidates; for platform 3, encodings 0 and
                        // 1 win outright, 10 and 4 are appended, and any other encoding is
                        // ignored. Other platforms, such as 1, are never candidates.
                        switch ((mapping = d.table).getPlatformId()) {
                            case 0: {
                                mappings.addItem(mapping);
                                break;
                            }
                            case 2: {
                                mappings.addItem(mapping);
                                break;
                            }
                            case 3: {
                                // Encoding 0 (symbol) or 1 (BMP) is moved to the front and stops
                                // the search. If (0,3) is visited before (3,1), the list becomes
                                // [(3,1), (0,3)] and (3,1) is returned.
                                if ((mapping.getPlatformSpecificId() & 65535) == 0) {
                                    mappings.insertItem(0, mapping);
                                    skipOtherMappings = true;
                                    break;
                                }
                                if ((mapping.getPlatformSpecificId() & 65535) == 1) {
                                    mappings.insertItem(0, mapping);
                                    skipOtherMappings = true;
                                    break;
                                }
                                if ((mapping.getPlatformSpecificId() & 65535) == 10) {
                                    mappings.addItem(mapping);
                                    break;
                                }
                                // Encoding 4 falls through to append; any other platform 3
                                // encoding breaks out without being added.
                                if ((mapping.getPlatformSpecificId() & 65535) != 4) break;
                                mappings.addItem(mapping);
                            }
                        }
                        // After a preferred match, no further descriptor or key is examined.
                        if (!skipOtherMappings) continue;
                        break search;
                    }
                } finally {
                    // The iterators are disposed in finally blocks so this also happens on the
                    // early break out of the labelled loop.
                    if (TypeHelper.isInstanceOf(descriptorIterator, Disposable.class)) {
                        ((Disposable) descriptorIterator).dispose();
                    }
                }
            } while (true);
        } finally {
            if (TypeHelper.isInstanceOf(keyIterator, Disposable.class)) {
                ((Disposable) keyIterator).dispose();
            }
        }
        // Returns the top-ranked candidate, or null when no subtable matched any rule.
        if (mappings.size() > 0) {
            return mappings.get_Item(0);
        }
        return null;
    }

    /**
     * Gets first table.
     *
     * @return The first table or null.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Font.TrueType.CMap.GetFirstTable()")
    public final TTFCMapFormatBaseTable getFirstTable() {
        // Walks the dictionary entries in its own iteration order and returns the table of the
        // first descriptor in the first non-empty list, or null if every list is empty.
        Iterator entryIterator = subTableMap.iterator();
        try {
            while (entryIterator.hasNext()) {
                KeyValuePair2<String, List2<TableDescriptor>> x = (KeyValuePair2<String, List2<TableDescriptor>>) entryIterator.next();
                List2<TableDescriptor> descs;
                if ((descs = x.getValue()).size() == 0) continue;
                return descs.get_Item(0).table;
            }
            return null;
        } finally {
            if (TypeHelper.isInstanceOf(entryIterator, Disposable.class)) {
                ((Disposable) entryIterator).dispose();
            }
        }
    }

    /**
     * Gets platform CMap tables.
     *
     * @param pid  The PID value.
     * @param psid The PSID value.
     * @return CMap tables.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Font.TrueType.CMap.GetPlatformTables(ushort,ushort)")
    public final TTFCMapFormatBaseTable[] getPlatformTables(int pid, int psid) {
        // A missing key yields an empty array rather than null, which isSymbolicFont relies on
        // when it tests the length.
        String key = buildKey(pid, psid);
        if (!subTableMap.containsKey(key)) {
            return new TTFCMapFormatBaseTable[0];
        }
        // The descriptor list is copied to an array and each descriptor's table is collected, so
        // the result keeps the order in which the constructor added them.
        TableDescriptor[] descriptors = (TableDescriptor[]) ((List2<TableDescriptor>) subTableMap.get_Item(key)).toArray(new TableDescriptor[0]);
        List2<TTFCMapFormatBaseTable> list = new List2<TTFCMapFormatBaseTable>();
        int count = descriptors.length;
        int index = 0;
        while (index < count) {
            TableDescriptor desc = descriptors[index];
            list.addItem(desc.table);
            ++index;
        }
        return (TTFCMapFormatBaseTable[]) list.toArray(new TTFCMapFormatBaseTable[0]);
    }

    /**
     * Gets table descriptor for the specified table.
     *
     * @param table The table.
     * @return The table descriptor.
     */
    @DocReference(value = "M:Aspose.Html.Font.TrueType.CMap.GetTableDescriptor(TTFCMapFormatBaseTable)")
    @ApiField
    private TableDescriptor getTableDescriptor(TTFCMapFormatBaseTable table) {
        // Linear search through every list for the descriptor whose table matches according to
        // Equality.areEqual; returns null when none matches.
        Iterator keyIterator = subTableMap.getKeys().iterator();
        try {
            while (keyIterator.hasNext()) {
                String k = (String) keyIterator.next();
                Iterator descriptorIterator = subTableMap.get_Item(k).iterator();
                try {
                    while (descriptorIterator.hasNext()) {
                        TableDescriptor x = (TableDescriptor) descriptorIterator.next();
                        if (Equality.areEqual(x.table, table)) {
                            return x;
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(descriptorIterator, Disposable.class)) {
                        ((Disposable) descriptorIterator).dispose();
                    }
                }
            }
            return null;
        } finally {
            if (TypeHelper.isInstanceOf(keyIterator, Disposable.class)) {
                ((Disposable) keyIterator).dispose();
            }
        }
    }

    /**
     * Subsets the CMap.
     *
     * @param usedGlyphIds The glyph IDs to keep.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Font.TrueType.CMap.Subset(SortedIntegerList)")
    final void subset(SortedIntegerList usedGlyphIds) {
        // Subsets the preferred subtable in place, which requires it to be a CMapFormat4.
        TTFCMapFormatBaseTable mapping = findUnicodeTable();
        if (mapping != null) {
            ((CMapFormat4) mapping).subset(usedGlyphIds);
        } else {
            // When no Unicode subtable exists, a new Windows BMP (3,1) format 4 subtable is built
            // from the used glyph IDs and registered, so a later findUnicodeTable will select it.
            mapping = new CMapFormat4(3, 1, this);
            ((CMapFormat4) mapping).subset(usedGlyphIds);
            TableDescriptor d = new TableDescriptor(3, 1, 4, this);
            d.table = mapping;
            String key = buildKey(3, 1);
            if (!subTableMap.containsKey(key)) {
                // set_Item inserts the empty list only when the key is absent; the descriptor is
                // then appended, so an existing (3,1) list is kept.
                this.subTableMap.set_Item(key, new List2<TableDescriptor>());
            }
            this.subTableMap.get_Item(key).addItem(d);
        }
    }

    /**
     * Writes a cmap that holds only the subtable chosen by findUnicodeTable; if there is none,
     * nothing at all is written.
     */
    @Override
    @ApiType
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Font.TrueType.CMap.Write(BigEndianBinaryWriter)")
    void write(BigEndianBinaryWriter writer) {
        TTFCMapFormatBaseTable mapping = findUnicodeTable();
        if (mapping == null) {
            return;
        }
        // The descriptor is looked up by table identity so that its platform and encoding IDs go
        // into the record; this relies on the chosen table being registered in subTableMap.
        TableDescriptor[] subtables = new TableDescriptor[]{this.getTableDescriptor(mapping)};
        // Version 0, followed by the number of encoding records.
        writer.writeUInt16(0);
        writer.writeUInt16(subtables.length & 0xFFFF);
        int offset = 0;
        for (int i = 0; i < subtables.length; ++i) {
            // The subtable must be serialized before its record is written, because subtableLength
            // advances the running offset for the next record.
            subtables[i].populateTableBytes();
            writer.writeUInt16(subtables[i].platformId & 0xFFFF);
            writer.writeUInt16(subtables[i].platformSpecificId & 0xFFFF);
            // offset from the start of the cmap table: 4-byte header plus 8 bytes per encoding record
            writer.writeInt32(4 + subtables.length * 8 + offset);
            // Subtables are laid out back to back, so each offset is the previous offset plus the
            // previous subtable's length.
            offset += (int) subtables[i].subtableLength;
        }
        // The bodies follow all the records, in the same order, so the offsets computed above
        // point to them.
        for (int i = 0; i < subtables.length; ++i) {
            writer.write(subtables[i].subtableBytes, 0, subtables[i].subtableBytes.length);
        }
    }

    /**
     * Fields table info.
     */
    @DocReference(value = "T:Aspose.Html.Font.TrueType.CMap.TableDescriptor")
    @ApiField
    private static class TableDescriptor {
        /**
         * The PID.
         */
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.TableDescriptor.PlatformID")
        public int platformId;
        /**
         * The PSID.
         */
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.TableDescriptor.PlatformSpecificID")
        public int platformSpecificId;
        /**
         * Subtable length.
         */
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.TableDescriptor.SubtableLength")
        public long subtableLength;
        /**
         * The table bytes.
         */
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.TableDescriptor.SubtableBytes")
        public byte[] subtableBytes;
        /**
         * The table itself.
         */
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.TableDescriptor.Table")
        public TTFCMapFormatBaseTable table;
        /**
         * Format.
         */
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Font.TrueType.CMap.TableDescriptor.Format")
        public int format;

        /**
         * Creates new instance of {@link TableDescriptor}.
         *
         * @param pid The PID value.
         * @param psid  The PSID value.
         * @param format  The format.
         * @param parent The parent CMAP table.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Font.TrueType.CMap.TableDescriptor.#ctor(ushort,ushort,int,TTTable)")
        public TableDescriptor(int pid, int psid, int format, TTTable parent) {
            // Holds the IDs and format of one kept subtable, together with its parsed table and,
            // once populateTableBytes has run, its serialized bytes.
            this.platformId = pid;
            this.platformSpecificId = psid;
            this.format = format;
            // Starts with a fresh format 4 table for the same IDs; every caller in this class
            // assigns the real table right after construction.
            this.table = new CMapFormat4(pid, psid, parent);
        }

        /**
         * Gets subtable bytes.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Font.TrueType.CMap.TableDescriptor.PopulateTableBytes()")
        public final void populateTableBytes() {
            // Serializes the table into an in-memory stream so that its exact length is known
            // before the encoding records that need it are written.
            MemoryStream2 stream = new MemoryStream2();
            try {
                BigEndianBinaryWriter w = new BigEndianBinaryWriter(stream);
                this.table.write(w);
                stream.flush();
                stream.setPosition(0L);
                this.subtableBytes = stream.toArray();
                // The byte count is masked to an unsigned 32-bit value, matching the 32-bit
                // offsets that write computes from it.
                this.subtableLength = this.subtableBytes.length & 0xFFFFFFFFL;
            } finally {
                // The stream is disposed even if table.write throws; in that case subtableBytes
                // keeps its previous value.
                if (stream != null) {
                    stream.dispose();
                }
            }
        }
    }
}
