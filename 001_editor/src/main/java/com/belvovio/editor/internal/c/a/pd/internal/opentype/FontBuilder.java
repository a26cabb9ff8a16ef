package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary1;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;

class FontBuilder extends BaseFontBuilder {
    private OpenTypeFont fontFile;
    private StringTable stringTable;
    /**
     * Group 2 captures the digits after 'FSType' and whitespace. The whole pattern also needs
     * whitespace after those digits, so 'FSType 8' at the very end of a string does not match.
     */
    private static RegexUtil fsTypePattern = new RegexUtil("(FSType\\s+(\\d+)\\s+)");
    /**
     * Captures the integer and fraction digits on either side of a dot or a comma, so both '1.25'
     * and '1,25' give the groups 1 and 25.
     */
    private static RegexUtil versionPattern = new RegexUtil("(\\d+)[.,](\\d+)");

    public FontBuilder(FontProgram loader) {
        super(loader);
        // Both fields come from the loader, so the builder relies on the loader being an
        // OpenTypeFont whose string table is a StringTable.
        this.fontFile = TypeHelper.cast(this.loader, OpenTypeFont.class);
        this.stringTable = TypeHelper.cast(fontFile.getStringTable(), StringTable.class);
    }

    @Override
    public EditableFont build() {
        // applyFontNames must run first because it installs the FontData that every later step
        // writes into. applyMetrics must come before buildEncoding because applyPostTable copies
        // the post values set there into the table it creates.
        EditableFont font = createFont();
        applyFontNames(font);
        applyStyleBits(font);
        applyMetrics(font);
        buildEncoding(font);
        applyExtra(font);
        return font;
    }

    private void applyFontNames(EditableFont font) {
        font.setFontData(loader.createFontData());
        // The loader's family name wins and the font's own family name is only a fallback. If both
        // are null, no family entry is written.
        if (loader.getFontFamily() != null) {
            font.getFontData().getNames().setName(NameId.FontFamily, loader.getFontFamily());
        }
        else if (font.getFamilyName() != null) {
            font.getFontData().getNames().setName(NameId.FontFamily, font.getFamilyName());
        }
        font.getFontData().getNames().setName(NameId.UniqueFontId, font.getUniqueId());

        GlyphState header2 = fontFile.getTables().getBounds2();
        if (header2.getCopyrightIndex() != -1 || header2.getTrademarkIndex() != -1) {
            String cs = "";
            if (header2.getTrademarkIndex() != -1) {
                cs = stringTable.getString(header2.getTrademarkIndex());
            }
            if (header2.getCopyrightIndex() != -1) {
                cs = StringExtensions.concat(cs, stringTable.getString(header2.getCopyrightIndex()));
            }
            font.getFontData().getNames().setName(NameId.CopyrightNotice, cs);
        }

        if (header2.getVersionIndex() != -1) {
            font.getFontData().getNames().setName(NameId.Version, stringTable.getString(header2.getVersionIndex()));
        }

        if (header2.getFamilyIndex() != -1) {
            // The FSType value is searched for inside the string at the family index, not read
            // from a field of its own.
            applyFsType(stringTable.getString(header2.getFamilyIndex()), font);
        }

        if (header2.getVendorIndex() != -1) {
            // A parsed vendor id of 0 leaves the OS/2 vendor id as it was.
            int vendorId = FontUtils.parseInteger(stringTable.getString(header2.getVendorIndex()));
            if (vendorId != 0) {
                font.getFontData().getOs2().setVendorId(vendorId);
            }
        }
    }

    private void applyStyleBits(EditableFont font) {
        font.setStyleFlags(loader.getStyle());
        // The style flag values 2 and 4 each trigger writes to one metrics field and one OS/2
        // field. If both flags are set, the block for 4 runs second, so its writes are the ones
        // that remain.
        if ((font.getStyleFlags() & 2) != 0) {
            font.getFontData().getMetrics().setFsSelectionBits(TypeHelper.narrow(BitUtil.withBits(TypeHelper.toLong(Integer.valueOf(font.getFontData().getMetrics().getUsWeight()), 8), 0), 10));
            font.getFontData().getOs2().setUsWeight(TypeHelper.narrow(BitUtil.withBits(TypeHelper.toLong(Integer.valueOf(font.getFontData().getOs2().getFsType()), 8), 5), 10));
        }

        if ((font.getStyleFlags() & 4) != 0) {
            font.getFontData().getMetrics().setFsSelectionBits(TypeHelper.narrow(BitUtil.withBits(TypeHelper.toLong(Integer.valueOf(font.getFontData().getMetrics().getUsWeight()), 8), 1), 10));
            font.getFontData().getOs2().setUsWeight(TypeHelper.narrow(BitUtil.withBits(TypeHelper.toLong(Integer.valueOf(font.getFontData().getOs2().getFsType()), 8), 0), 10));
        }
    }

