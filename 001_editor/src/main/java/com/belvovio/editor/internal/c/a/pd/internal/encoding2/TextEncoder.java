package com.belvovio.editor.internal.c.a.pd.internal.encoding2;

import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.CMapDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.FontCmapEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.FontFactory;
import com.belvovio.editor.internal.c.a.pd.internal.charmap.TextNormalizer;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.CMapFactory;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.EmbeddedCMap;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.PredefinedCMapNames;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.EncodingException;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.CharacterData;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.NamedOperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.TwoLevelCache;
import com.belvovio.editor.internal.c.a.pd.internal.fonts7.FontNameProvider;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.TextConverter;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics5.CharacterMapAdapter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CmapSubtable;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.Iterator;

/// <summary>
/// Represents encoder class for encoding and mapping glyphs for strings.
/// </summary>
public abstract class TextEncoder extends AbstractFontMapper {
    /// <summary>
    /// The cmap.
    /// </summary>
    private FontCmapEncoding cmap2;

    /// <summary>
    /// Gets the CMap.
    /// </summary>
    /// <value>
    /// The font cmap.
    /// </value>
    public FontCmapEncoding getCMap() {
        return this.cmap2;
    }

    /// <summary>
    /// The font.
    /// </summary>
    private Type0Font font;

    /// <summary>
    /// Gets the font.
    /// </summary>
    /// <value>
    /// The font.
    /// </value>
    protected Type0Font getFont() {
        return this.font;
    }

    /// <summary>
    /// Gets or sets a value indicating whether [substitution enabled].
    /// </summary>
    /// <value>
    /// <c>true</c> if [substitution enabled]; otherwise, <c>false</c>.
    /// </value>
    private boolean substitutionEnabled;

    boolean getSubstitutionEnabled() {
        return this.substitutionEnabled;
    }

    public void setSubstitutionEnabled(boolean value) {
        this.substitutionEnabled = value;
    }

    /// <summary>
    /// The has to unicode.
    /// </summary>
    private boolean hasToUnicode;

    public final boolean getHasToUnicode() {
        return this.hasToUnicode;
    }

    /// <summary>
    /// Gets the glyph source.
    /// </summary>
    /// <value>
    /// The glyph source.
    /// </value>
    public CharacterMapAdapter getGlyphSource() {
        return super.cmap;
    }

    public TextEncoder(final Type0Font font) {
        super(font);
        this.font = font;
        this.initialize();
    }

    /// <summary>
    /// Maps the code.
    /// </summary>
    /// <param name = "code">The code.</param>
    /// <returns>Return mapped char code.</returns>
    protected char mapCode(final long code) {
        char glyph;
        if (super.cmap != null) {
            if (!this.hasToUnicode) {
                glyph = (char) this.cmap2.decodeChar((char) code);
                glyph = super.cmap.decodeChar(glyph);
            } else {
                glyph = super.cmap.decodeChar((char) code);
                if (this.getSubstitutionEnabled()) {
                    char mappedChar = (char) (int) this.getFont().getFont().getEncoding().getCharCode(
                            new LongValue(TypeHelper.toInt(Long.valueOf(code), 10)));
                    if (mappedChar == '\u00ad') {
                        mappedChar = '-';
                    }

                    if (mappedChar == '\u00a0') {
                        mappedChar = ' ';
                    }

                    glyph = mappedChar;
                }
            }
        } else {
            glyph = (char) this.cmap2.decodeChar((char) code);
            if (this.getSubstitutionEnabled()) {
                glyph = (char) (int) this.getFont().getFont().getEncoding().getCharCode(
                        new LongValue(TypeHelper.toInt(Long.valueOf(code), 10)));
            }
        }

        return glyph;
    }

    /// <summary>
    /// Gets the unicode values of the codes in the string.
    /// </summary>
    /// <param name = "lines">The lines.</param>
    /// <returns>Array of unicode values.</returns>
    public int[] getUnicodeValues(PageObject lines) {
        final GenericList<Integer> values = new GenericList<Integer>();
        cmap2.scanCodes(lines.getValue(), new CMapDecoder.CodeHandler() {
            @Override
            public void onCode(final long code, final long size) {
                // the code 0xFFFFFFFF is skipped
                if (TypeHelper.toLong(Long.valueOf(code), 10)
                        == TypeHelper.toLong(Long.valueOf(4294967295L), 10)) {
                    return;
                }

                char unicode = (char) TextEncoder.this.cmap2.getCMap().toUnicode(code);
                if (unicode != '\0' || TypeHelper.toLong(Long.valueOf(code), 10) == 0L
                        && TextEncoder.this.cmap2.getCMap().isDefined(code)) {
                    values.addItem((int) unicode);
                }
            }
        });

        int[] result = new int[values.size()];
        int i = 0;
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            Integer value = (Integer) iterator.next();
            result[i++] = value;
        }

