package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.regex.Match;
import com.belvovio.editor.internal.regex.Regex;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;

class FontInfoBuilder extends FontConverter {
    /**
     * Matches "FSType", whitespace, digits and trailing whitespace. Group 2 holds the digits, so
     * "FSType 8 " yields "8", while a number at the very end of the string does not match.
     */
    private static final Regex FSTYPE_REGEX = new Regex("(FSType\\s+(\\d+)\\s+)");
    /**
     * Splits a version such as "1,5" or "2.0" into major and minor digit groups.
     */
    private static final Regex VERSION_REGEX = new Regex("(\\d+)[.,](\\d+)");

    private CffFontImpl fontFile;
    private StringTable stringTable;

    public FontInfoBuilder(Font2 font) {
        super(font);
        // Later steps use fontFile and stringTable without null checks, so the font must be a
        // CffFontImpl whose strings are a StringTable.
        fontFile = TypeHelper.tryCast(super.font, CffFontImpl.class);
        stringTable = TypeHelper.tryCast(fontFile.getStrings(), StringTable.class);
    }

    @Override
    public TrueTypeFont2 convert() {
        TrueTypeFont2 ttf = createTtf();

        setFontProperties(ttf);

        setFontIdentifiers(ttf);

        applyMetrics(ttf);

        setCharacterMapping(ttf);

        setMetrics(ttf);

        return ttf;
    }

    private void setFontProperties(TrueTypeFont2 ttf) {
        ttf.setSubfamilyName(super.font.getSubfamilyName());
        ttf.getFontProgram().getName().setName(NameId.FontFamily, super.font.getFamilyName());
        ttf.getFontProgram().getName().setName(NameId.UniqueFontId, ttf.getSubfamilyName());

        TopDict fontDict = fontFile.getFontContext().getFontInfo();

        if (fontDict.getCopyright() != -1 || fontDict.getNotice() != -1) {
            String copyright = "";
            if (fontDict.getNotice() != -1)
                copyright = stringTable.getString(fontDict.getNotice());
            if (fontDict.getCopyright() != -1)
                copyright = StringHelper.concat(copyright, stringTable.getString(fontDict.getCopyright()));

            ttf.getFontProgram().getName().setName(NameId.CopyrightNotice, copyright);
        }
        if (fontDict.getVersion() != -1)
            ttf.getFontProgram().getName().setName(NameId.Version, stringTable.getString(fontDict.getVersion()));
        if (fontDict.getPostScript() != -1)
            setFsType(stringTable.getString(fontDict.getPostScript()), ttf);

        if (fontDict.getWeight() != -1) {
            int weightValue = FontHelper2.getWeight(stringTable.getString(fontDict.getWeight()));
            // A weight of 0 means the name was not recognised, and the OS/2 weight class keeps its
            // earlier value.
            if (weightValue != 0)
                ttf.getFontProgram().getOs2().setWeightClass(weightValue);
        }
    }

    private void setFontIdentifiers(TrueTypeFont2 ttf) {
        ttf.setFullName(super.font.getFullName());

        // Weight bit 2 sets head macStyle bit 0 and OS/2 fsSelection bit 5, the bold bits. Weight
        // bit 4 sets macStyle bit 1 and fsSelection bit 0, the italic bits. Both can apply.
        if ((ttf.getWeight() & 2) != 0) {
            ttf.getFontProgram().getHead().setMacStyle(TypeHelper.toUInt16(ValueComparer.setBit(TypeHelper.toUInt32(ttf.getFontProgram().getHead().getMacStyle(), 8), 0), 10));
            ttf.getFontProgram().getOs2().setFsSelection(TypeHelper.toUInt16(ValueComparer.setBit(TypeHelper.toUInt32(ttf.getFontProgram().getOs2().getFsSelection(), 8), 5), 10));
        }

        if ((ttf.getWeight() & 4) != 0) {
            ttf.getFontProgram().getHead().setMacStyle(TypeHelper.toUInt16(ValueComparer.setBit(TypeHelper.toUInt32(ttf.getFontProgram().getHead().getMacStyle(), 8), 1), 10));
            ttf.getFontProgram().getOs2().setFsSelection(TypeHelper.toUInt16(ValueComparer.setBit(TypeHelper.toUInt32(ttf.getFontProgram().getOs2().getFsSelection(), 8), 0), 10));
        }
    }

