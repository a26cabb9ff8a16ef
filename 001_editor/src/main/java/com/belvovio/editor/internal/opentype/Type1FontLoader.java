/*
 * Builds a font object from a set of font files. It picks files by their extension, then chooses
 * between a full outline font (FontProgram2) and a metrics-only MetricFont. Up to three parsers
 * then run over the raw bytes, each with this loader as its listener, and each calls back into
 * accept to copy its results into the font. The order is fixed: first the Type 1 document's
 * dictionaries, then the charstring data that the first pass stored on the font, then an AFM or
 * PFM metrics file. All passes share one ByteBuffer2, parserState, whose data is swapped before
 * each pass and whose flag and stride are set by earlier steps.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.MatchCollection;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayUtil;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Serves as the ObjectListener for the parsers it creates; each parser is detached again in a
 * finally block, so it keeps no reference to the loader after its pass ends.
 */
public class Type1FontLoader extends Decoder2 implements ObjectListener {

    /**
     * Set for a lone file with no extension or for a file with the PFB extension; it is read as
     * the outline source while parserState is not flagged.
     */
    private FontFile primaryFontFile;
    /**
     * Holds the file with the PFA extension; it is read as the outline source while parserState is
     * flagged.
     */
    private FontFile fontFile3;
    /**
     * Holds the file with the PFM extension; it becomes the metrics source only when no AFM file
     * was found.
     */
    private FontFile fontFile3Alt;
    /**
     * Holds the file with the AFM extension, which takes priority over the PFM file as the metrics
     * source.
     */
    private FontFile trueTypeFontFile;
    /**
     * The font under construction; every callback writes into it, so it must be assigned before
     * any parser runs.
     */
    private FontProgram2 font;
    /**
     * Shared by every parse pass: its data is replaced before each pass, its flag records whether
     * the PFA file is the outline source, and its stride is set from lenIV.
     */
    private ByteBuffer2 parserState = new ByteBuffer2();
    /**
     * A character-metrics line is scanned for a WX width (group 4), an N glyph name (group 6) and
     * a B box (group 8); for "C 32 ; WX 250 ; N space ; B 0 0 0 0 ;" these give "250", "space" and
     * "0 0 0 0 ".
     */
    private static final RegexUtil glyphMetricsPattern = new RegexUtil(
            "(^\\W*(-?[0-9a-fA-F]*))|(WX\\W+(-?[\\d]+))|(N\\W+([^;\\W\r\n]+))|(B\\W+([^;\r\n]+))"
                    , 70);
    /**
     * Captures two word runs followed by a run of digits; for "A V 40", group 1 is "A", group 2 is
     * "V" and group 3 is "40".
     */
    private static final RegexUtil kerningPattern = new RegexUtil(
            "^\\W*([^\\W\r\n]*)\\W*([^\\W\r\n]*)\\W*(-?[\\d]*)"
                    , 70);
    // The position of a keyword in this list is the case label used by the switches below.
    private static final NameIndex type1Keywords = new NameIndex(
            "EncodingScheme"
            , "FontName"
            , "FamilyName"
            , "Weight"
            , "ItalicAngle"
            , "UnderlinePosition"
            , "UnderlineThickness"
            , "CapHeight"
            , "XHeight"
            , "Ascender"
            , "Descender"
            , "StdHW"
            , "StdVW"
            , "IsFixedPitch"
            , "FontBBox"
            , "StartCharMetrics"
            , "StartComposites"
            , "StartKernPairs"
            , "StartTrackKern"
            , "AdobeStandardEncoding"
            , "FontSpecific"
            , "JIS12-88-CFEncoding"
            , "CharStrings"
            , "version"
            , "Notice"
            , "FullName"
            , "isFixedPitch"
            , "Encoding"
            , "PaintType"
            , "FontType"
            , "FontMatrix"
            , "UniqueID"
            , "Metrics"
            , "StrokeWidth"
            , "RD"
            , "ND"
            , "NP"
            , "Subrs"
            , "OtherSubrs"
            , "BlueValues"
            , "OtherBlues"
            , "FamilyBlues"
            , "FamilyOtherBlues"
            , "BlueScale"
            , "BlueShift"
            , "BlueFuzz"
            , "StemSnapH"
            , "StemSnapV"
            , "ForceBold"
            , "LanguageGroup"
            , "password"
            , "lenIV"
            , "MinFeature"
            , "RndStemUp");


