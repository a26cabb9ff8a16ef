package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.util.BigEndianReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads TrueType/OpenType font files and collections (ttcf): the names of every font they hold,
 * and one face with its tables.
 */
public class FontEntryParser {
    private static final long COLLECTION_TAG = 0x74746366L; // "ttcf"

    /**
     * One registry entry per full name of every font in the file; null when the file holds no
     * names. Entries carry the file they came from.
     */
    public FontInfo2[] parse(FontFileSource file) {
        Stream stream = file.openStream();
        try {
            BigEndianReader reader = new BigEndianReader(stream);
            java.util.List<FontInfo2> result = new java.util.ArrayList<FontInfo2>();
            for (long offset : readFontOffsets(reader)) {
                Map<String, TableRecord> tables = readTableDirectory(reader, offset);
                FontInfo2[] records = readNames(reader, tables).getNameRecords();
                if (records != null) {
                    for (FontInfo2 record : records) {
                        record.setFile(file);
                        result.add(record);
                    }
                }
            }

            return result.isEmpty() ? null : result.toArray(new FontInfo2[0]);
        } finally {
            stream.dispose();
        }
    }

    /**
     * Loads the face whose full name is fullName; in a collection it is looked up among the fonts,
     * and the first font is taken when none has that name.
     */
    public FontFace loadFace(FontFileSource file, String fullName) {
        Stream stream = file.openStream();
        try {
            BigEndianReader reader = new BigEndianReader(stream);
            Map<String, TableRecord> chosen = null;
            NameTable chosenNames = null;
            for (long offset : readFontOffsets(reader)) {
                Map<String, TableRecord> tables = readTableDirectory(reader, offset);
                NameTable names = readNames(reader, tables);
                if (chosen == null) {
                    chosen = tables;
                    chosenNames = names;
                }

                if (hasFullName(names, fullName)) {
                    chosen = tables;
                    chosenNames = names;
                    break;
                }
            }

            return readFace(reader, chosen, chosenNames);
        } finally {
            stream.dispose();
        }
    }

    private static boolean hasFullName(NameTable names, String fullName) {
        String[] all = names.getAllNames(NameId.fullFontName);
        if (all != null) {
            for (String s : all) {
                if (s.equalsIgnoreCase(fullName)) {
                    return true;
                }
            }
        }

        return false;
    }

    private static FontFace readFace(BigEndianReader reader, Map<String, TableRecord> tables, NameTable names) {
        seek(reader, required(tables, "head"));
        HeadTable head = new HeadTable(reader);

        seek(reader, required(tables, "maxp"));
        MaxpTable maxp = new MaxpTable(reader);

        // hhea: version, ascender, descender, lineGap, then numberOfHMetrics at byte 34.
        TableRecord hheaRecord = required(tables, "hhea");
        seek(reader, hheaRecord);
        reader.readUInt32();
        int hheaAscent = reader.readInt16();
        int hheaDescent = reader.readInt16();
        int lineGap = reader.readInt16();
        reader.getStream().setPosition(hheaRecord.offset + 34);
        int numberOfHMetrics = reader.readUInt16();

        HmtxTable hmtx = null;
        TableRecord hmtxRecord = tables.get("hmtx");
        if (hmtxRecord != null && numberOfHMetrics > 0) {
            seek(reader, hmtxRecord);
            hmtx = new HmtxTable(reader, numberOfHMetrics, Math.max(maxp.numGlyphs, numberOfHMetrics));
        }

        int ascent = hheaAscent;
        int descent = -hheaDescent;
        int style = 0;
        byte[] panose = new byte[10];
        TableRecord os2Record = tables.get("OS/2");
        if (os2Record != null) {
            seek(reader, os2Record);
            TtfHeadTable os2 = new TtfHeadTable(reader);
            ascent = os2.winAscent;
            descent = os2.winDescent;
            panose = os2.panose;
            style = os2.getStyleFlags() & 3;
        }

        // Line spacing as Windows gives it: the win ascent and descent plus the part of the hhea
        // line gap that they do not already cover.
        int externalLeading = Math.max(0, lineGap - ((ascent + descent) - (hheaAscent - hheaDescent)));
        int height = ascent + descent + externalLeading;

        CmapTable cmap = null;
        TableRecord cmapRecord = tables.get("cmap");
        if (cmapRecord != null) {
            seek(reader, cmapRecord);
            cmap = new CmapTable(reader);
        }

        return new FontFace(names, head.unitsPerEm & 0xFFFF, ascent, descent, height, panose, style, cmap, hmtx);
    }

