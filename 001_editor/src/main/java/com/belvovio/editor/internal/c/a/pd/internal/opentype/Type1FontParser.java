/*
 * Builds a font object from the sources in a FontContext and fills it by parsing their bytes.
 * createFont first picks at most one source per kind. It then creates a FontProgram3 for Type 1 or
 * CFF data, or a StandardFont for OpenType or TrueType data. parseEmbeddedFonts loads each chosen
 * stream into the shared fontBuffer and hands it to a parser, with this object registered as that
 * parser's listener. dispatch routes each parser to a handler: CFF and char-string entries go
 * through applyEntry into the font definition, and font-dictionary entries go through
 * applyFontDict into the FontInfo. Every switch keys on a position in fontDictKeywords, so that
 * list's order fixes all the case labels.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

import java.util.Iterator;

class Type1FontParser extends FontParserBase implements TokenVisitor {
    /**
     * The font under construction. Every apply method writes into it, so createFont must assign it
     * before any parser is started.
     */
    private FontProgram3 font;
    /**
     * One buffer shared by every parser. Its data is replaced at each stage, and its bold-face
     * flag records whether the CFF source (true) or the Type 1 source (false) was selected.
     */
    private KernParserContext fontBuffer = new KernParserContext();
    private static final int FLAG_TWO = 2;
    /**
     * Capture-group numbers in glyphMetricsPattern: group 4 holds the WX width digits, group 6 the
     * N glyph name, and group 8 the raw B bounding-box text.
     */
    private static final int FLAG_FOUR = 4;
    private static final int FLAG_SIX = 6;
    private static final int FLAG_EIGHT = 8;
    /**
     * Four alternatives, one per metric field. For the line "C 65 ; WX 722 ; N A ; B 15 0 706 674
     * ;" the successive matches fill group 4 with "722", group 6 with "A" and group 8 with "15 0
     * 706 674 ".
     */
    private static RegexUtil glyphMetricsPattern = new RegexUtil(
            "(^\\W*(-?[0-9a-fA-F]*))|(WX\\W+(-?[\\d]+))|(N\\W+([^;\\W\r\n]+))|(B\\W+([^;\r\n]+))",
            70);

    public Type1FontParser() {
    }

    /**
     * Runs source selection, font construction and parsing in that order. FontParseException
     * passes through unchanged; any other RuntimeException is wrapped in FontLoadException with
     * the cause kept.
     */
    @Override
    public FontProgram createFont(FontContext fontContext) {
        try {
            selectFontFiles(fontContext);
            // Type 1 and CFF take precedence: if either is present, a FontProgram3 is built even
            // when TrueType or OpenType sources also exist.
            if (cffFontFile != null || type1FontFile != null) {
                font = new FontProgram3(fontContext);
            } else if (openTypeFontFile != null || trueTypeFontFile != null) {
                font = new StandardFont(fontContext);
            }
            parseEmbeddedFonts();
        } catch (FontParseException ex) {
            throw ex;
        } catch (RuntimeException ex) {
            throw new FontLoadException("Unexpected font parsing exception", ex);
        }
        return font;
    }

    /**
     * The chosen source for each kind, or null when the context supplied none of that kind.
     */
    private FontSource type1FontFile;
    private FontSource cffFontFile;
    private FontSource trueTypeFontFile;
    private FontSource openTypeFontFile;

    /**
     * Fills the four source fields from the context and sets the buffer's bold-face flag, which
     * parseEmbeddedFonts later reads to choose between the CFF and Type 1 streams.
     */
    private void selectFontFiles(FontContext fontContext) {
        if (fontContext == null ) {
            throw new FontException("Font creation error. Could not find the font.");
        }
        // A lone source with no file type is treated as Type 1 data.
        if (fontContext.getSources().length == 1 && fontContext.getSources()[0].getFileType() == null) {
            type1FontFile = fontContext.getSources()[0];
            fontBuffer.setBoldFace(false);
        } else {
            // The loop runs from the last source to the first, so when two sources share a kind,
            // the one with the lower index is assigned last and kept. For sources [type1, cff],
            // index 1 sets the flag to true and index 0 then sets it back to false, so the Type 1
            // stream is the one read.
            for (int i = fontContext.getSources().length - 1; i >= 0; i--) {
                if (StringUtil.areEqual(fontContext.getSources()[i].getFileType(), OpenTypeExtensions.type1Key())) {
                    type1FontFile = fontContext.getSources()[i];
                    fontBuffer.setBoldFace(false);
                }

                if (StringUtil.areEqual(fontContext.getSources()[i].getFileType(), OpenTypeExtensions.cffKey())) {
                    cffFontFile = fontContext.getSources()[i];
                    fontBuffer.setBoldFace(true);
                } else if (StringUtil.areEqual(fontContext.getSources()[i].getFileType(), OpenTypeExtensions.
                        trueTypeKey())) {
                    trueTypeFontFile = fontContext.getSources()[i];
                } else if (StringUtil.areEqual(fontContext.getSources()[i].getFileType(), OpenTypeExtensions.
                        openTypeKey())) {
                    openTypeFontFile = fontContext.getSources()[i];
                }
            }
        }
        // fontLength stays 0 unless the Type 1/CFF branch in parseEmbeddedFonts completes and
        // stores a byte count.
        fontLength = 0;
    }

    private void parseEmbeddedFonts() {
        // StandardFont is stored in a FontProgram3 field, so it is a subtype. Without the second
        // test, OpenType and TrueType fonts would also enter this Type 1/CFF branch.
        if (font instanceof FontProgram3 && !( font instanceof StandardFont )) {
            ByteStream fontByteStream;
            // The flag set in selectFontFiles picks the CFF stream when true and the Type 1 stream
            // otherwise.
            fontByteStream = fontBuffer.isBoldFace() ? cffFontFile.getStream() : type1FontFile.getStream();
            Stream stream = fontByteStream.getStream();
            try {
                // Rewinds so that the whole stream is read from the first byte, whatever position
                // an earlier reader left it at.
                stream.setPosition(0);
                byte[] buffer = new byte[(int) stream.getLength()];
                stream.read(buffer, 0, (int) stream.getLength());
                fontBuffer.setFontData(buffer);
                CffFontTable cffTable = new CffFontTable(fontBuffer);
                // The listener is attached only for the duration of readTable and cleared in
                // finally, so the table holds no reference to this parser after a failure.
                cffTable.setListener(this);
                try {
                    cffTable.readTable();
                } finally {
                    cffTable.setListener(null);
                }
                int charStringsPosition = 0;

                // Second stage: the buffer now holds the font definition's char-string data
                // instead of the raw file, and ContentStreamCollector reads it from offset 0.
                fontBuffer.setFontData(font.getFontDef().getCharStringData());
                ContentStreamCollector contentCollector = new ContentStreamCollector(fontBuffer);
                contentCollector.setListener(this);
                try {
                    // A one-element array serves as an in/out parameter: parse starts at the value
                    // given and leaves its end position in element 0.
                    int[] position = new int[] {charStringsPosition};
                    contentCollector.parse(charStringsPosition, position);
                    charStringsPosition = position[0];
                } finally {
                    contentCollector.setListener(null);
                }
                // Records the size of the raw source bytes, not of the char-string data.
                fontLength = buffer.length;
            } finally {
                // The stream is closed only when the ByteStream reports that it owns it; otherwise
                // it is left open for its owner.
                if (fontByteStream != null && fontByteStream.isOwned()) {
                    stream.close();
                }
            }
        }
        // OpenType is preferred over TrueType. This block runs whatever the first block did, so a
        // context holding both a Type 1 and an OpenType source feeds both into the same font.
        ByteStream fontByteStream = openTypeFontFile != null ? openTypeFontFile.getStream() : trueTypeFontFile != null ? trueTypeFontFile.getStream() : null;
        if (fontByteStream != null) {
            Stream stream = fontByteStream.getStream();
            try {
                stream.setPosition(0);
                byte[] buffer = new byte[(int) stream.getLength()];
                stream.read(buffer, 0, (int) stream.getLength());
                fontBuffer.setFontData(buffer);
                // FontDictParser results reach applyFontDict through dispatch, filling the
                // FontInfo rather than the font definition.
                FontDictParser fontDictParser = new FontDictParser(fontBuffer);
                fontDictParser.setListener(this);
                try {
                    fontDictParser.parseBody();
                } finally {
                    fontDictParser.setListener(null);
                }
            } finally {
                if (fontByteStream.isOwned()) {
                    stream.close();
                }
            }
        }
        // Runs after all parsing, so for ZapfDingbats this cmap table replaces whatever encoding
        // the earlier steps built.
        if ("ZapfDingbats".equals(font.getFontName() )) {
            ((CmapEncoding) font.getEncoding()).setCmapTable(ZapfDingbatsEncoding.getCmapTable());
        }
    }

    /**
     * Routes a callback by the runtime type of the parser passed in. A token of any other type is
     * ignored.
     */
    @Override
    public void dispatch(Object token) {
        if (token instanceof FontDictParser) {
            applyFontDict(token);
        } else if (token instanceof ContentStreamCollector) {
            applyCharStrings(token);
        } else if (token instanceof CffFontTable) {
            applyPrivateEntries(token);
        }
    }

    /**
     * Copies dictionary entries into the FontInfo. Scalar values go through readNumber or
     * readBoolean. The glyph-metric and kerning sections arrive as nested KernPairLists whose type
     * 0 entries are single text lines.
     */
    private void applyFontDict(Object buffer) {
        for (KernPairEntry entry : ((FontDictParser) buffer).getTokens().getEntries()) {
            // Case labels are positions in fontDictKeywords: 0 is EncodingScheme, 15 is
            // StartCharMetrics, 17 is StartKernPairs. Any key without a case, such as
            // StartComposites (16), is skipped.
            switch (fontDictKeywords.indexOf(entry.getKey())) {
                case 0: // "EncodingScheme":
                    applyEncoding(entry);
                    break;
                case 1:
                    ((FontInfo) font.getFontInfo()).setFontName((String) entry.getValue());
                    break;
                case 2:
                    ((FontInfo) font.getFontInfo()).setFamilyName((String) entry.getValue());
                    break;
                case 3:
                    ((FontInfo) font.getFontInfo()).setWeight((String) entry.getValue());
                    break;
                case 4:
                    ((FontInfo) font.getFontInfo()).setItalicAngle(readNumber(entry));
                    break;
                case 5:
                    ((FontInfo) font.getFontInfo()).setUnderlinePosition(readNumber(entry));
                    break;
                case 6:
                    ((FontInfo) font.getFontInfo()).setUnderlineThickness(readNumber(entry));
                    break;
                case 7:
                    ((FontInfo) font.getFontInfo()).setCapHeight(readNumber(entry));
                    break;
                case 8:
                    ((FontInfo) font.getFontInfo()).setXHeight(readNumber(entry));
                    break;
                case 9:
                    ((FontInfo) font.getFontInfo()).ascender = readNumber(entry);
                    break;
                case 10:
                    ((FontInfo) font.getFontInfo()).descender = readNumber(entry);
                    break;
                case 11:
                    ((FontInfo) font.getFontInfo()).setStdHW(readNumber(entry));
                    break;
                case 12:
                    ((FontInfo) font.getFontInfo()).setStdVW(readNumber(entry));
                    break;
                case 13:
                    ((FontInfo) font.getFontInfo()).setFixedPitch(readBoolean(entry));
                    break;
                case 14:
                    // FontBBox needs exactly four whitespace-separated numbers. "-166 -225 1000
                    // 931" gives a box from (-166, -225) to (1000, 931). Any other token count is
                    // ignored, and a FormatException2 leaves the box unset.
                    String[] array = StringUtil.split((String) entry.getValue(), ' ', '\t');
                    if (array.length == 4) {
                        try {
                            ((FontInfo) font.getFontInfo()).setFontBBox(new BoundingBox(NumberParser.parseDouble(array[0]),
                                    NumberParser.parseDouble(array[1]), NumberParser.parseDouble(array[2]), NumberParser.parseDouble(array[3])) );
                        } catch (FormatException2 ex) {
                        }
                    }
                    break;
                case 15:
                    // Each type 0 inner entry is one glyph-metric line. Entries of other types in
                    // the section are ignored.
                    for (KernPairEntry inner : ((KernPairList) entry.getValue()).getEntries()) {
                        if (inner.getType() == 0) {
                            String value = (String) inner.getValue();
                            // Every match in the line is visited, and a later match for the same
                            // field overwrites an earlier one. Fields that never match stay empty
                            // strings.
                            Iterable<Match> iterable = glyphMetricsPattern.matches(value);
                            String widthText = StringUtil.EMPTY;
                            String nameText = StringUtil.EMPTY;
                            String bboxText = StringUtil.EMPTY;
                            BoundingBox bbox = null;
                            for (Match match : iterable) {
                                if (match.getGroups().get(FLAG_FOUR).isSuccess()) {
                                    widthText = match.getGroups().get(FLAG_FOUR ).getValue();
                                }
                                if (match.getGroups().get(FLAG_SIX).isSuccess()) {
                                    nameText = match.getGroups().get(FLAG_SIX ).getValue();
                                }
                                if (match.getGroups().get(FLAG_EIGHT).isSuccess()) {
                                    bboxText = StringUtil.trim(
                                            match.getGroups().get(FLAG_EIGHT ).getValue());
                                }
                            }
                            // A bounding box is built only when a B field was found and has four
                            // numbers. Otherwise the glyph is stored with a null box.
                            if (!StringUtil.areEqual(bboxText,
                                    StringUtil.EMPTY)) {
                                String[] bboxValues = StringUtil.split(bboxText,
                                        ' ', '\t');
                                if (bboxValues.length == 4) {
                                    try {
                                        bbox = new BoundingBox(NumberParser.parseDouble(bboxValues[0]),
                                                NumberParser.parseDouble(bboxValues[1]), NumberParser.parseDouble(bboxValues[2]),
                                                NumberParser.parseDouble(bboxValues[3]));
                                    } catch (FormatException2 ex) {
                                    }
                                }
                            }
                            // The width text is parsed as an integer here. If that throws
                            // FormatException2, for example because no WX field was found, the
                            // glyph is not added and only a warning is logged.
                            try {
                                ((FontInfo) font.getFontInfo()).setGlyphMetrics(new GlyphName(nameText),
                                        Int32Helper.parse(widthText), bbox);
                            } catch (FormatException2 ex) {
                                Log.warn(StringUtil.format(
                                        "Error happened during parsing glyph {0} metrics", new Object[]{nameText}));
                            }
                        }
                    }
                    break;
                case 17:
                    // Each type 0 inner entry is one kerning line. A line the pattern does not
                    // match is skipped silently, and a distance that fails to parse is logged.
                    for (KernPairEntry inner : ((KernPairList) entry.getValue()).getEntries()) {
                        if (inner.getType() == 0) {
                            String value = (String) inner.getValue();
                            // For the value "A V 40", group 1 is "A", group 2 is "V" and group 3
                            // is "40", giving a pair with distance 40.0.
                            Match match = kerningPairPattern.match(value);
                            if (match.isSuccess()) {
                                String glyph1 = match.getGroups().get(KIND_ONE).getValue();
                                String glyph2 = match.getGroups().get(KIND_TWO).getValue();
                                String distance = match.getGroups().get(KIND_THREE).getValue();
                                try {
                                    ((FontInfo) font.getFontInfo()).addKerningPair(new GlyphName(glyph1),
                                            new GlyphName(glyph2), NumberParser.parseDouble(distance));
                                } catch (FormatException2 ex) {
                                    Log.warn(StringUtil.format(
                                            "Error happened during parsing kerning pair glyph1: {0}; glyph2: {1}",
                                            new Object[]{glyph1, glyph2}));
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Group numbers for kerningPairPattern. KIND_ONE and KIND_TWO are also compared with
     * subroutine types in the Encoding case of applyEntry.
     */
    private static final int KIND_ONE = 1;
    private static final int KIND_TWO = 2;
    private static final int KIND_THREE = 3;

    /**
     * Captures two glyph-name runs and a signed digit run, with any run of non-word characters
     * allowed between them.
     */
    private static RegexUtil kerningPairPattern = new RegexUtil(
            "^\\W*([^\\W\r\n]*)\\W*([^\\W\r\n]*)\\W*(-?[\\d]*)", 70);

    /**
     * Applies every entry collected from the char-string data to the font definition.
     */
    private void applyCharStrings(Object buffer) {
        for (KernPairEntry entry : ((ContentStreamCollector) buffer).getEntries()) {
            applyEntry(font, entry);
        }
    }

    /**
     * The entries returned by detachChildren are applied one by one. The result of attachChildren
     * is then stored on the font definition as its CFF table.
     */
    private void applyPrivateEntries(Object buffer) {
        CffFontTable cffTable = (CffFontTable) buffer;
        for (KernPairEntry entry : cffTable.detachChildren()) {
            applyEntry(font, entry);
        }
        font.getFontDef().setCffTable(cffTable.attachChildren() );
    }

    /**
     * Rebuilds the glyph table from the CharStrings list. Slot i holds the i-th entry, and
     * nameIndex maps each glyph name to its slot, so name lookups and array order stay in step.
     */
    private void setGlyphNames(FontProgram3 font, KernPairList entries) {
        // Both arrays are replaced, not extended, so a second CharStrings list discards the glyphs
        // from the first.
        font.getFontDef().getGlyphTable().entries = new GlyphEntry[entries.getEntries().size()];
        font.getFontDef().getGlyphTable().nameIndex = new Dictionary2<String, Integer>();
        for (int i = 0; i < entries.getEntries().size(); i++) {
            KernPairEntry entry = entries.getEntries().get(i);
            GlyphEntry glyphEntry = new GlyphEntry();
            glyphEntry.setName((String) entry.getKey());
            // type 8 entries carry the glyph's binary data
            if (entry.getType() == 8) {
                glyphEntry.setData((byte[]) entry.getValue());
            }
            font.getFontDef().getGlyphTable().entries[i] = glyphEntry;
            font.getFontDef().getGlyphTable().nameIndex.set_Item(glyphEntry.getName(), i);
        }
    }

    /**
     * Builds a subroutine table indexed by subroutine number, not by list position.
     */
    private void setSubrs(FontProgram3 font, SubroutineList subrs) {
        font.getFontDef().getPrivateDict().setSubrTable(new PdfMatrix());
        // The table is sized to the highest index plus one. Subroutines numbered 0, 2 and 5 give
        // six slots, and slots 1, 3 and 4 stay null. An empty list gives zero slots.
        int count = subrs.getEntries().size() == 0 ? 0 : subrs.getMaxIndex() + 1;
        font.getFontDef().getPrivateDict().getSubrTable().subrs = new SubrBody[count];
        for (int i = 0; i < subrs.getEntries().size(); i++) {
            Subroutine subroutine = subrs.getEntries().get(i);
            SubrBody subr = new SubrBody();
            // Only byte-array data is copied. Any other data leaves the body empty, but the body
            // is still placed in its slot.
            if (subroutine.getData() != null) {
                if (subroutine.getData() instanceof byte[]) {
                    subr.setData((byte[]) subroutine.getData());
                }
            }
            // Indices outside the table, such as negative ones, are dropped.
            if (subroutine.getIndex() >= 0 && subroutine.getIndex() <
                    font.getFontDef().getPrivateDict().getSubrTable().subrs.length) {
                font.getFontDef().getPrivateDict().getSubrTable().subrs[subroutine.getIndex()] = subr;
            }
        }
    }

    /**
     * Writes one parsed entry into the font definition. Nested lists (type 3) recurse, apart from
     * CharStrings, which becomes the glyph table. Other keys are matched by their fontDictKeywords
     * position, and unmatched keys are ignored.
     */
    private void applyEntry(FontProgram3 font, KernPairEntry entry) {
        // type 3 entries hold a nested list of entries
        if (entry.getType() == 3) {
            switch (fontDictKeywords.indexOf(entry.getKey())) {
                // Position 22 in fontDictKeywords is CharStrings.
                case 22: // glyphs
                    setGlyphNames(this.font, (KernPairList) entry.getValue());
                    break;
                default:
                    // Any other nested dictionary is flattened: its entries are applied as if they
                    // sat at the top level.
                    applyEntries(font, (KernPairList) entry.getValue());
                    break;
            }
        } else {
            // Each reader returns a sentinel on a type mismatch instead of throwing, so a mistyped
            // value is stored as that sentinel: an empty string, Integer.MIN_VALUE,
            // -Double.MAX_VALUE or false.
            switch (fontDictKeywords.indexOf(entry.getKey())) {
                case 1: //"FontName":
                    font.getFontDef().setFontName(readString(entry));
                    break;
                case 2:
                    font.getFontDef().getMetrics().setFamilyName(readString(entry));
                    break;
                case 3:
                    font.getFontDef().getMetrics().setWeight(readString(entry));
                    break;
                case 4:
                    font.getFontDef().getMetrics().setItalicAngle(readDouble(entry));
                    break;
                case 5:
                    font.getFontDef().getMetrics().setUnderlinePosition(readDouble(entry));
                    break;
                case 6:
                    font.getFontDef().getMetrics().setUnderlineThickness(readDouble(entry));
                    break;
                case 11:
                    font.getFontDef().getPrivateDict().setStdHW(readString(entry));
                    break;
                case 12:
                    font.getFontDef().getPrivateDict().setStdVW(readString(entry));
                    break;
                case 14:
                    font.getFontDef().getFontBox().setBox(readNumberArray(entry));
                    break;
                case 23:
                    font.getFontDef().getMetrics().setVersion(readString(entry));
                    break;
                case 24:
                    font.getFontDef().getMetrics().setNotice(readString(entry));
                    break;
                case 25:
                    font.getFontDef().getMetrics().setFullName(readString(entry));
                    break;
                case 26:
                    font.getFontDef().getMetrics().setFixedPitch(readBoolean(entry));
                    break;
                case 27:
                    // A named encoding (type 0) is accepted only when it is StandardEncoding. Any
                    // other name throws UnsupportedOperationException.
                    if (entry.getType() == 0) {
                        String value = readString(entry);
                        if ("StandardEncoding".equals(value)) {
                            ((CmapEncoding) font.getEncoding()).getNameMap().useStandardEncoding();
                        } else {
                            throw new UnsupportedOperationException(StringUtil.format(
                                    "The encoding named '{0}' is not supporded", new Object[]{value}));
                        }
                    } else if (entry.getType() == 4) {
                        for (Subroutine subroutine :
                                ((SubroutineList) entry.getValue()).getEntries()) {
                            if (subroutine.getType() == KIND_ONE) {
                                int flagOfFullValue = 1;
                                int flagOfIntegralValue = 2;
                                int flagOfLastValue = 3;
                                // The record's bytes are decoded with the default text encoding.
                                // "0 1 255" gives first 0, step 1 and last 255, so codes 0 through
                                // 255 (256 entries) are set to .notdef.
                                Match match = new RegexUtil("(\\d+)\\s(\\d+)\\s(\\d+)")
                                        .match(TextEncoding.getDefault().getString((byte[]) subroutine.getData()));
                                if (match.getGroups().get(flagOfFullValue).isSuccess() &&
                                        match.getGroups().get(flagOfIntegralValue).isSuccess() &&
                                        match.getGroups().get(flagOfLastValue).isSuccess()) {
                                    int firstGlyphId = Int32Helper.parse(match.getGroups().get(flagOfFullValue ).getValue());
                                    int step = Int32Helper.parse(
                                            match.getGroups().get(flagOfIntegralValue ).getValue());
                                    int lastGlyphId = Int32Helper.parse(
                                            match.getGroups().get(flagOfLastValue ).getValue());
                                    // A step of zero or less is skipped because the counter would
                                    // never pass lastGlyphId. The counter is a long, so adding
                                    // step near Integer.MAX_VALUE cannot wrap around.
                                    if (step > 0) {
                                        for (long glyph = firstGlyphId; glyph <= lastGlyphId; glyph += step) {
                                            ((CmapEncoding) font.getEncoding()).getNameMap().put((int) glyph, ".notdef");
                                        }
                                    }
                                }
                            } else if (subroutine.getType() == KIND_TWO) {
                                ((CmapEncoding) font.getEncoding()).getNameMap().reverseCmap(subroutine.getIndex(),
                                        TextEncoding.getDefault().getString((byte[]) subroutine.getData()));
                            }
                        }
                    }
                    break;
                case 28:
                    font.getFontDef().setPaintType(readInt(entry));
                    break;
                case 29:
                    font.getFontDef().setFontType(readInt(entry));
                    break;
                case 30:
                    font.getFontDef().getFontMatrix().setValues(readNumberArray(entry));
                    break;
                case 31:
                    font.getFontDef().setUniqueId(readInt(entry));
                    break;
                case 32:
                    font.getFontDef().getMetricsInfo().setMetrics(readString(entry));
                    break;
                case 33: // "StrokeWidth"
                    // The width is read as an int and widened, so a fractional value is truncated.
                    // A non-numeric value becomes Integer.MIN_VALUE.
                    font.getFontDef().setStrokeWidth((double) readInt(entry));
                    break;
                case 34: // "RD":
                    font.getFontDef().getPrivateDict().setRd(readString(entry));
                    break;
                case 35: // "ND":
                    font.getFontDef().getPrivateDict().setNd(readString(entry));
                    break;
                case 36: // "NP":
                    font.getFontDef().getPrivateDict().setNp(readString(entry));
                    break;
                case 37: // "Subrs":
                    setSubrs(this.font, readSubrs(entry));
                    break;
                case 38:
                    font.getFontDef().getPrivateDict().setNp(entry.getValue().toString());
                    break;
                case 39:
                    font.getFontDef().getPrivateDict().setBlueValues(readNumberArray(entry));
                    break;
                case 40:
                    font.getFontDef().getPrivateDict().setOtherBlues(readNumberArray(entry));
                    break;
                case 41:
                    font.getFontDef().getPrivateDict().setFamilyBlues(readNumberArray(entry));
                    break;
                case 42:
                    font.getFontDef().getPrivateDict().setFamilyOtherBlues(readNumberArray(entry));
                    break;
                case 43:
                    font.getFontDef().getPrivateDict().setBlueScale(readDouble(entry));
                    break;
                case 44:
                    font.getFontDef().getPrivateDict().setBlueShift(readInt(entry));
                    break;
                case 45:
                    font.getFontDef().getPrivateDict().setBlueFuzz(readInt(entry));
                    break;
                case 46:
                    font.getFontDef().getPrivateDict().setStemSnapH(readString(entry));
                    break;
                case 47:
                    font.getFontDef().getPrivateDict().setStemSnapV(readString(entry));
                    break;
                case 48:
                    font.getFontDef().getPrivateDict().setForceBold(readBoolean(entry));
                    break;
                case 49:
                    font.getFontDef().getPrivateDict().setLanguageGroup(readInt(entry));
                    break;
                case 50:
                    font.getFontDef().getPrivateDict().setPassword(readInt(entry));
                    break;
                case 51:
                    font.getFontDef().getPrivateDict().setLenIV(readInt(entry));
                    // Besides storing lenIV, this replaces the data in the shared fontBuffer that
                    // the parsers were built with, so anything read from fontBuffer afterwards
                    // sees the lenIV data.
                    fontBuffer.setFontData(font.getFontDef().getPrivateDict().getLenIVData());
                    break;
                case 52:
                    font.getFontDef().getPrivateDict().setMinFeature(readString(entry));
                    break;
                case 53:
                    font.getFontDef().getPrivateDict().setForceBold(readBoolean(entry));
                    break;
            }
        }
    }

    /**
     * Parses a type 5 whitespace-separated number string into an array. A value of any other type,
     * an empty value or a token that fails to parse gives an empty array.
     */
    private double[] readNumberArray(KernPairEntry entry) {
        try {
            if (entry.getType() == 5) {
                String value = (String) entry.getValue();
                if (value.length() > 0) {
                    String[] tokens = StringUtil.split(StringUtil.trim(value),
                            ' ', '\t');
                    // The first pass counts the non-empty tokens so the array is exactly sized.
                    // With "0 -210  1000 900", the empty token from the double space is skipped
                    // and the result is [0, -210, 1000, 900].
                    int count = 0;
                    for (String current : tokens) {
                        if (!StringUtil.areEqual(current,
                                StringUtil.EMPTY)) {
                            count++;
                        }
                    }
                    double[] result = new double[count];
                    int pointer = 0;
                    for (String current2 : tokens) {
                        if (!StringUtil.areEqual(current2,
                                StringUtil.EMPTY)) {
                            result[pointer++] = NumberParser.parseDouble(current2);
                        }
                    }
                    return result;
                }
            }
        } catch (FormatException2 ex) {
            Log.warn(StringUtil.format("Error happened during parsing array: {0}",
                    new Object[]{(String) entry.getValue()}));
        }
        return new double[0];
    }

    /**
     * Returns the value only for type 0 (text) entries, and an empty string for any other type.
     */
    private String readString(KernPairEntry entry) {
        if (entry.getType() == 0) {
            return (String) entry.getValue();
        }
        return StringUtil.EMPTY;
    }

    /**
     * Accepts type 1 or type 2 entries holding an Integer or a Double. A Double is truncated
     * toward zero, and anything else returns Integer.MIN_VALUE.
     */
    private int readInt(KernPairEntry entry) {
        if (entry.getType() == 2 ||
                entry.getType() == 1 ) {
            if (entry.getValue() instanceof Double) {
                return (int) (double) (Double) entry.getValue();
            }
            if (entry.getValue() instanceof Integer) {
                return (int) (Integer) entry.getValue();
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Only a type 2 entry holding a Double is accepted. Otherwise the result is -Double.MAX_VALUE,
     * the most negative finite double.
     */
    private double readDouble(KernPairEntry entry) {
        if (entry.getType() == 2 && entry.getValue() instanceof Double ) {
            return (double) (Double) entry.getValue();
        }
        return -1.7976931348623157E308;
    }

    /**
     * Like readDouble, but also accepts type 0 text. The text's decimal separator is normalized
     * and it is parsed with the invariant culture, so number formats from the dictionary do not
     * depend on the machine's locale.
     */
    private double readNumber(KernPairEntry entry) {
        if (entry.getType() == 2 && entry.getValue() instanceof Double ) {
            return (double) (Double) entry.getValue();
        }
        if (entry.getType() == 0 && entry.getValue() instanceof String ) {
            // The one-element output array is preloaded with the same sentinel returned for other
            // entry types.
            double[] value = {-1.7976931348623157E308};
            DoubleHelper.tryParseDouble(
                    NumberParser.normalizeDecimalSeparator((String) entry.getValue()),
                    167, CultureInfo2.getInvariant(), value);
            return value[0];
        }
        return -1.7976931348623157E308;
    }

    /**
     * Only type 0 text is parsed. Text that does not parse, and any other type, yields false.
     */
    private boolean readBoolean(KernPairEntry entry) {
        if (entry.getType() == 0 && entry.getValue() instanceof String ) {
            try {
                return BooleanHelper.parseBoolean((String) entry.getValue());
            } catch (FormatException2 ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the subroutine list for a type 4 entry and null for any other type.
     */
    private SubroutineList readSubrs(KernPairEntry entry) {
        if (entry.getType() == 4 ) {
            return (SubroutineList) entry.getValue();
        }
        return null;
    }

    /**
     * Applies EncodingScheme only to StandardFont. For any other font, and for scheme names
     * without a case such as JIS12-88-CFEncoding (21), the encoding is left as it was.
     */
    private void applyEncoding(KernPairEntry entry) {
        if (font instanceof StandardFont) {
            String encodingScheme = (String) entry.getValue();
            switch (fontDictKeywords.indexOf(encodingScheme)) {
                case 19: // /AdobeStandardEncoding
                    ((CmapEncoding) font.getEncoding()).getNameMap().useStandardEncoding();
                    break;
                case 20: // /FontSpecific
                    ((CmapEncoding) font.getEncoding()).getNameMap().clear();
                    StandardEncodingTable encodingTable = ParseOptions.getDefault().getStandardEncodings().getEncoding(font.getFontName());
                    if (encodingTable != null) {
                        Iterator iterator = encodingTable.getKeys().iterator();
                        while (iterator.hasNext()) {
                            int gid = (Integer) iterator.next();
                            ((CmapEncoding) font.getEncoding()).getNameMap().
                                    put(gid, encodingTable.getName(gid));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Applies each entry of a nested list through applyEntry. Further nested lists recurse to any
     * depth.
     */
    private void applyEntries(FontProgram3 font, KernPairList entries) {
        for (KernPairEntry entry : entries.getEntries()) {
            applyEntry(font, entry);
        }
    }

    /**
     * Shared by every switch in this class: AFM keys, Type 1 dictionary keys and encoding-scheme
     * names all share one index space. Inserting or removing a keyword shifts every later case
     * label.
     */
    private static final KeywordTable fontDictKeywords = new KeywordTable("EncodingScheme",
            "FontName", "FamilyName", "Weight", "ItalicAngle", "UnderlinePosition",
            "UnderlineThickness", "CapHeight", "XHeight", "Ascender", "Descender", "StdHW",
            "StdVW", "IsFixedPitch", "FontBBox", "StartCharMetrics", "StartComposites",
            "StartKernPairs", "StartTrackKern", "AdobeStandardEncoding", "FontSpecific",
            "JIS12-88-CFEncoding", "CharStrings", "version", "Notice", "FullName", "isFixedPitch",
            "Encoding", "PaintType", "FontType", "FontMatrix", "UniqueID", "Metrics",
            "StrokeWidth", "RD", "ND", "NP", "Subrs", "OtherSubrs", "BlueValues", "OtherBlues",
            "FamilyBlues", "FamilyOtherBlues", "BlueScale", "BlueShift", "BlueFuzz", "StemSnapH",
            "StemSnapV", "ForceBold", "LanguageGroup", "password", "lenIV", "MinFeature",
            "RndStemUp");
}