    /**
     * Chooses the font class from the files found. A PFB, PFA or extension-less file yields
     * FontProgram2; otherwise an AFM or PFM file on its own yields MetricFont. That same object is
     * then filled by parseFontPrograms and returned. FontOperationException passes out unchanged,
     * while any other runtime exception is wrapped in a FontException that keeps the original as
     * its cause.
     */
    @Override
    public FontProgram decode(FontInfo2 source) {
        try {
            selectFontFiles(source);
            if (fontFile3 != null || primaryFontFile != null)
                font = new FontProgram2(source);
            else if (trueTypeFontFile != null || fontFile3Alt != null)
                font =  new MetricFont(source);

            parseFontPrograms();
            return font;
        } catch (FontOperationException e) {
            throw e;
        } catch (RuntimeException ex) {
            throw new FontException("Unexpected font parsing exception", ex);
        }
    }

    /**
     * A single file without an extension is taken on its own as the outline program. Otherwise the
     * files are walked from last to first, so when two files share an extension the one earliest
     * in the array is kept. The flag ends up set by whichever PFB or PFA file comes first: for
     * [a.pfa, b.pfb], b.pfb is seen first (flag false) and a.pfa last (flag true), so the PFA file
     * is read. Files with other extensions are skipped.
     */
    private void selectFontFiles(FontInfo2 source) {
        if (source == null)
            throw new FontException2("Font creation error. Could not find the font.");
        if ((source.getFiles().length == 1) && (source.getFiles()[0].getExtension() == null)) {
            primaryFontFile = source.getFiles()[0];
            parserState.setFlagged(false);
        } else {
            for (int i = source.getFiles().length - 1; i >= 0; i--) {
                if (StringHelper.areEqual(source.getFiles()[i].getExtension(), FontFileExtensions2.getPfbExtension())) {
                    primaryFontFile = source.getFiles()[i];
                    parserState.setFlagged(false);
                }
                if (StringHelper.areEqual(source.getFiles()[i].getExtension(), FontFileExtensions2.getPfaExtension())) {
                    fontFile3 = source.getFiles()[i];
                    parserState.setFlagged(true);
                } else if (StringHelper.areEqual(source.getFiles()[i].getExtension(), FontFileExtensions2.getPfmExtension())) {
                    fontFile3Alt = source.getFiles()[i];
                } else if (StringHelper.areEqual(source.getFiles()[i].getExtension(), FontFileExtensions2.getAfmExtension())) {
                    trueTypeFontFile = source.getFiles()[i];
                }
            }
        }
    }

