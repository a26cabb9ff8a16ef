package com.belvovio.editor.internal.opentype;

import java.util.HashMap;

import com.belvovio.editor.internal.io2.MemoryStream2;

/**
 * The 'post' table: PostScript header fields and glyph names. Formats 1.0 and 2.0 name glyphs
 * through the 258 standard Macintosh glyph names (format 2.0 adds its own Pascal strings from
 * index 258 on), format 2.5 by an offset into the standard names, and format 3.0 holds no names.
 */
public class PostTable extends DataBlock2 {

    private static final long FORMAT_1 = 0x00010000L;
    private static final long FORMAT_2 = 0x00020000L;
    private static final long FORMAT_2_5 = 0x00025000L;
    private static final long FORMAT_3 = 0x00030000L;

    /**
     * The standard Macintosh glyph names, in the order of the TrueType 'post' table format 1.
     */
    private static final String[] MAC_GLYPH_NAMES = {
        ".notdef", ".null", "nonmarkingreturn", "space", "exclam", "quotedbl", "numbersign", "dollar",
        "percent", "ampersand", "quotesingle", "parenleft", "parenright", "asterisk", "plus", "comma",
        "hyphen", "period", "slash", "zero", "one", "two", "three", "four",
        "five", "six", "seven", "eight", "nine", "colon", "semicolon", "less",
        "equal", "greater", "question", "at", "A", "B", "C", "D",
        "E", "F", "G", "H", "I", "J", "K", "L",
        "M", "N", "O", "P", "Q", "R", "S", "T",
        "U", "V", "W", "X", "Y", "Z", "bracketleft", "backslash",
        "bracketright", "asciicircum", "underscore", "grave", "a", "b", "c", "d",
        "e", "f", "g", "h", "i", "j", "k", "l",
        "m", "n", "o", "p", "q", "r", "s", "t",
        "u", "v", "w", "x", "y", "z", "braceleft", "bar",
        "braceright", "asciitilde", "Adieresis", "Aring", "Ccedilla", "Eacute", "Ntilde", "Odieresis",
        "Udieresis", "aacute", "agrave", "acircumflex", "adieresis", "atilde", "aring", "ccedilla",
        "eacute", "egrave", "ecircumflex", "edieresis", "iacute", "igrave", "icircumflex", "idieresis",
        "ntilde", "oacute", "ograve", "ocircumflex", "odieresis", "otilde", "uacute", "ugrave",
        "ucircumflex", "udieresis", "dagger", "degree", "cent", "sterling", "section", "bullet",
        "paragraph", "germandbls", "registered", "copyright", "trademark", "acute", "dieresis", "notequal",
        "AE", "Oslash", "infinity", "plusminus", "lessequal", "greaterequal", "yen", "mu",
        "partialdiff", "summation", "product", "pi", "integral", "ordfeminine", "ordmasculine", "Omega",
        "ae", "oslash", "questiondown", "exclamdown", "logicalnot", "radical", "florin", "approxequal",
        "Delta", "guillemotleft", "guillemotright", "ellipsis", "nonbreakingspace", "Agrave", "Atilde", "Otilde",
        "OE", "oe", "endash", "emdash", "quotedblleft", "quotedblright", "quoteleft", "quoteright",
        "divide", "lozenge", "ydieresis", "Ydieresis", "fraction", "currency", "guilsinglleft", "guilsinglright",
        "fi", "fl", "daggerdbl", "periodcentered", "quotesinglbase", "quotedblbase", "perthousand", "Acircumflex",
        "Ecircumflex", "Aacute", "Edieresis", "Egrave", "Iacute", "Icircumflex", "Idieresis", "Igrave",
        "Oacute", "Ocircumflex", "apple", "Ograve", "Uacute", "Ucircumflex", "Ugrave", "dotlessi",
        "circumflex", "tilde", "macron", "breve", "dotaccent", "ring", "cedilla", "hungarumlaut",
        "ogonek", "caron", "Lslash", "lslash", "Scaron", "scaron", "Zcaron", "zcaron",
        "brokenbar", "Eth", "eth", "Yacute", "yacute", "Thorn", "thorn", "minus",
        "multiply", "onesuperior", "twosuperior", "threesuperior", "onehalf", "onequarter", "threequarters", "franc",
        "Gbreve", "gbreve", "Idotaccent", "Scedilla", "scedilla", "Cacute", "cacute", "Ccaron",
        "ccaron", "dcroat"
    };

    private long version;
    private float italicAngle;
    private short underlinePosition;
    private short underlineThickness;
    private long isFixedPitch;
    private long minMemType42;
    private long maxMemType42;
    private long minMemType1;
    private long maxMemType1;
    /**
     * The name of each glyph, by glyph index; null for format 3.0 or a raw table.
     */
    private String[] glyphNames;
    private HashMap<String, Integer> glyphIndexes;

    /**
     * Used when building a new font: a format 3.0 table, which names no glyphs.
     */
    public PostTable(FontTableSet owner, TtfFont font) {
        super(owner, font);
        this.version = FORMAT_3;
    }

    /**
     * Used when reading an existing font. All fields stay zero until parseBlock runs.
     */
    public PostTable(FontTableNode fontFile, long offset, long length, long checkSum) {
        super(fontFile, offset, length, checkSum);
    }