    /** The offsets of the table directories: one for a single font, one per font of a collection. */
    private static long[] readFontOffsets(BigEndianReader reader) {
        reader.getStream().setPosition(0);
        long tag = reader.readUInt32();
        if (tag != COLLECTION_TAG) {
            return new long[]{0};
        }

        reader.readUInt32(); // version
        long[] offsets = new long[(int) reader.readUInt32()];
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = reader.readUInt32();
        }

        return offsets;
    }

    private static Map<String, TableRecord> readTableDirectory(BigEndianReader reader, long offset) {
        reader.getStream().setPosition(offset);
        reader.readUInt32(); // sfnt version
        int numTables = reader.readUInt16();
        reader.readUInt16(); // searchRange
        reader.readUInt16(); // entrySelector
        reader.readUInt16(); // rangeShift
        Map<String, TableRecord> tables = new HashMap<String, TableRecord>();
        for (int i = 0; i < numTables; i++) {
            TableRecord record = new TableRecord(reader);
            tables.put(record.tag, record);
        }

        return tables;
    }

    /**
     * Reads the name table. Windows (platform 3) names are UTF-16BE. Only when the font has no
     * Windows names are Unicode (platform 0, UTF-16BE) and Macintosh Roman names read, stored
     * as English (1033) and, for Mac language ids other than 0, under that id.
     */
    private static NameTable readNames(BigEndianReader reader, Map<String, TableRecord> tables) {
        TableRecord record = required(tables, "name");
        seek(reader, record);
        reader.readUInt16(); // format
        int count = reader.readUInt16();
        int stringOffset = reader.readUInt16();
        int[][] entries = new int[count][];
        boolean hasWindows = false;
        for (int i = 0; i < count; i++) {
            // platformId, encodingId, languageId, nameId, length, offset
            int[] entry = new int[6];
            for (int j = 0; j < 6; j++) {
                entry[j] = reader.readUInt16();
            }

            entries[i] = entry;
            hasWindows |= entry[0] == 3;
        }

        NameTable names = new NameTable();
        for (int[] entry : entries) {
            Charset charset;
            int language = entry[2];
            if (entry[0] == 3) {
                charset = StandardCharsets.UTF_16BE;
            } else if (entry[0] == 0 && !hasWindows) {
                charset = StandardCharsets.UTF_16BE;
                language = 1033;
            } else if (entry[0] == 1 && entry[1] == 0 && !hasWindows) {
                charset = macRoman();
                language = entry[2] == 0 ? 1033 : entry[2];
            } else {
                continue;
            }

            reader.getStream().setPosition(record.offset + stringOffset + entry[5]);
            byte[] bytes = reader.readBytes(entry[4]);
            names.addName(entry[3], language, new String(bytes, charset));
        }

        return names;
    }

    private static Charset macRoman() {
        return Charset.isSupported("x-MacRoman") ? Charset.forName("x-MacRoman") : StandardCharsets.ISO_8859_1;
    }

    private static TableRecord required(Map<String, TableRecord> tables, String tag) {
        TableRecord record = tables.get(tag);
        if (record == null) {
            throw new InvalidOperationException("Cannot find a required font table: " + tag);
        }

        return record;
    }

    private static void seek(BigEndianReader reader, TableRecord record) {
        reader.getStream().setPosition(record.offset & 0xFFFFFFFFL);
    }
}