    private void parseFontPrograms() {
        // The font field accepts a MetricFont, so MetricFont is a subtype of FontProgram2; the
        // second test keeps metrics-only fonts out of the outline passes.
        if (TypeHelper.isInstanceOf(font, FontProgram2.class) && !TypeHelper.isInstanceOf(font, MetricFont.class)) {
            // The flag set in selectFontFiles decides between the PFA and the PFB or
            // extension-less source.
            FontResource fontResource = parserState.isFlagged() ? fontFile3.getResource() : primaryFontFile.getResource();
            SeekableStream fontStream = fontResource.getSource();
            try {
                // Rewinds the stream so the whole file is read even if it was used before; the
                // buffer is sized from the stream length.
                fontStream.setPosition(0);
                byte[] buffer = new byte[(int) fontStream.getLength()];
                fontStream.read(buffer, 0, (int) fontStream.getLength());
                parserState.setData(buffer);
                // First pass: the document parser reports back through accept to applyPrivateDict,
                // which fills the font dictionaries and stores the remaining bytes on
                // font.getGlyphs().
                Type1Document document = new Type1Document(parserState);
                document.setNext(this);
                try {
                    document.parse();
                } finally {
                    document.setNext((ObjectListener) null);
                }
                // The second pass reads the bytes the first pass left on the font, so it only
                // works after document.parse has triggered applyPrivateDict. Any lenIV stride set
                // during the first pass is already on parserState when GlyphClassTable is built
                // from it; the scan then calls back into applyCharStrings.
                parserState.setData(font.getGlyphs().getData());
                GlyphClassTable parser = new GlyphClassTable(parserState);
                parser.setNext(this);
                try {
                    // A one-element array acts as an in/out cell for scan, starting at zero.
                    int[] firstGlyph = {0};
                    parser.scan(0, firstGlyph);
                } finally {
                    parser.setNext((ObjectListener) null);
                }
            } finally {
                // The stream is closed only while its resource still reports itself valid.
                if ((fontResource != null) && (fontResource.isValid()))
                    fontStream.close();
            }
        }
        // When both exist, the AFM file wins over the PFM file; with neither, the metrics pass is
        // skipped. This pass runs for outline and metrics-only fonts alike.
        FontResource metricsResource;
        if (trueTypeFontFile != null)
            metricsResource = trueTypeFontFile.getResource();
        else if (fontFile3Alt != null)
            metricsResource = fontFile3Alt.getResource();
        else
            metricsResource = null;
        if (metricsResource != null) {
            SeekableStream fontStream = metricsResource.getSource();
            try {
                fontStream.setPosition(0);
                byte[] buffer = new byte[(int) fontStream.getLength()];
                fontStream.read(buffer, 0, (int) fontStream.getLength());
                parserState.setData(buffer);
                // Third pass: AfmWriter's getMark runs the parse and reports through accept to
                // applyFontInfo.
                AfmWriter parser = new AfmWriter(parserState);
                parser.setNext(this);
                try {
                    parser.getMark();
                } finally {
                    parser.setNext((ObjectListener) null);
                }
            } finally {
                if (metricsResource.isValid())
                    fontStream.close();
            }
        }
        // Runs last, so these glyph names replace any that an encoding applied earlier in either
        // pass.
        if ("ZapfDingbats".equals(font.getName()))
            ((CharToGlyphMap) font.getCharMap()).setGlyphNames(FontEncodings.ZAPF_DINGBATS);
    }

    @Override
    public final void accept(Object token) {
        if (TypeHelper.isInstanceOf(token, AfmWriter.class))
            applyFontInfo(token);
        else if (TypeHelper.isInstanceOf(token, GlyphClassTable.class))
            applyCharStrings(token);
        else if (TypeHelper.isInstanceOf(token, Type1Document.class))
            applyPrivateDict(token);
    }

