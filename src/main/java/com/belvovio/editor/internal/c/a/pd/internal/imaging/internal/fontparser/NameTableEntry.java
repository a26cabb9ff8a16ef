package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontparser;

import java.nio.charset.Charset;

/**
 * The "name" table of a face, read for the four names a font is looked up by: family (name id 1),
 * subfamily (2), full name (4) and PostScript name (6). Of several records for one id the English
 * Windows one (platform 3, language 0x409) is taken first, then a Unicode-platform one, then any
 * Windows one, then the Macintosh Roman English one, then the first.
 */
public class NameTableEntry extends FontTableEntry {
    private static final int FAMILY = 1;
    private static final int SUBFAMILY = 2;
    private static final int FULL_NAME = 4;
    private static final int POSTSCRIPT_NAME = 6;

    private final String[] names = new String[7];
    private final int[] ranks = new int[7];

    public NameTableEntry(String tag, int offset, int length, byte[] data) {
        super(tag, offset, length);
        int count = FontFileParser.readUInt16(data, offset + 2);
        int storage = offset + FontFileParser.readUInt16(data, offset + 4);
        for (int i = 0; i < count; i++) {
            int record = offset + 6 + i * 12;
            int platformId = FontFileParser.readUInt16(data, record);
            int encodingId = FontFileParser.readUInt16(data, record + 2);
            int languageId = FontFileParser.readUInt16(data, record + 4);
            int nameId = FontFileParser.readUInt16(data, record + 6);
            int nameLength = FontFileParser.readUInt16(data, record + 8);
            int nameOffset = storage + FontFileParser.readUInt16(data, record + 10);
            if (nameId >= this.names.length || nameOffset + nameLength > data.length) {
                continue;
            }

            int rank = rank(platformId, encodingId, languageId);
            if (rank <= this.ranks[nameId]) {
                continue;
            }

            String value = decode(data, nameOffset, nameLength, platformId);
            if (value != null && value.length() > 0) {
                this.names[nameId] = value;
                this.ranks[nameId] = rank;
            }
        }
    }

    public String getFamilyName() {
        return this.names[FAMILY];
    }

    public String getSubfamilyName() {
        return this.names[SUBFAMILY];
    }

    public String getFullFontName() {
        return this.names[FULL_NAME];
    }

    public String getPostScriptName() {
        return this.names[POSTSCRIPT_NAME];
    }

    private static int rank(int platformId, int encodingId, int languageId) {
        if (platformId == 3 && languageId == 0x409) {
            return 5;
        }

        if (platformId == 0) {
            return 4;
        }

        if (platformId == 3) {
            return 3;
        }

        if (platformId == 1 && encodingId == 0 && languageId == 0) {
            return 2;
        }

        return 1;
    }

    /** Windows and Unicode platform names are UTF-16BE; Macintosh ones are single-byte Mac Roman. */
    private static String decode(byte[] data, int offset, int length, int platformId) {
        if (platformId == 0 || platformId == 3) {
            return new String(data, offset, length, Charset.forName("UTF-16BE"));
        }

        if (platformId == 1) {
            Charset macRoman = Charset.isSupported("x-MacRoman") ? Charset.forName("x-MacRoman") : Charset.forName("ISO-8859-1");
            return new String(data, offset, length, macRoman);
        }

        return null;
    }
}