    @Override
    protected void applyMetrics(TrueTypeFont2 ttf) {
        super.applyMetrics(ttf);

        // The box is copied only when it differs from the empty box; otherwise the head keeps its
        // earlier extents.
        if (!fontFile.getFontMetrics().getBoundingBox().isSame(CffDefaults.EMPTY_BOX)) {
            BoundingBox bbox = fontFile.getFontMetrics().getBoundingBox();
            ttf.getFontProgram().getHead().setXMin(TypeHelper.toInt16(bbox.getXMin(), 14));
            ttf.getFontProgram().getHead().setXMax(TypeHelper.toInt16(bbox.getXMax(), 14));
            ttf.getFontProgram().getHead().setYMin(TypeHelper.toInt16(bbox.getYMin(), 14));
            ttf.getFontProgram().getHead().setYMax(TypeHelper.toInt16(bbox.getYMax(), 14));
        }

        TopDict fontDict = fontFile.getFontContext().getFontInfo();
        // Each post value is set only when the top dictionary holds a non-default value;
        // applyPostTable later carries these into the rebuilt table.
        if (fontDict.getUnderlineThickness() != 50)
            ttf.getFontProgram().getPost().setUnderlineThickness(TypeHelper.toInt16(fontDict.getUnderlineThickness(), 11));
        if (fontDict.getUnderlinePosition() != -100)
            ttf.getFontProgram().getPost().setUnderlinePosition(TypeHelper.toInt16(fontDict.getUnderlinePosition(), 11));
        if (fontDict.isFixedPitch())
            ttf.getFontProgram().getPost().setIsFixedPitch(1L);
        if (fontDict.getItalicAngle() != 0)
            ttf.getFontProgram().getPost().setItalicAngle((float) fontDict.getItalicAngle());
    }

    private void setFsType(String fsType, TrueTypeFont2 ttf) {
        Match fsTypeMatch = FSTYPE_REGEX.match(fsType);
        // With no match, or with an empty digit group, the OS/2 fsType is left unchanged.
        if (!fsTypeMatch.isSuccess())
            return;

        String fsTypeVal = fsTypeMatch.getGroups().get(2).getValue();
        if (!StringHelper.isNullOrEmpty(fsTypeVal)) {
            ttf.getFontProgram().getOs2().setFsType(HexParser.parseInt16(fsTypeVal));
        }
    }

    private void setCharacterMapping(TrueTypeFont2 ttf) {
        // CID fonts have their glyphs added in sequence without name lookups; other fonts get cmap
        // entries and post names from the charset.
        if (!fontFile.isCidFont())
            setMappingByTable(ttf);
        else
            setMappingBySequence(ttf);
    }

    private void setMappingByTable(TrueTypeFont2 ttf) {
        SortedDictionary<Long, Long> indexToCharCode = new SortedDictionary<Long, Long>();
        GlyphCodeTable glyphIndexes = fontFile.getFontContext().getGlyphIndexes();
        CharsetTable charNames = fontFile.getFontContext().getKerning();
        // Positions whose code is 0 are skipped; each other code becomes a key whose value is the
        // position i.
        for (long i = 0; TypeHelper.toUInt32(i, 10) < glyphIndexes.codes.length; i++) {
            if (glyphIndexes.codes[(int) i] != 0)
                indexToCharCode.addItem(TypeHelper.toUInt32(glyphIndexes.codes[(int) i], 8), i);
        }
        int glyphCount = super.font.getGlyphCount();
        applyDefaults(ttf);

        //for each named glyph get unimap and add to cmap
        Dictionary<String, Long> nameToGlyph = new Dictionary<String, Long>();

        //add notdef
        int ttfGlyphIndex = ttf.addGlyph(findGlyph(new LongObject(0), ttf));
        // Glyph 0 is added first and mapped from code 0xFFFF. Its name is registered under the
        // standard notdef name before the loop, which starts at 1.
        ttf.getFontProgram().getCmap().addMapping(TypeHelper.toUInt32(65535, 9), TypeHelper.toUInt32(ttfGlyphIndex, 8));
        nameToGlyph.addItem(StandardGlyphs.getNotdef().getName(), TypeHelper.toUInt32(ttfGlyphIndex, 8));

        //glyph with index 0 has been already processed
        for (long i = 1; TypeHelper.toUInt32(i, 10) < glyphCount; i++) {
            ttfGlyphIndex = ttf.addGlyph(findGlyph(new LongObject(i), ttf));
            String glyphName = null;
            // Glyphs beyond the charset's SID array get no name, and so no name-based mapping.
            // When names repeat, the first glyph keeps the name.
            if (TypeHelper.toUInt32(i, 10) < charNames.getGlyphSids().length) {
                glyphName = stringTable.getString(TypeHelper.toInt32(charNames.getGlyphSids()[(int) i], 8));
                if (!nameToGlyph.containsKey(glyphName))
                    nameToGlyph.addItem(glyphName, TypeHelper.toUInt32(ttfGlyphIndex, 8));
            }

            long unicode = 0;
            // A glyph found in indexToCharCode is mapped by the stored value. Otherwise its name
            // is looked up in the glyph list, and a Unicode value of 0 adds no mapping.
            if (indexToCharCode.containsKey(i)) {
                ttf.getFontProgram().getCmap().addMapping(indexToCharCode.get_Item(i), TypeHelper.toUInt32(ttfGlyphIndex, 8));
            } else if (glyphName != null) {
                unicode = GlyphList.getInstance().getUnicode(glyphName);

                if (TypeHelper.toUInt32(unicode, 10) != 0)
                    ttf.getFontProgram().getCmap().addMapping(unicode, TypeHelper.toUInt32(ttfGlyphIndex, 8));
            }
        }

        //set post table
        applyPostTable(ttf, nameToGlyph);
    }