    @Override
    protected void applyMetrics(EditableFont font) {
        super.applyMetrics(font);

        // Bounds are copied only when the head bounds differ from an empty rectangle. Width and
        // height go into the max fields exactly as they are.
        if (!fontFile.getHead().getBounds().isEqual(Rectangle2.EMPTY)) {
            BoundingBox textLineBounds = fontFile.getHead().getBounds();
            font.getFontData().getMetrics().setXMin(TypeHelper.toFixed(Double.valueOf(textLineBounds.getX()), 14));
            font.getFontData().getMetrics().setYMin(TypeHelper.toFixed(Double.valueOf(textLineBounds.getY()), 14));
            font.getFontData().getMetrics().setXMax(TypeHelper.toFixed(Double.valueOf(textLineBounds.getWidth()), 14));
            font.getFontData().getMetrics().setYMax(TypeHelper.toFixed(Double.valueOf(textLineBounds.getHeight()), 14));
        }

        GlyphState header2 = fontFile.getTables().getBounds2();
        // Each post value below is written only when the header value differs from its marker: 50
        // for underline position, -100 for italic angle and 0 for stroke width. Fixed pitch is
        // written only when it is true. In every other case the post table keeps what it already
        // had.
        if (header2.getUnderlinePosition() != 50L) {
            font.getFontData().getPost().setUnderlinePosition(TypeHelper.toFixed(Long.valueOf(header2.getUnderlinePosition()), 11));
        }

        if (header2.getItalicAngle() != -100L) {
            font.getFontData().getPost().setItalicAngle(TypeHelper.toFixed(Long.valueOf(header2.getItalicAngle()), 11));
        }

        if (header2.isFixedPitch()) {
            font.getFontData().getPost().setIsFixedPitch(1L);
        }

        if (header2.getStrokeWidth() != 0L) {
            font.getFontData().getPost().setUnderlineThickness((float) header2.getStrokeWidth());
        }
    }

    private void applyFsType(String data, EditableFont font) {
        // A string without the pattern leaves FSType unchanged. For a string containing 'FSType 8
        // ', group 2 is '8' and FSType becomes 8.
        Match match = fsTypePattern.match(data);
        if (!match.isSuccess()) {
            return;
        }

        String result = match.getGroups().getGroup(2).getValue();
        if (!StringExtensions.isNullOrEmpty(result)) {
            font.getFontData().getOs2().setFsType(Convert2.toLong(result));
        }
    }

    private void buildEncoding(EditableFont font) {
        // Non-CFF fonts get a cmap built from the glyph index table and the glyph names, plus a
        // new post table. CFF fonts only get their glyphs created in order, with no mapping for
        // each glyph.
        if (!fontFile.isCff()) {
            buildEncodingMapping(font);
        }
        else {
            buildSequentialEncoding(font);
        }
    }

    private void buildEncodingMapping(EditableFont font) {
        // Keyed by glyph id, with the character code as the value, so the glyph loop below can ask
        // which code points to a given glyph.
        Dictionary1 codeMap = new Dictionary1<>();

        GlyphIdTable glyphIds = fontFile.getTables().getGlyphIndexTable();
        NameIndexTable nameIndexes = fontFile.getTables().getNameTable();

        // Codes whose glyph id is 0 are skipped, so glyph 0 never gets a code from this table. For
        // the values {0, 5, 0, 7}, glyph 5 maps to code 1 and glyph 7 maps to code 3.
        for (long code = 0; TypeHelper.toLong(code, 10) < glyphIds.values.length; code++) {
            if (glyphIds.values[(int) code] != 0) {
                codeMap.addItem(TypeHelper.toLong(Integer.valueOf(glyphIds.values[(int) code]), 8), code);
            }
        }

        int glyphCount = this.loader.getGlyphCount();
        applyFontNamesTable(font);
        Dictionary2<String, Long> nameMap = new Dictionary2<String, Long>();
        // Glyph 0 is created first, mapped from code 0xFFFF and given the notdef name before the
        // loop begins at index 1.
        int notdefIndex = font.getGlyphCount(createGlyph(new LongValue(0L), font));
        font.getFontData().getCmap().addMapping(TypeHelper.toLong(0xFFFF, 9), TypeHelper.toLong(notdefIndex, 8));
        nameMap.addItem(GlyphName.getNotdef().getName(), TypeHelper.toLong(notdefIndex, 8));
        String name = null;

        // Glyphs beyond the end of the name index table get no name, so codeMap is the only way
        // they can be mapped.
        for (long index = 1; TypeHelper.toLong(index, 10) < glyphCount; index++) {
            int glyphIndex = font.getGlyphCount(createGlyph(new LongValue(index), font));
            if (TypeHelper.toLong(index, 10) < nameIndexes.getValues().length) {
                name = stringTable.getString(TypeHelper.toInt(Integer.valueOf(nameIndexes.getValues()[(int) index]), 8));
                // When two glyphs share a name, the first one keeps that name in nameMap. Later
                // glyphs with the same name are still created and can still be mapped by code.
                if (!nameMap.containsKey(name)) {
                    nameMap.addItem(name, TypeHelper.toLong(glyphIndex, 8));
                }
            }
            else {
                name = null;
            }

            // A code from the glyph index table comes first. Only when there is none is a code
            // looked up from the glyph's name, and a lookup result of 0 adds no mapping.
            if (codeMap.containsKey(index)) {
                font.getFontData().getCmap().addMapping(((Long) codeMap.get_Item(index)).longValue(), TypeHelper.toLong(glyphIndex, 8));
            }
            else if (name != null) {
                long code = LookupTable.getDefault().lookup(name);
                if (TypeHelper.toLong(code, 10) != 0L) {
                    font.getFontData().getCmap().addMapping(code, TypeHelper.toLong(glyphIndex, 8));
                }
            }
        }

        applyPostTable(font, nameMap);
    }