        return result;
    }

    /// <summary>
    /// Gets the glyphs.
    /// </summary>
    /// <param name = "lines">The lines.</param>
    /// <param name = "isProcessedWithoutDecode">if set to <c>true</c> [is processed without decode].</param>
    /// <returns>Array of <see cref = "GlyphKey"/>s.</returns>
    @Override
    public GlyphKey[] getGlyphs(PageObject lines, final boolean isProcessedWithoutDecode) {
        final GenericList<GlyphKey> glyphs = new GenericList<GlyphKey>();

        if (!font.isSubstituted()) {
            if (font.isIdentityEncoding() && !font.isComposite() && font.isSubstituted()) {
                final String data = lines.getValue();
                for (int i = 0; i < data.length(); i++) {
                    final char unicode = data.charAt(i);
                    glyphs.addItem(this.getFont().getFont().getEncoding().getGlyph(unicode));
                }
            } else {
                final GenericEnumerator iterator = this.getCMap().getCodes(lines.getValue()).iterator();
                try {
                    while (iterator.hasNext()) {
                        glyphs.addItem(this.getGlyph(TypeHelper.toInt(
                                Long.valueOf(TypeHelper.unbox(iterator.next(), long.class).longValue()), 10)));
                    }
                } finally {
                    if (TypeHelper.isType(iterator, Disposable.class)) {
                        iterator.dispose();
                    }
                }
            }
        } else {
            final String data = lines.getValue();
            for (int i = 0; i < data.length(); i++) {
                final char code = data.charAt(i);
                glyphs.addItem(this.font.getFont().getGlyphMapper().getGlyphByCode(code));
            }
        }

        return (GlyphKey[]) glyphs.toArray(new GlyphKey[0]);
    }

    /// <summary>
    /// Initializes this encoder.
    /// </summary>
    @Override
    public void initialize() {
        super.initialize();
        Type0Font type0Font = TypeHelper.asType(this.getPdfFont(), Type0Font.class);
        if (type0Font == null) {
            CidFont cidFont = TypeHelper.asType(this.getPdfFont(), CidFont.class);
            if (cidFont != null) {
                type0Font = TypeHelper.asType(cidFont.getEncoding(), Type0Font.class);
            }
        }

        if (type0Font != null) {
            this.cmap2 = FontFactory.createFontCmap(type0Font);
            if (!this.getPdfFont().getDictionary().containsKey("ToUnicode")) {
                this.hasToUnicode = false;
                String predefinedCMapName = null;
                String ordering = null;
                if (type0Font.getEncodingObject().isName()) {
                    predefinedCMapName = type0Font.getEncodingObject().asName().getName();
                    ordering = StringUtil.concat(StringUtil.format("{0}-{1}", new Object[] {
                            type0Font.getDescendantFont().getCidSystemInfo().getRegistry(),
                            type0Font.getDescendantFont().getCidSystemInfo().getOrdering() }), "", StringUtil.EMPTY);
                    if (PredefinedCMapNames.getInstance().isEncodingName(predefinedCMapName)
                            || PredefinedCMapNames.getInstance().isCidOrderingName(ordering)) {
                        predefinedCMapName = StringUtil.concatAll(new String[] { ordering, "" });

                        // The "Adobe-Identity" and "Adobe-UCS" orderings get no predefined CMap.
                        if ("Adobe-Identity".equals(ordering) || "Adobe-UCS".equals(ordering)) {
                            predefinedCMapName = null;
                        }

                        if (predefinedCMapName != null) {
                            this.cmap = FontFactory.createCharacterMap(
                                    CMapFactory.getEmbeddedCMap(predefinedCMapName));
                        }
                    }
                }

                // There is no 'ToUnicode' and the font does not use a
                // predefined CMap, so try to use the TrueType cmap (if one
                // exists).
                if (this.cmap == null && type0Font.getDescendantFont().getSubtype() != null
                        && "CIDFontType2".equals(type0Font.getDescendantFont().getSubtype().getName())
                        && !type0Font.getDescendantFont().isComposite()) {
                    EditableFont font =
                            TypeHelper.asType(type0Font.getDescendantFont().getFontProgram(), EditableFont.class);
                    if (font != null) {
                        final CmapSubtable cmapSubtable = (font.getTables().getCmap().getUnicodeSubtable());
                        if (cmapSubtable != null) {
                            // create a cmap mapping the glyph ids to the codes
                            // of the embedded cmap
                            EmbeddedCMap cmap = (EmbeddedCMap) CMapFactory.createDefault((byte) 1);
                            for (Long code : cmapSubtable.getCodePoints()) {
                                long longCode = code;
                                long gid = TypeHelper.toLong(cmapSubtable.getGlyphIndex((char) (int) longCode), 11);
                                cmap.getMapping().put(gid, longCode);
                            }
                            this.cmap = FontFactory.createTypeWrapper(cmap);
                        }
                    }
                }
            } else {
                this.hasToUnicode = true;
                if (type0Font.getToUnicode() != null) {
                    this.cmap = FontFactory.createCharacterMap(type0Font.getToUnicode());
                }
            }
        }
    }

    /// <summary>
    /// Applies the text items.
    /// </summary>
    /// <param name = "lines">The lines.</param>
    /// <param name = "isProcessedWithoutDecode">if set to <c>true</c> [is processed without decode].</param>
    @Override
    public void applyTextItems(PageObject lines, final boolean isProcessedWithoutDecode) {
        if (lines == null) {
            return;
        }

        PdfString str = (PdfString) lines;
        String data = str.isHexEncoded() ? str.getDecodedValue() : str.getValue();
        if (str.isHexEncoded()) {
            data = StringUtil.trimEnd(
                    StringUtil.trimStart(data, new char[] {}), new char[] { });
        }

        final ManagedStringBuilder sb = new ManagedStringBuilder();
        final CodeCollector encoder;
        try {
            encoder = new CodeCollector(this.cmap, this.cmap2, this.getHasToUnicode(), sb, this.getSubstitutionEnabled
                    (), this.getFont(), isProcessedWithoutDecode);
            if (str.isHexEncoded()) {
                cmap2.scanHexCodes(data, new CMapDecoder.CodeHandler() {
                    @Override
                    public void onCode(final long code, final long size) {
                        encoder.visitCode(code, size);
                    }
                });
            } else {
                cmap2.scanCodes(data, new CMapDecoder.CodeHandler() {
                    @Override
                    public void onCode(final long code, final long size) {
                        encoder.visitCode(code, size);
                    }
                });
            }
        } catch (final ArgumentOutOfRangeException ex) {
            throw new EncodingException(StringUtil.format("Incorrect " + "input string passed for font {0}",
                    new Object[] { FontNameProvider.getInstance().getFontName(this.font) }), ex);
        }

        BulletCharMap.replaceBulletsWithDots(sb);
        PdfString.PdfStringCache cache = new PdfString.PdfStringCache(str, encoder.getCodes());
        cache.storeValue(sb.toString(), isProcessedWithoutDecode);
    }

    /// <summary>
    /// Decodes the string to normalized value.
    /// </summary>
    /// <param name = "value">The value.</param>
    /// <param name = "isHex">if set to <c>true</c> [is hex].</param>
    /// <param name = "isProcessedWithoutDecode">if set to <c>true</c> [is processed without decode].</param>
    /// <returns>System.String.</returns>
    @Override
    public String decodeString(String value, final boolean isHex, final boolean isProcessedWithoutDecode) {
        if (isHex) {
            value = StringUtil.trimEnd(
                    StringUtil.trimStart(value, new char[] {}), new char[] { });
        }

        final ManagedStringBuilder sb = new ManagedStringBuilder();
        try {
            final GlyphEncoder encoder = new GlyphEncoder(this.cmap, this.cmap2,
                    this.getHasToUnicode(), sb, this.getSubstitutionEnabled(), this.getFont(), isProcessedWithoutDecode);
            if (isHex) {
                cmap2.scanHexCodes(value, new CMapDecoder.CodeHandler() {
                    @Override
                    public void onCode(final long code, final long size) {
                        encoder.visitCode(code, size);
                    }
                });
            } else {
                cmap2.scanCodes(value, new CMapDecoder.CodeHandler() {
                    @Override
                    public void onCode(final long code, final long size) {
                        encoder.visitCode(code, size);
                    }
                });
            }
        } catch (final StringIndexOutOfBoundsException ex) {
            throw new EncodingException(StringUtil.format("Incorrect " + "input string passed for font {0}",
                    new Object[] { FontNameProvider.getInstance().getFontName(this.font) }), ex);
        }

        BulletCharMap.replaceBulletsWithDots(sb);
        return sb.toString();
    }

    /// <summary>
    /// Gets glyph positions for lines.
    /// </summary>
    /// <param name = "lines">The lines.</param>
    /// <param name = "isProcessedWithoutDecode">if set to <c>true</c> [is processed without decode].</param>
    /// <returns>NamedOperatorList.</returns>
    @Override
    public NamedOperatorList getPositionedGlyphs(PageObject lines, final boolean isProcessedWithoutDecode,
            final TwoLevelCache cache) {
        return this.getGlyphPositions(lines, isProcessedWithoutDecode);
    }

    /// <summary>
    /// The position encoder.
    /// </summary>
    SubstitutingEncoder positionEncoder = null;

    /// <summary>
    /// Gets the glyph positions.
    /// </summary>
    /// <param name = "lines">The lines.</param>
    /// <param name = "isProcessedWithoutDecode">if set to <c>true</c> [is processed without decode].</param>
    /// <returns>Einen NamedOperatorList mit Text und der Position der Zeichen.</returns>
    @Override
    public NamedOperatorList getGlyphPositions(PageObject lines, final boolean isProcessedWithoutDecode) {
        PdfString str = (PdfString) lines;
        String data = str.isHexEncoded() ? str.getDecodedValue() : str.getValue();
        if (str.isHexEncoded()) {
            data = StringUtil.trimEnd(
                    StringUtil.trimStart(data, new char[] {}), new char[] { });
        }

        final ManagedStringBuilder sb = new ManagedStringBuilder();
        final NamedOperatorList result = new NamedOperatorList();
        result.setItems(new GenericList<CharacterData>(data.length() * 2));
        try {
            this.positionEncoder = new SubstitutingEncoder(this.cmap, this.cmap2, this.getHasToUnicode(), sb, this
                    .getSubstitutionEnabled(), this.getFont(), isProcessedWithoutDecode, result, this);
            if (str.isHexEncoded()) {
                cmap2.scanHexCodes(data, new CMapDecoder.CodeHandler() {
                    @Override
                    public void onCode(final long code, final long size) {
                        positionEncoder.visitCode(code, size);
                    }
                });
            } else {
                cmap2.scanCodes(data, new CMapDecoder.CodeHandler() {
                    @Override
                    public void onCode(final long code, final long size) {
                        positionEncoder.visitCode(code, size);
                    }
                });
            }
        } catch (final ArgumentOutOfRangeException ex) {
            throw new EncodingException(StringUtil.format("Incorrect " + "input string passed for font {0}",
                    new Object[] { FontNameProvider.getInstance().getFontName(this.font) }), ex);
        }

        result.setName(sb.toString());
        return result;
    }

    /// <summary>
    /// The glyph coder.
    /// </summary>
    private static class GlyphEncoder {
        /// <summary>
        /// The glyph source.
        /// </summary>
        protected CharacterMapAdapter glyphSource;

        /// <summary>
        /// The use cid.
        /// </summary>
        protected boolean useCid;

        /// <summary>
        /// The cmap.
        /// </summary>
        protected FontCmapEncoding cmap;

        /// <summary>
        /// The output.
        /// </summary>
        protected ManagedStringBuilder output;

        /// <summary>
        /// The map glyphs.
        /// </summary>
        protected boolean mapGlyphs;

        /// <summary>
        /// The font.
        /// </summary>
        protected Type0Font font;

        /// <summary>
        /// The keep raw.
        /// </summary>
        protected boolean keepRaw;

        /// <summary>
        /// Initializes a new instance of the <see cref = "GlyphEncoder"/> class.
        /// </summary>
        /// <param name = "source">The source.</param>
        /// <param name = "cmap">The CMAP.</param>
        /// <param name = "useCid">if set to <c>true</c> [use cid].</param>
        /// <param name = "output">The output.</param>
        /// <param name = "mapGlyphs">if set to <c>true</c> [map glyphs].</param>
        /// <param name = "font">The type0Font.</param>
        /// <param name = "keepRaw">if set to <c>true</c> [keep raw].</param>
        public GlyphEncoder(final CharacterMapAdapter source,
                            final FontCmapEncoding cmap,
                            final boolean useCid, final ManagedStringBuilder output, final boolean mapGlyphs,
                            final Type0Font font, final boolean keepRaw) {
            this.glyphSource = source;
            this.cmap = cmap;
            this.useCid = useCid;
            this.output = output;
            this.mapGlyphs = mapGlyphs;
            this.font = font;
            this.keepRaw = keepRaw;
        }

        /// <summary>
        /// Visits the code and maps its glyph.
        /// </summary>
        /// <param name = "code">The code.</param>
        /// <param name = "codeLenght">The code lenght.</param>
        public void visitCode(final long code, final long codeLenght) {
            if (this.glyphSource != null) {
                if (!this.useCid) {
                    char codeChar = this.cmap.decodeChar((char) code);
                    String s = this.glyphSource.decodeCharString(codeChar);
                    this.appendString(TextNormalizer.normalize(s, this.keepRaw));
                } else {
                    String s = this.glyphSource.decodeCharString(TypeHelper.toChar(Long.valueOf(code), 11));
                    if (s.length() == 2) {
                        s = TextConverter.convert(s);
                    }

                    if (this.mapGlyphs) {
                        char unimappedChar = (char) (int) this.font.getFont().getEncoding().getCharCode(
                                new LongValue(TypeHelper.toInt(Long.valueOf(code), 10)));
                        if (unimappedChar == '\u00ad') {
                            unimappedChar = TypeHelper.toChar(45, 9);
                        }

                        if (unimappedChar == '\u00a0') {
                            unimappedChar = TypeHelper.toChar(32, 9);
                        }

                        s = CharHelper.toString(unimappedChar, (IFormatProvider2) CultureInfo2.getInvariantCulture());
                    }

                    this.appendString(TextNormalizer.normalize(s, this.keepRaw));
                }
            } else {
                char codeChar = this.cmap.decodeChar((char) code);
                if (this.mapGlyphs) {
                    codeChar = (char) (int) this.font.getFont().getEncoding().getCharCode(
                            new LongValue(TypeHelper.toInt(Long.valueOf(code), 10)));
                }

                this.appendChar(codeChar);
            }
        }

        /// <summary>
        /// Appends the string to text.
        /// </summary>
        /// <param name = "text">The text.</param>
        protected void appendString(final String text) {
            this.output.append(text);
        }

        /// <summary>
        /// Appends the char to text.
        /// </summary>
        /// <param name = "chr">The chr.</param>
        protected void appendChar(final char chr) {
            this.output.append(chr);
        }
    }

    /// <summary>
    /// The code collector.
    /// </summary>
    private static class CodeCollector extends GlyphEncoder {
        /// <summary>
        /// The codes.
        /// </summary>
        private final GenericList<Long> codes = new GenericList<Long>();

        /// <summary>
        /// Initializes a new instance of the <see cref = "CodeCollector"/> class.
        /// </summary>
        /// <param name = "source">The source.</param>
        /// <param name = "cmap">The CMAP.</param>
        /// <param name = "useCid">if set to <c>true</c> [use cid].</param>
        /// <param name = "output">The output.</param>
        /// <param name = "mapGlyphs">if set to <c>true</c> [map glyphs].</param>
        /// <param name = "font">The type0Font.</param>
        /// <param name = "keepRaw">if set to <c>true</c> [keep raw].</param>
        public CodeCollector(final CharacterMapAdapter source,
                             final FontCmapEncoding cmap,
                             final boolean useCid, final ManagedStringBuilder output, final boolean mapGlyphs,
                             final Type0Font font, final boolean keepRaw) {
            super(source, cmap, useCid, output, mapGlyphs, font, keepRaw);
        }

        /// <summary>
        /// Visits the code and store the code.
        /// </summary>
        /// <param name = "code">The code.</param>
        /// <param name = "codeLenght">The code lenght.</param>
        @Override
        public void visitCode(final long code, final long codeLenght) {
            this.codes.addItem(code);
            super.visitCode(code, codeLenght);
        }

        /// <summary>
        /// Gets the codes.
        /// </summary>
        /// <returns>Stored codes.</returns>
        public long[] getCodes() {
            long[] result = new long[this.codes.size()];

            int i = 0;
            final Iterator<Long> iterator = this.codes.iterator();
            while (iterator.hasNext()) {
                result[i++] = iterator.next();
            }

            return result;
        }
    }

    /// <summary>
    /// The subsititute encoder.
    /// </summary>
    private static class SubstitutingEncoder extends GlyphEncoder {
        /// <summary>
        /// The current glyph.
        /// </summary>
        private CharacterData currentGlyph;

        /// <summary>
        /// The result.
        /// </summary>
        private NamedOperatorList result;

        /// <summary>
        /// The substitutor.
        /// </summary>
        private GlyphEncoding substitutor;

        /// <summary>
        /// Initializes a new instance of the <see cref = "GlyphEncoder"/> class.
        /// </summary>
        /// <param name = "glyphSource">The glyph source.</param>
        /// <param name = "cmap">The CMAP.</param>
        /// <param name = "useCid">if set to <c>true</c> [use cid].</param>
        /// <param name = "output">The output.</param>
        /// <param name = "mapGlyphs">if set to <c>true</c> [map glyphs].</param>
        /// <param name = "font">The type0Font.</param>
        /// <param name = "keepRaw">if set to <c>true</c> [keep raw].</param>
        /// <param name = "result">The result.</param>
        /// <param name = "substitutor">The substitutor.</param>
        public SubstitutingEncoder(final CharacterMapAdapter glyphSource,
                                   final FontCmapEncoding cmap, final boolean useCid,
                                   final ManagedStringBuilder output, final boolean mapGlyphs,
                                   final Type0Font font, final boolean keepRaw,
                                   final NamedOperatorList result,
                                   final GlyphEncoding substitutor) {
            super(glyphSource, cmap, useCid, output, mapGlyphs, font, keepRaw);
            this.result = result;
            this.substitutor = substitutor;
        }

        /// <summary>
        /// Visits the code and maps its glyph.
        /// </summary>
        /// <param name = "code">The code.</param>
        /// <param name = "codeLenght">The code lenght.</param>
        @Override
        public void visitCode(final long code, final long codeLenght) {
            currentGlyph = new CharacterData();
            currentGlyph.setCharIndex(TypeHelper.toInt(Long.valueOf(codeLenght), 10));
            currentGlyph.setLineIndex(TypeHelper.toInt(Long.valueOf(code), 10));
            super.visitCode(code, codeLenght);
            currentGlyph.setGlyph(this.substitutor.getGlyph(TypeHelper.toInt(Long.valueOf(code), 10)));
            result.getItems().addItem(currentGlyph);
        }

        /// <summary>
        /// Appends the string to text.
        /// </summary>
        /// <param name = "text">The text.</param>
        @Override
        protected void appendString(final String text) {
            if (text.length() == 1) {
                this.appendChar(text.charAt(0));
            } else {

                final ManagedStringBuilder sb = new ManagedStringBuilder(text.length());
                for (int i = 0; i < text.length(); i++) {
                    char chr = text.charAt(i);
                    if (BulletCharMap.getBulletToDot().containsKey(chr)) {
                        sb.append(BulletCharMap.getBulletToDot().get_Item(chr));
                    } else {
                        sb.append(chr);
                    }

                }

                final String replaced = sb.toString();
                this.currentGlyph.setChars(StringUtil.toCharArray(replaced));
                result.setEnabled(true);
                this.output.append(replaced);
            }
        }

        /// <summary>
        /// Appends the char to text.
        /// </summary>
        /// <param name = "chr">The chr.</param>
        @Override
        protected void appendChar(char chr) {
            chr = this.substituteChar(chr);
            this.currentGlyph.setCharacter(chr);
            this.output.append(chr);
        }

        /// <summary>
        /// Substitutes the char.
        /// </summary>
        /// <param name = "chr">The chr.</param>
        /// <returns>Sustitut</returns>
        private char substituteChar(char chr) {
            if (BulletCharMap.getBulletToDot().containsKey(chr)) {
                chr = (Character) BulletCharMap.getBulletToDot().get_Item(chr);
            }

            return chr;
        }
    }
}