    /**
     * The name of the glyph, or null when the table names no glyphs or the index is out of range.
     */
    public final String getGlyphName(int glyphIndex) {
        if (this.glyphNames == null || glyphIndex < 0 || glyphIndex >= this.glyphNames.length) {
            return null;
        }
        return this.glyphNames[glyphIndex];
    }

    /**
     * The first glyph of the given name; 0 (.notdef) when no glyph has that name.
     */
    public final int getGlyphIndex(String name) {
        if (this.glyphNames == null || name == null) {
            return 0;
        }
        synchronized (this) {
            if (this.glyphIndexes == null) {
                this.glyphIndexes = new HashMap<String, Integer>();
                for (int i = 0; i < this.glyphNames.length; ++i) {
                    if (this.glyphNames[i] != null && !this.glyphIndexes.containsKey(this.glyphNames[i])) {
                        this.glyphIndexes.put(this.glyphNames[i], i);
                    }
                }
            }
        }
        Integer index = this.glyphIndexes.get(name);
        return index == null ? 0 : index.intValue();
    }

    /**
     * Reads the header, then the glyph names of formats 1.0, 2.0 and 2.5.
     */
    @Override
    public void parseBlock(FontDataReader reader) {
        reader.seek(this.getLength() & 0xFFFFFFFFL);
        this.version = reader.readUInt32() & 0xFFFFFFFFL;
        this.italicAngle = reader.readFixed();
        this.underlinePosition = reader.readShort();
        this.underlineThickness = reader.readShort();
        this.isFixedPitch = reader.readUInt32() & 0xFFFFFFFFL;
        this.minMemType42 = reader.readUInt32() & 0xFFFFFFFFL;
        this.maxMemType42 = reader.readUInt32() & 0xFFFFFFFFL;
        this.minMemType1 = reader.readUInt32() & 0xFFFFFFFFL;
        this.maxMemType1 = reader.readUInt32() & 0xFFFFFFFFL;
        this.glyphNames = null;
        this.glyphIndexes = null;
        if (this.version == FORMAT_1) {
            this.glyphNames = MAC_GLYPH_NAMES.clone();
        } else if (this.version == FORMAT_2) {
            int numGlyphs = reader.readUInt16() & 0xFFFF;
            int[] nameIndexes = new int[numGlyphs];
            int customCount = 0;
            for (int i = 0; i < numGlyphs; ++i) {
                nameIndexes[i] = reader.readUInt16() & 0xFFFF;
                // Indexes 32768..65535 are reserved; only 258..32767 point at the table's own names.
                if (nameIndexes[i] >= 258 && nameIndexes[i] <= 32767) {
                    customCount = Math.max(customCount, nameIndexes[i] - 258 + 1);
                }
            }
            String[] customNames = new String[customCount];
            for (int i = 0; i < customCount; ++i) {
                int nameLength = reader.readUInt8() & 0xFF;
                customNames[i] = reader.readAscii(nameLength);
            }
            this.glyphNames = new String[numGlyphs];
            for (int i = 0; i < numGlyphs; ++i) {
                if (nameIndexes[i] < 258) {
                    this.glyphNames[i] = MAC_GLYPH_NAMES[nameIndexes[i]];
                } else if (nameIndexes[i] - 258 < customCount) {
                    this.glyphNames[i] = customNames[nameIndexes[i] - 258];
                }
            }
        } else if (this.version == FORMAT_2_5) {
            int numGlyphs = reader.readUInt16() & 0xFFFF;
            this.glyphNames = new String[numGlyphs];
            for (int i = 0; i < numGlyphs; ++i) {
                // Each glyph's standard name index is its own index plus a signed byte offset.
                int nameIndex = i + reader.readSByte();
                if (nameIndex >= 0 && nameIndex < MAC_GLYPH_NAMES.length) {
                    this.glyphNames[i] = MAC_GLYPH_NAMES[nameIndex];
                }
            }
        }
        super.parseBlock(reader);
    }

    /**
     * A raw table is written from its header fields as format 3.0, since it holds no names. Any
     * other table is copied from the font file by the base class.
     */
    @Override
    public void extractBlock(byte[][] data, long[] checksumBase, long[] checkSum) {
        if (this.isRawBlock()) {
            final MemoryStream2 stream = new MemoryStream2();
            try {
                final BigEndianWriter writer = new BigEndianWriter(stream, true);
                try {
                    writer.writeUInt32(this.version);
                    writer.writeFixed32(this.italicAngle);
                    writer.writeInt16(this.underlinePosition);
                    writer.writeInt16(this.underlineThickness);
                    writer.writeUInt32(this.isFixedPitch);
                    writer.writeUInt32(this.minMemType42);
                    writer.writeUInt32(this.maxMemType42);
                    writer.writeUInt32(this.minMemType1);
                    writer.writeUInt32(this.maxMemType1);
                    this.writeBlock(writer, stream, data, checksumBase, checkSum);
                }
                finally {
                    writer.dispose();
                }
            }
            finally {
                stream.dispose();
            }
            return;
        }
        super.extractBlock(data, checksumBase, checkSum);
    }
}