    private void buildSequentialEncoding(EditableFont font) {
        int glyphCount = this.loader.getGlyphCount();
        // The glyph table is emptied and code 0xFFFF is added before glyph 0 is created, so glyph
        // numbering starts over.
        font.getFontData().getGlyphTable().clear();
        font.getFontData().getCmap().addCode(TypeHelper.toLong(0xFFFF, 9));
        int notdefIndex = font.getGlyphCount(createGlyph(new LongValue(0L), font));
        font.getFontData().getCmap().addMapping(TypeHelper.toLong(0xFFFF, 9), TypeHelper.toLong(notdefIndex, 8));

        for (long i = 1; TypeHelper.toLong(i, 10) < glyphCount; i++) {
            // Glyphs after glyph 0 are created here but get no cmap mapping and no name.
            font.getGlyphCount(createGlyph(new LongValue(i), font));
        }
    }

    private void applyPostTable(EditableFont font, Dictionary2<String, Long> nameMap) {
        // The new table is built from the collected names. The four post values that applyMetrics
        // set earlier are carried over from the previous table when one exists.
        PostTable table = new PostTable(font.getFontData(), font, nameMap);

        if (font.getFontData().getPost() != null) {
            PostTable previous = font.getFontData().getPost();
            table.setUnderlinePosition(previous.getUnderlinePosition());
            table.setItalicAngle(previous.getItalicAngle());
            table.setIsFixedPitch(previous.getIsFixedPitch());
            table.setUnderlineThickness(previous.getUnderlineThickness());
        }

        font.getFontData().setPost(table);
    }

    private void applyExtra(EditableFont font) {
        applyMatrix(font);
        applyGeometry(font);
    }

    private void applyMatrix(EditableFont font) {
        FontTableUpdate tableUpdate = new FontTableUpdate(font);
        CmapSubtable cmap = font.getFontData().getCmap().getSubtable();
        OS2Table table = font.getFontData().getOs2();
        // The table update runs only when both a cmap subtable and an OS/2 table exist. Otherwise
        // nothing changes.
        if (cmap != null && table != null) {
            tableUpdate.updateTables(table, cmap, font.getFontData().getFontMatrix());
        }
    }

    private void applyGeometry(EditableFont font) {
        GlyphState header2 = fontFile.getTables().getBounds2();
        if (header2.getVersionIndex() != -1) {

            String version = stringTable.getString(header2.getVersionIndex());
            float versionValue;
            float[] versionHolder = new float[] { 0 };
            // A version string that parses as a float is stored as it is. Otherwise the
            // dot-or-comma pattern is tried, and a string that matches neither leaves the version
            // unset.
            boolean isSimple = Single.tryParse(version, versionHolder);
            versionValue = versionHolder[0];
            if (isSimple) {
                font.getFontData().getMetrics().setVersion(versionValue);
            }
            else {
                Match match = versionPattern.match(version);
                if (match.isSuccess()) {
                    String integer = match.getGroups().getGroup(1).getValue();
                    String fraction = match.getGroups().getGroup(2).getValue();
                    if (!StringExtensions.isNullOrEmpty(integer) && !StringExtensions.isNullOrEmpty(fraction)) {
                        int integerValue = Convert2.toInt(integer);
                        int fractionValue = Convert2.toInt(fraction);
                        // If the plain parse fails for 'Version 1,25', the groups are 1 and 25.
                        // normalizeFraction turns 25 into 0.25, so the stored version is 1.25.
                        font.getFontData().getMetrics().setVersion((float) integerValue + normalizeFraction(fractionValue));
                    }
                }
            }
        }

        font.getFontData().getMetrics().setFontDirectionHint(TypeHelper.narrow(BitUtil.withBits(TypeHelper.toLong(Integer.valueOf(font.getFontData().getMetrics().getFlags()), 8), 12), 10));
        font.getFontData().getMetrics().setIndexToLocFormat((short) 2);
    }

    private float normalizeFraction(int fractionValue) {
        float fraction = fractionValue;
        // Divides by 10 until the value is 0.99 or less. For example, 25 becomes 2.5 and then
        // 0.25, 7 becomes 0.7, and 0 stays 0.
        while (fraction > 0.99) {
            fraction = (float) fraction / 10;
        }

        return fraction;
    }
}