    /**
     * Copies the metrics-file header keys, plus the character-metric and kerning sections, into
     * font.getMetrics(), choosing the case by the key's position in type1Keywords. Unhandled keys,
     * including StartComposites and StartTrackKern, fall to default and are dropped.
     */
    private void applyFontInfo(Object token) {
        for (NamedValue entry : (Iterable<NamedValue>) ((AfmWriter) token).getWriter().getWh()) {
            switch (type1Keywords.indexOf(entry.getName())) {
                case 0:
                    // The encoding scheme is applied only to metrics-only fonts; outline fonts get
                    // their encoding from the Encoding entry in applyEntry.
                    if (TypeHelper.isInstanceOf(font, MetricFont.class)) {
                        String encodingName = (String) entry.getValue();
                        // The encoding name is looked up in the same keyword list.
                        // AdobeStandardEncoding (19) fills the table with the standard mapping and
                        // FontSpecific (20) loads a configured table; any other name, including
                        // JIS12-88-CFEncoding, leaves the table as it is.
                        switch (type1Keywords.indexOf(encodingName)) {
                            case 19:
                                ((CharToGlyphMap) font.getCharMap()).getSymbolTable().populate();
                                break;
                            case 20:
                                ((CharToGlyphMap) font.getCharMap()).getSymbolTable().clear();
                                Encoding2 encoding = ParseSettings.getInstance().getFontEncodings().getEncoding(font.getName());
                                if (encoding != null) {
                                    Iterator iterator = encoding.getKeys().iterator();
                                    try {
                                        while (iterator.hasNext()) {
                                            int key = TypeHelper.unbox(iterator.next(), int.class).intValue();
                                            ((CharToGlyphMap) font.getCharMap()).getSymbolTable().putEntry(key, encoding.getEntry(key));
                                        }
                                    } finally {
                                        // The iterator is disposed only when it implements
                                        // IDisposable.
                                        if (TypeHelper.canCast(iterator, IDisposable.class)) {
                                            ((IDisposable) iterator).dispose();
                                        }
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 1:
                    ((ItemNode) font.getMetrics()).setFontName((String) entry.getValue());
                    break;
                case 2:
                    ((ItemNode) font.getMetrics()).setFamilyName((String) entry.getValue());
                    break;
                case 3:
                    ((ItemNode) font.getMetrics()).setWeight((String) entry.getValue());
                    break;
                // Numeric header fields go through readNumber, which accepts either a parsed
                // number or numeric text.
                case 4:
                    ((ItemNode) font.getMetrics()).setItalicAngle(readNumber(entry));
                    break;
                case 5:
                    ((ItemNode) font.getMetrics()).setUnderlinePosition(readNumber(entry));
                    break;
                case 6:
                    ((ItemNode) font.getMetrics()).setUnderlineThickness(readNumber(entry));
                    break;
                case 7:
                    ((ItemNode) font.getMetrics()).setCapHeight(readNumber(entry));
                    break;
                case 8:
                    ((ItemNode) font.getMetrics()).setXHeight(readNumber(entry));
                    break;
                case 9:
                    ((ItemNode) font.getMetrics()).setAscender(readNumber(entry));
                    break;
                case 10:
                    ((ItemNode) font.getMetrics()).setDescender(readNumber(entry));
                    break;
                case 11:
                    ((ItemNode) font.getMetrics()).setStdHW(readNumber(entry));
                    break;
                case 12:
                    ((ItemNode) font.getMetrics()).setStdVW(readNumber(entry));
                    break;
                // Parsed as boolean text; unparsable or non-text values give false.
                case 13:
                    ((ItemNode) font.getMetrics()).setFixedPitch(readBoolean(entry));
                    break;
                case 14:
                    // FontBBox text holds "llx lly urx ury", such as "-166 -225 1000 931". Only a
                    // split into exactly four tokens sets the box; another count, or a token that
                    // throws FormatException, leaves the box unchanged.
                    String[] parrent = StringHelper.split((String) entry.getValue(), ' ', '\t');
                    if (parrent.length == 4)
                        try {
                            ((ItemNode) font.getMetrics()).setMetricsSource(new DoubleRect(NumberParser.parseNumber(parrent[0])
                                    , NumberParser.parseNumber(parrent[1])
                                    , NumberParser.parseNumber(parrent[2])
                                    , NumberParser.parseNumber(parrent[3])
                            ));
                        } catch (FormatException e) {
                        }
                    break;
                case 15:
                    // The value is a nested section; only kind 0 entries, the text lines, are
                    // read.
                    for (NamedValue prop : (Iterable<NamedValue>) ((WhBox) entry.getValue()).getWh()) {
                        if (prop.getKind() == 0) {
                            String content = (String) prop.getValue();
                            MatchCollection matches = glyphMetricsPattern.matches(content);
                            String width = StringHelper.Empty;
                            String glyphName = StringHelper.Empty;
                            String rect = StringHelper.Empty;
                            Iterator iterator = matches.iterator();
                            try {
                                // Later matches overwrite earlier ones, so the last WX, N and B on
                                // a line win; any field not found stays as the empty string.
                                while (iterator.hasNext()) {
                                    Match match = (Match) iterator.next();
                                    if (match.getGroups().get(4).isSuccess())
                                        width = match.getGroups().get(4).getValue();
                                    if (match.getGroups().get(6).isSuccess())
                                        glyphName = match.getGroups().get(6).getValue();
                                    if (match.getGroups().get(8).isSuccess())
                                        rect = StringHelper.trim(match.getGroups().get(8)
                                                .getValue());
                                }
                            } finally {
                                if (TypeHelper.canCast(iterator, IDisposable.class)) {
                                    ((IDisposable) iterator).dispose();
                                }
                            }
                            // The box stays null unless B gives exactly four parseable numbers;
                            // the width and name are stored either way.
                            DoubleRect boundingBox = null;
                            if (!StringHelper.isNullOrEmpty(rect)) {
                                String[] parts = StringHelper.split(rect, ' ', '\t');
                                if (parts.length == 4)
                                    try {
                                        boundingBox = new DoubleRect(NumberParser.parseNumber(parts[0])
                                                , NumberParser.parseNumber(parts[1])
                                                , NumberParser.parseNumber(parts[2])
                                                , NumberParser.parseNumber(parts[3]));
                                    } catch (FormatException e) {
                                    }
                            }
                            // When parsing the width throws FormatException, the glyph name is
                            // logged and the line skipped, so one bad line does not stop the
                            // section.
                            try {
                                ((ItemNode) font.getMetrics()).setAdvanceWidth(new GlyphName(glyphName)
                                        , Int32Helper.parse(width)
                                        , boundingBox);
                            } catch (FormatException e) {
                                LogHelper.log(StringHelper.format("Error happened during parsing glyph {0} metrics",
                                        new Object[]{glyphName}));
                            }
                        }
                    }
                    break;
                case 17:
                    for (NamedValue prop : (Iterable<NamedValue>) ((WhBox) entry.getValue()).getWh()) {
                        if (prop.getKind() == 0) {
                            String content = (String) prop.getValue();
                            // One match per line, anchored at its start; a line that does not
                            // match is skipped.
                            Match m = kerningPattern.match(content);
                            if (m.isSuccess()) {
                                String g1 = m.getGroups().get(1).getValue();
                                String g2 = m.getGroups().get(2).getValue();
                                String kering = m.getGroups().get(3).getValue();
                                // A kerning value that fails to parse is logged with both glyph
                                // names, and that pair is dropped.
                                try {
                                    ((ItemNode) font.getMetrics()).setKerning(new GlyphName(g1),
                                            new GlyphName(g2),
                                            NumberParser.parseNumber(kering));
                                } catch (FormatException e) {
                                    LogHelper.log(StringHelper
                                            .format("Error happened during parsing kerning pair glyph1: {0}; glyph2: {1}",
                                                    new Object[]{g1, g2}));
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Feeds the charstring scan's entries through applyEntry, the same path the private dictionary
     * takes.
     */
    private void applyCharStrings(Object token) {
        for (NamedValue entry : (Iterable<NamedValue>) ((GlyphClassTable) token).getGlyphMap().getWh()) {
            applyEntry(font, entry);
        }
    }

    /**
     * After the entries are applied, document.getCursor() is stored as the glyph data; this is the
     * buffer parseFontPrograms then hands to GlyphClassTable.
     */
    private void applyPrivateDict(Object token) {
        Type1Document document = (Type1Document) token;
        for (NamedValue entry : (Iterable<NamedValue>) document.getMark().getWh()) {
            applyEntry(font, entry);
        }
        font.getGlyphs().setData(document.getCursor());
    }

    /**
     * Replaces the CharStrings table with one NamedBlob per entry, in entry order, plus a
     * name-to-index map. Entries of a kind other than 8 keep their name but carry no data. For a
     * repeated glyph name the map keeps the later index, because set_Item assigns over the earlier
     * one.
     */
    private static void applyDictionaryEntries(FontProgram2 font, WhBox dict) {
        font.getGlyphs().getCharStrings().glyphs = new NamedBlob[dict.getWh().size()];
        font.getGlyphs().getCharStrings().nameToIndex = new Dictionary<>();
        for (int i1 = 0; i1 < dict.getWh().size(); i1++) {
            NamedValue pair = dict.getWh().get(i1);
            NamedBlob blob = new NamedBlob();
            blob.setName(pair.getName());
            // type 8 carries the raw charstring bytes
            if (pair.getKind() == 8)
                blob.setData((byte[]) pair.getValue());
            font.getGlyphs().getCharStrings().glyphs[i1] = blob;
            font.getGlyphs().getCharStrings().nameToIndex.set_Item(blob.getName(), i1);
        }
    }

    /**
     * Builds a new Subrs array sized to the slot count. Each slot is placed at its own number,
     * getPrimary, not at its position in the list; numbers out of range are dropped and unfilled
     * positions stay null. For slots numbered 0, 1 and 5 the array has length 3, index 2 stays
     * null and slot 5 is lost. Values that are not byte[] give a holder with no data.
     */
    private static void applySubrs(FontProgram2 font, StateHolder subrs) {
        font.getGlyphs().getPrivateDict().setSubrs(new ByteArrayHolders());
        font.getGlyphs().getPrivateDict().getSubrs().items = new ByteArrayHolder[subrs.getContext().size()];
        for (int i1 = 0; i1 < subrs.getContext().size(); i1++) {
            ValueSlot value = subrs.getContext().getItem(i1);
            ByteArrayHolder s = new ByteArrayHolder();
            if ((value.getValue() != null) && TypeHelper.isInstanceOf(value.getValue(), byte[].class))
                s.setData(TypeHelper.castTo(value.getValue(), byte[].class));
            if ((value.getPrimary() >= 0) && (value.getPrimary() < font.getGlyphs().getPrivateDict().getSubrs().items.length))
                font.getGlyphs().getPrivateDict().getSubrs().items[value.getPrimary()] = s;
        }
    }

    /**
     * Handles one dictionary entry from either parser. Nested dictionaries (kind 3) are recursed
     * into, except CharStrings, which builds the glyph table. Other entries are mapped by keyword
     * position onto the glyph data, FontInfo and private dictionary. The switch writes through the
     * font parameter, while the CharStrings and Subrs cases use this.font; every caller passes
     * this.font.
     */
    private void applyEntry(FontProgram2 font, NamedValue entry) {
        // type 3 is a nested dictionary
        if (entry.getKind() == 3) {
            switch (type1Keywords.indexOf(entry.getName())) {
                case 22:
                    applyDictionaryEntries(this.font, (WhBox) entry.getValue());
                    break;
                default:
                    applyEntries(font, (WhBox) entry.getValue());
                    break;
            }
            return;
        }
        switch (type1Keywords.indexOf(entry.getName())) {
            case 1:
                font.getGlyphs().setName(readString(entry));
                break;
            case 2:
                font.getGlyphs().getFontInfo().setFamilyName(readString(entry));
                break;
            case 3:
                font.getGlyphs().getFontInfo().setWeight(readString(entry));
                break;
            case 4:
                font.getGlyphs().getFontInfo().setItalicAngle(readDouble(entry));
                break;
            case 5:
                font.getGlyphs().getFontInfo().setUnderlinePosition(readDouble(entry));
                break;
            case 6:
                font.getGlyphs().getFontInfo().setUnderlineThickness(readDouble(entry));
                break;
            // StdHW and StdVW are kept as raw text, not parsed; a non-text entry stores the empty
            // string.
            case 11:
                font.getGlyphs().getPrivateDict().setStdHW(readString(entry));
                break;
            case 12:
                font.getGlyphs().getPrivateDict().setStdVW(readString(entry));
                break;
            // The box comes from array text via readDoubleArray and is empty when the entry is not
            // kind 5.
            case 14:
                font.getGlyphs().getFontBBox().setValues(readDoubleArray(entry));
                break;
            case 23:
                font.getGlyphs().getFontInfo().setVersion(readString(entry));
                break;
            case 24:
                font.getGlyphs().getFontInfo().setNotice(readString(entry));
                break;
            case 25:
                font.getGlyphs().getFontInfo().setFullName(readString(entry));
                break;
            case 26:
                font.getGlyphs().getFontInfo().setFixedPitch(readBoolean(entry));
                break;
            case 27:
                // Encoding is either a name (kind 0) or an explicit vector of slots (kind 4).
                if (entry.getKind() == 0) {
                    String encodingName = readString(entry);
                    if ("StandardEncoding".equals(encodingName)) {
                        ((CharToGlyphMap) font.getCharMap()).getSymbolTable().populate();
                    } else {
                        // Any named encoding other than StandardEncoding aborts loading; the
                        // exception leaves through the parser callback.
                        throw new NotSupportedException(StringHelper.format("The encoding named '{0}' is not supporded", new Object[]{encodingName}));
                    }
                } else if (entry.getKind() == 4) {
                    for (ValueSlot slot : (Iterable<ValueSlot>) ((StateHolder) entry.getValue()).getContext()) {
                        // Secondary 1 slots hold range text, which marks codes as .notdef;
                        // secondary 2 slots map the code in getPrimary to a glyph name decoded
                        // from the slot's bytes. Other slot kinds are ignored.
                        if (slot.getSecondary() == 1) {
                            // "first step last" range of codes mapped to .notdef
                            Match match = new RegexUtil("(\\d+)\\s(\\d+)\\s(\\d+)")
                                    .match(TextEncodings.getDefault().getString(ByteArrayUtil.toPrimitive((Byte[]) slot.getValue())));
                            // All three numbers are required; the text is decoded from the slot's
                            // boxed Byte[] with the default encoding.
                            if (match.getGroups().get(1).isSuccess()
                                    && match.getGroups().get(2).isSuccess()
                                    && match.getGroups().get(3).isSuccess()) {
                                int start = Int32Helper.parse(match.getGroups().get(1).getValue());
                                int step = Int32Helper.parse((match.getGroups().get(2).getValue()));
                                int end = Int32Helper.parse(match.getGroups().get(3).getValue());
                                // a Type 1 encoding vector holds the codes 0..255
                                int last = Math.min(end, 255);
                                // A step of zero or less is skipped, since the loop would never
                                // advance. "0 1 255" marks all 256 codes, "32 2 40" marks 32, 34,
                                // 36, 38 and 40, and "250 1 300" stops at 255.
                                if (step > 0) {
                                    for (int i1 = start; i1 <= last; i1 += step) {
                                        ((CharToGlyphMap) font.getCharMap()).getSymbolTable().putEntry(i1, ".notdef");
                                    }
                                }
                            }
                        } else if (slot.getSecondary() == 2) {
                            ((CharToGlyphMap) font.getCharMap()).getSymbolTable().putEntry(slot.getPrimary(), TextEncodings.getDefault().getString((byte[]) slot.getValue()));
                        }
                    }
                }
                break;
            case 28:
                font.getGlyphs().setPaintType(readInt(entry));
                break;
            case 29:
                font.getGlyphs().setFontType(readInt(entry));
                break;
            case 30:
                font.getGlyphs().getFontMatrix().setValues(readDoubleArray(entry));
                break;
            case 31:
                font.getGlyphs().setUniqueId(readInt(entry));
                break;
            case 32:
                font.getGlyphs().setMetrics(readString(entry));
                break;
            case 33:
                // Read as an integer through readInt, then widened to double.
                font.getGlyphs().setStrokeWidth((double) readInt(entry));
                break;
            case 34:
                font.getGlyphs().getPrivateDict().setRD(readString(entry));
                break;
            case 35:
                font.getGlyphs().getPrivateDict().setND(readString(entry));
                break;
            case 36:
                font.getGlyphs().getPrivateDict().setNP(readString(entry));
                break;
            case 37:
                // readSubrList supplies the Subrs slot list only for kind 4 entries.
                applySubrs(this.font, readSubrList(entry));
                break;
            case 38:
                font.getGlyphs().getPrivateDict().setNP(entry.getValue().toString());
                break;
            case 39:
                font.getGlyphs().getPrivateDict().setBlueValues(readDoubleArray(entry));
                break;
            case 40:
                font.getGlyphs().getPrivateDict().setOtherBlues(readDoubleArray(entry));
                break;
            case 41:
                font.getGlyphs().getPrivateDict().setFamilyBlues(readDoubleArray(entry));
                break;
            case 42:
                font.getGlyphs().getPrivateDict().setFamilyOtherBlues(readDoubleArray(entry));
                break;
            case 43:
                font.getGlyphs().getPrivateDict().setBlueScale(readDouble(entry));
                break;
            case 44:
                font.getGlyphs().getPrivateDict().setBlueShift(readInt(entry));
                break;
            case 45:
                font.getGlyphs().getPrivateDict().setBlueFuzz(readInt(entry));
                break;
            case 46:
                font.getGlyphs().getPrivateDict().setStemSnapH(readString(entry));
                break;
            case 47:
                font.getGlyphs().getPrivateDict().setStemSnapV(readString(entry));
                break;
            case 48:
                font.getGlyphs().getPrivateDict().setForceBold(readBoolean(entry));
                break;
            case 49:
                font.getGlyphs().getPrivateDict().setLanguageGroup(readInt(entry));
                break;
            case 50:
                font.getGlyphs().getPrivateDict().setPassword(readInt(entry));
                break;
            case 51:
                font.getGlyphs().getPrivateDict().setLenIV(readInt(entry));
                // Copies lenIV onto the shared parserState as its stride, ahead of the charstring
                // scan that is built from the same buffer.
                parserState.setStride(font.getGlyphs().getPrivateDict().getLenIV());
                break;
            case 52:
                font.getGlyphs().getPrivateDict().setMinFeature(readString(entry));
                break;
            case 53:
                font.getGlyphs().getPrivateDict().setForceBold(readBoolean(entry));
                break;
            // Keys with no case here, such as EncodingScheme or CapHeight, are ignored on this
            // path.
            default:
                break;
        }
    }

    /**
     * Parses array text (kind 5): it splits on spaces and tabs, counts the non-empty tokens to
     * size the result, then fills it in a second loop. "0.001 0 0 0.001 0 0" gives six values.
     * Other kinds, empty text, or any token that throws FormatException (which is logged) give an
     * empty array, and partial results are discarded.
     */
    private static double[] readDoubleArray(NamedValue entry) {
        try {
            // type 5 holds an array written out as text
            if (entry.getKind() == 5) {
                String value = (String) entry.getValue();
                if (value.length() > 0) {
                    String[] parts = StringHelper.split(StringHelper.trim(value), ' ', '\t');
                    int count = 0;
                    for (String aa : parts)
                        if (!StringHelper.isNullOrEmpty(aa))
                            count++;
                    double[] result = new double[count];
                    int i1 = 0;
                    for (String aa : parts)
                        if (!StringHelper.isNullOrEmpty(aa))
                            result[i1++] = NumberParser.parseNumber(aa);
                    return result;
                }
            }
        } catch (FormatException e) {
            LogHelper.log(StringHelper.format("Error happened during parsing array: {0}",
                    new Object[]{(String) entry.getValue()}));
        }
        return new double[0];
    }

    /**
     * Returns the text for kind 0 entries and the empty string for every other kind.
     */
    private static String readString(NamedValue entry) {
        if (entry.getKind() == 0)
            return (String) entry.getValue();
        return StringHelper.Empty;
    }

    /**
     * Accepts kinds 1 and 2 holding either a Double, converted through TypeHelper.toInt, or an
     * Integer. Anything else gives Integer.MIN_VALUE, which setters receive unchanged.
     */
    private static int readInt(NamedValue entry) {
        if ((entry.getKind() == 2) || (entry.getKind() == 1)) {
            if (TypeHelper.isInstanceOf(entry.getValue(), Double.class))
                return TypeHelper.toInt(TypeHelper.unbox(entry.getValue(), double.class), 14);
            else if (TypeHelper.isInstanceOf(entry.getValue(), Integer.class))
                return TypeHelper.unbox(entry.getValue(), int.class).intValue();
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Only kind 2 entries holding a Double count; Integer values and text give the
     * -Double.MAX_VALUE sentinel.
     */
    private static double readDouble(NamedValue entry) {
        if ((entry.getKind() == 2) && TypeHelper.isInstanceOf(entry.getValue(), Double.class))
            return TypeHelper.unbox(entry.getValue(), double.class).doubleValue();
        return -Double.MAX_VALUE;
    }

    /**
     * Like readDouble, but also accepts kind 0 text, normalised by toLocalNumber and parsed with
     * the invariant binding context. The one-element array is an out cell preset to
     * -Double.MAX_VALUE.
     */
    private static double readNumber(NamedValue entry) {
        if ((entry.getKind() == 2) && TypeHelper.isInstanceOf(entry.getValue(), Double.class))
            return TypeHelper.unbox(entry.getValue(), double.class).doubleValue();
        else if ((entry.getKind() == 0) && TypeHelper.isInstanceOf(entry.getValue(), String.class)) {
            double[] value = new double[]{-Double.MAX_VALUE};
            DoubleUtils.tryParse(NumberParser.toLocalNumber((String) entry.getValue()),
                    167,
                    BindingContext.getInvariant(), value);
            return value[0];
        }
        return -Double.MAX_VALUE;
    }

    /**
     * Kind 0 text is parsed as a boolean; unparsable text and every other kind give false.
     */
    private static boolean readBoolean(NamedValue entry) {
        if ((entry.getKind() == 0) && TypeHelper.isInstanceOf(entry.getValue(), String.class))
            try {
                return BooleanHelper.parse((String) entry.getValue());
            } catch (FormatException e) {
                return false;
            }
        return false;
    }

    /**
     * Returns the slot list for kind 4 entries and null for any other kind.
     */
    private static StateHolder readSubrList(NamedValue entry) {
        if (entry.getKind() == 4)
            return (StateHolder) entry.getValue();
        return null;
    }

    /**
     * Applies each entry of a nested dictionary through applyEntry, exactly as if it had appeared
     * at the top level.
     */
    private void applyEntries(FontProgram2 font, WhBox item) {
        for (NamedValue value : (Iterable<NamedValue>) item.getWh()) {
            applyEntry(font, value);
        }
    }
}