    private void setMappingBySequence(TrueTypeFont2 ttf) {
        int glyphCount = super.font.getGlyphCount();
        // The encoding table is emptied and only 0xFFFF is mapped, to the notdef glyph. The
        // remaining glyphs get no cmap entries, and the post table is not rebuilt.
        ttf.getFontProgram().getEncodingTable().clear();
        // add default (notdef) mapping
        ttf.getFontProgram().getCmap().addCode(TypeHelper.toUInt32(65535, 9));
        int ttfGlyphIndex = ttf.addGlyph(findGlyph(new LongObject(0), ttf));
        ttf.getFontProgram().getCmap().addMapping(TypeHelper.toUInt32(65535, 9), TypeHelper.toUInt32(ttfGlyphIndex, 8));

        //add the remaining glyphs
        for (long i = 1; TypeHelper.toUInt32(i, 10) < glyphCount; i++) {
            ttfGlyphIndex = ttf.addGlyph(findGlyph(new LongObject(i), ttf));
        }
    }

    private void applyPostTable(TrueTypeFont2 ttf, Dictionary<String, Long> nameToGlyph) {
        // The new table takes its glyph names from nameToGlyph; the four copied values keep what
        // applyMetrics wrote into the old post table.
        PostTable postTable = new PostTable(ttf.getFontProgram(), ttf, nameToGlyph);

        if (ttf.getFontProgram().getPost() != null) {
            PostTable existingPostTable = ttf.getFontProgram().getPost();
            postTable.setUnderlineThickness(existingPostTable.getUnderlineThickness());
            postTable.setUnderlinePosition(existingPostTable.getUnderlinePosition());
            postTable.setIsFixedPitch(existingPostTable.getIsFixedPitch());
            postTable.setItalicAngle(existingPostTable.getItalicAngle());
        }

        ttf.getFontProgram().setPostTable(postTable);
    }

    private void setMetrics(TrueTypeFont2 ttf) {
        setNameRecords(ttf);

        setVersionMetrics(ttf);
    }

    private void setNameRecords(TrueTypeFont2 ttf) {

        MetricsCalculator calculator = new MetricsCalculator(ttf);

        CmapSubtable cmap = ttf.getFontProgram().getCmap().getSubtable();
        OS2Table os2 = ttf.getFontProgram().getOs2();

        // OS/2 metrics are filled only when both a cmap subtable and an OS/2 table exist.
        if (cmap != null && os2 != null)
            calculator.fillOs2Metrics(os2, cmap, ttf.getFontProgram().getGlyphs());
    }

    private void setVersionMetrics(TrueTypeFont2 ttf) {
        TopDict fontDict = fontFile.getFontContext().getFontInfo();

        // The version string is first parsed whole as a float. Only if that fails is it split by
        // VERSION_REGEX into major plus scaled minor, so a parsed minor of 25 adds 0.25. If both
        // attempts fail, the revision is left unchanged.
        if (fontDict.getVersion() != -1) {
            float versionFloat = 0;
            String versionText = stringTable.getString(fontDict.getVersion());
            float[] versionFloatOutRef = new float[]{versionFloat};
            boolean versionSuccessfullyParsed = SingleHelper.tryParse(versionText, versionFloatOutRef);
            versionFloat = versionFloatOutRef[0];
            if (versionSuccessfullyParsed)
                ttf.getFontProgram().getHead().setFontRevision(versionFloat);
            else {
                Match versionMatch = VERSION_REGEX.match(versionText);
                if (versionMatch.isSuccess()) {
                    String major = versionMatch.getGroups().get(1).getValue();
                    String minor = versionMatch.getGroups().get(2).getValue();
                    if (!StringHelper.isNullOrEmpty(major) && !StringHelper.isNullOrEmpty(minor)) {
                        int majorInt = HexParser.parseInt32(major);
                        int minorInt = HexParser.parseInt32(minor);
                        ttf.getFontProgram().getHead().setFontRevision(majorInt + scaleToUnit(minorInt));
                    }
                }
            }
        }

        // These are set for every font, whether or not a version was found: bit 12 of the head
        // flags and a direction hint of 2.
        ttf.getFontProgram().getHead().setFlags(TypeHelper.toUInt16(ValueComparer.setBit(TypeHelper.toUInt32(ttf.getFontProgram().getHead().getFlags(), 8), 12), 10));
        ttf.getFontProgram().getHead().setFontDirectionHint((short) 2);
    }

    /**
     * Divides by 10 until the value is at most 0.99: 25 becomes 2.5 and then 0.25, 5 becomes 0.5,
     * and 0 or a negative value comes back unchanged. Single-precision division can leave small
     * rounding errors.
     */
    private float scaleToUnit(int decimal) {
        float result = decimal;
        while (result > 0.99) {
            result /= 10;
        }
        return result;
    }
}
