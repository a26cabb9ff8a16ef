/*
 * Translates between a PDF font's character codes, Unicode text and glyph keys by trying sources
 * in a set order. A ToUnicode map comes first, then a glyph lookup for symbolic editable fonts,
 * then the font's named encoding through the glyph list, and last the raw code. decodeString,
 * getGlyphPositions and getPositionedGlyphs split a string operand, hex or not, into codes. Each
 * code becomes chars through getCharArray or getCharArrayWithGlyph, and TextPostProcessor then
 * runs over the joined text. encodeChar goes the other way. The calls share the symbolic flag, the
 * encoding set through setFontEncoding and the glyph-name parser that initCache creates.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding2;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.internal.charmap.GlyphNameParser;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFontType1;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.CharacterData;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.NamedOperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.SizeLimitedCache;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.TwoLevelCache;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.BaseEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.CharArrayHelper;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.GlyphList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.font.PostScriptTable;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;

public abstract class EncodingBase extends AbstractFontMapper {
    /**
     * Named encoding used by getCharArray, getCharArrayWithGlyph and encodeChar; while it is null
     * those name-based steps are skipped.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.font.encoding.BaseEncoding fontEncoding;

    public com.belvovio.editor.internal.c.a.pd.internal.font.encoding.BaseEncoding getFontEncoding() {
        return fontEncoding;
    }

    void setFontEncoding(com.belvovio.editor.internal.c.a.pd.internal.font.encoding.BaseEncoding value) {
        fontEncoding = value;
    }

    /**
     * Starts at 12; no method in this class assigns it.
     */
    protected int fontSize = 12;

    public final int getFontSize() {
        return fontSize;
    }

    /**
     * Boxed so a null state is possible, but the constructor turns null into true, so the
     * symbolic-font branches only run after something sets it to false.
     */
    protected Boolean symbolic;

    private GlyphNameParser cache;
    /**
     * Must run before getCharArray or getCharArrayWithGlyph reach a glyph name the glyph list does
     * not know, because those steps call the parser directly.
     */
    public final void initCache() {
        if (cache == null) {
            cache = new GlyphNameParser(this);
        }
    }

    protected boolean fallback;

    public final boolean isFallback() {
        return fallback;
    }

    public EncodingBase(DocumentHost host) {
        super(host);
        fallback = false;

        // The field has no initializer, so here it is still null and always becomes true.
        if (this.symbolic == null) {
            this.symbolic = true;
        }
    }

    @Override
    public GlyphKey[] getGlyphs(PageObject gtw, boolean isStandardEncoding) {
        GenericList<GlyphKey> glyphs = new GenericList<GlyphKey>();
        // Each UTF-16 char of the operand value is treated as one code, so each input char yields
        // exactly one glyph entry.
        for (int i = 0; i < gtw.getValue().length(); i++) {
            glyphs.addItem(getGlyphByCode(gtw.getValue().charAt(i), isStandardEncoding));
        }
        return (GlyphKey[]) glyphs.toArray(new GlyphKey[0]);
    }

    @Override
    public String decodeString(String s, boolean isLiteral, boolean isStandardEncoding) {
        // Only non-blank literal strings are checked for hex content; other input goes straight to
        // per-char mapping.
        if (isLiteral && NumberFormatter.isNonBlank(s)) {
            String trimmed = StringUtil.trimEnd(StringUtil.trimStart(s, new char[]{}), new char[]{});
            StringBuilder sb = new StringBuilder();
            int startIndex = 0;
            int twos = 1;

            // A hex-looking operand is rebuilt from digit pairs, e.g. "4142" becomes the two codes
            // 0x41 and 0x42.
            if (NumberFormatter.isHexNumber(trimmed)) {

                for (startIndex = 0; startIndex < trimmed.length(); startIndex += twos * 2) {
                    String buffer;
                    // When two or fewer digits remain, the rest of the string is taken, so an
                    // odd-length "414" ends with the single-digit chunk "4".
                    if (trimmed.length() > startIndex + (twos * 2)) {
                        buffer = StringUtil.substring(trimmed, startIndex, twos * 2);
                    } else {
                        buffer = StringUtil.substring(trimmed, startIndex);
                    }
                    // 515 parses the pair as hexadecimal digits
                    sb.append((char) Int32Helper.parse(buffer, 515));
                }

                s = sb.toString();
            }
        }

        // One code can map to several chars, so the output may be longer than s.
        ManagedStringBuilder sb2 = new ManagedStringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            sb2.append(getCharArray(s.charAt(i), isStandardEncoding));
        }

        // Post-processing sees the whole joined text, after every code has been mapped.
        TextPostProcessor.process(sb2);

        return sb2.toString();
    }

    @Override
    public char getChar(int b, boolean isStandardEncoding) {
        // Only the first char is kept, so the rest of a multi-char mapping is dropped.
        return getCharArray(b, isStandardEncoding)[0];
    }

    @Override
    public char[] getCharArray(int b, boolean isStandardEncoding) {
        // ToUnicode wins when it has ranges and any of these hold: the document has no text
        // options, their mode is not 1, or isUsingEncoding() returns false.
        if ((toUnicode != null) && (toUnicode.getMapping().getRanges().getCount() > 0) && ((host.getDocument().getTextOptions() == null) || (InternalHelper.getOptionsImpl(host.getDocument().getTextOptions()).getMode() != 1) || !isUsingEncoding())) {
            return CharArrayHelper.toCharArray(toUnicode.lookup((char) b), isStandardEncoding);
        }

        // Flag 4 of the font descriptor marks a symbolic font.
        if ((!symbolic) && TypeHelper.isInstanceOf(getPdfFont().getFontProgram(), EditableFont.class) &&
                getPdfFont().getFontDescriptor() != null &&
                (getPdfFont().getFontDescriptor().getFlags() & 4) != 0 &&
                ((EditableFont) getPdfFont().getFontProgram()).getTables().getPost() != null &&
                ((((EditableFont) getPdfFont().getFontProgram()).getTables().getPost().version != PostScriptTable.VERSION_3_0)
                        || (NumberFormatter.isNullOrEmpty(getPdfFont().getFontProgram().getPostScriptName())))) {
            // The code goes to a glyph and back to a char code through the font program's
            // encoding; a zero result falls through to the name lookup.
            GlyphKey glyphKey = getGlyph(b);
            char ch = (char) (int) getPdfFont().getFontProgram().getEncoding().getCharCode(glyphKey);
            if (ch != 0) {
                return new char[]{ch};
            }
        }

        if (getFontEncoding() != null) {
            String s = getFontEncoding().getName(b);
            char ch = GlyphList.getUnicode(s);
            if (ch != 0) {
                // If the glyph name maps to a control char and lists more Unicode values, a space
                // among the later values is preferred; otherwise the first value is returned.
                if (NumberFormatter.isControlChar(ch)) {
                    int n = GlyphList.getUnicodeCount(s);
                    if (n > 1) {
                        // In some texts the space symbol in control characters has no flag is_white_space.
                        for (int i = 1; i < n; i++) {
                            ch = GlyphList.getUnicode(s, i);
                            if (ch == ' ') {
                                return new char[]{ch};
                            }
                        }
                    }
                }

                return new char[]{ch};
            } else {
                // Names missing from the glyph list go to the parser from initCache; a zero result
                // falls through to ToUnicode.
                ch = cache.parseChar(s);
                if (ch != 0) {
                    return new char[]{ch};
                }
            }
        }

        // The second ToUnicode try has no range-count or mode condition, so it also covers empty
        // maps and the mode-1 case skipped above.
        if (toUnicode != null) {
            return CharArrayHelper.toCharArray(toUnicode.lookup((char) b), isStandardEncoding);
        }

        // The code itself is the last resort, e.g. 65 gives 'A'.
        return new char[]{(char) b};
    }

    /**
     * Subclasses can override this to false so that a ToUnicode map always takes precedence in
     * getCharArray and encodeChar.
     */
    protected boolean isUsingEncoding() {
        return true;
    }

    @Override
    public NamedOperatorList getGlyphPositions(PageObject gtw, boolean isStandardEncoding) {
        String text;
        // For hex strings the hex digits are decoded pairwise by decodeUtf16 instead of using
        // getValue().
        if (gtw.isHexEncoded()) {
            text = decodeUtf16(StringUtil.trimEnd(StringUtil.trimStart(((PdfString) gtw).getHexValue(), new char[]{}), new char[]{}));
        } else {
            text = gtw.getValue();
        }
        NamedOperatorList result = new NamedOperatorList();
        GenericList<CharacterData> texts = new GenericList<CharacterData>(gtw.getValue().length());
        ManagedStringBuilder sb = new ManagedStringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            CharacterData item = new CharacterData();
            item.setCharIndex(i);
            // The line index holds the raw code; getPositionedGlyphs uses the same value as its
            // cache key.
            item.setLineIndex((int) text.charAt(i));
            // One-element array used as an out-parameter for the glyph found during char mapping.
            GlyphKey[] glyphs = {null};
            char[] chars = getCharArrayWithGlyph(text.charAt(i), isStandardEncoding, glyphs);
            GlyphKey glyph = glyphs[0];
            // Multi-char results are stored as a char array and flag the whole result; single
            // chars go in the character slot.
            if (chars.length != 1) {
                item.setChars(chars);
                result.setEnabled(true);
            } else {
                item.setCharacter(chars[0]);
            }

            // A glyph is only filled in by the symbolic-font step, so the other steps rely on this
            // getGlyph fallback.
            if (glyph == null) {
                glyph = getGlyph((int) text.charAt(i));
            }

            final LongValue longValue = TypeHelper.asType(glyph, LongValue.class);
            // A LongValue whose low 32 bits are zero counts as missing, and the glyph is looked up
            // again from the first mapped char.
            if (longValue != null && (longValue.getValue() & 0xffff_ffffL) == 0) {
                glyph = getPdfFont().getFontProgram().getEncoding().getGlyph(chars[0]);
            }
            item.setFont(glyph);
            sb.append(chars);
            texts.addItem(item);
        }

        TextPostProcessor.process(sb);
        // The name holds the post-processed text, while the items keep the unprocessed per-code
        // records.
        result.setName(sb.toString());
        result.setItems(texts);
        return result;
    }

    @Override
    public NamedOperatorList getPositionedGlyphs(PageObject gtw, boolean isStandardEncoding, TwoLevelCache encoderCache) {
        String text;
        if (gtw.isHexEncoded()) {
            text = decodeUtf16(StringUtil.trimEnd(StringUtil.trimStart(((PdfString) gtw).getHexValue(), new char[]{}), new char[]{}));
        } else {
            text = gtw.getValue();
        }
        NamedOperatorList result = new NamedOperatorList();
        GenericList<CharacterData> texts = new GenericList<CharacterData>(gtw.getValue().length());
        ManagedStringBuilder sb = new ManagedStringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            CharacterData item = new CharacterData();
            item.setCharIndex(i);
            item.setLineIndex((int) text.charAt(i));

            // One cache per font keyed by code, so a repeated code reuses the record built the
            // first time it was seen.
            final SizeLimitedCache cache = encoderCache.get(getPdfFont());
            if (cache.getStorageView().containsKey(Integer.valueOf(item.getLineIndex()))) {
                CharacterData cachedItem = (CharacterData) cache.getStorageView().getValue(Integer.valueOf(item.getLineIndex()));
                // On a hit the metrics are copied and the glyph, width and chars are reused; null
                // chars means a single-char mapping.
                item.setMetrics(cachedItem.getMetrics().copy());
                item.setFont(cachedItem.getFont());
                item.setWidth(cachedItem.getWidth());
                item.setCharacter(cachedItem.getCharacter());
                if (cachedItem.getChars() == null) {
                    sb.append((char) item.getCharacter());
                } else {
                    result.setEnabled(true);
                    item.setChars(cachedItem.getChars());
                    sb.append(item.getChars());
                }
            } else {
                // On a miss this follows getGlyphPositions but has no zero-glyph retry; the new
                // item is then cached under its code.
                GlyphKey[] glyphs = {null};
                char[] chars = getCharArrayWithGlyph(text.charAt(i), isStandardEncoding, glyphs);
                GlyphKey glyph = glyphs[0];

                if (chars.length != 1) {
                    item.setChars(chars);
                    result.setEnabled(true);
                } else {
                    item.setCharacter(chars[0]);
                }

                if (glyph != null) {
                    item.setFont(glyph);
                } else {
                    item.setFont(getGlyph((int) text.charAt(i)));
                }

                sb.append(chars);
                cache.put(Integer.valueOf(item.getLineIndex()), item);
            }
            texts.addItem(item);
        }

        TextPostProcessor.process(sb);
        result.setName(sb.toString());
        result.setItems(texts);
        return result;
    }

    @Override
    public String encodeString(String text) {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // Each char is encoded by encodeChar and then converted, one output char per input
            // char.
            sb.append(TypeHelper.toChar(Integer.valueOf(TypeHelper.convertToInt(Character.valueOf(encodeChar(text.charAt(i))), 4)), 9));
        }

        return sb.toString();
    }

    @Override
    public char encodeChar(char g) {
        // This uses the same mode condition as getCharArray but not the range-count check, so any
        // ToUnicode map is reverse-looked-up first when the condition holds.
        if ((toUnicode != null) && (host.getDocument().getTextOptions() == null || InternalHelper.getOptionsImpl(host.getDocument().getTextOptions()).getMode() != 1 || !isUsingEncoding())) {
            return toUnicode.reverseLookup(g);
        }

        if (getFontEncoding() != null) {
            // Every glyph name listed for the char is tried except .notdef, and the first nonzero
            // code in the font encoding wins.
            int strIndex = GlyphList.getNameCount(g);
            if (strIndex > 0) {
                for (int i = 0; i < strIndex; i++) {
                    String charName = GlyphList.getName(g, i);
                    if (!".notdef".equals(charName)) {
                        char ch = (char) getFontEncoding().getCode(charName);
                        if (ch != 0) {
                            return ch;
                        }
                    }
                }
            }
        }

        // Reached only when the mode check above failed, meaning mode 1 with isUsingEncoding()
        // true.
        if (toUnicode != null) {
            return toUnicode.reverseLookup(g);
        }

        // 0 signals that no source could encode the char.
        return 0;
    }

    /**
     * Results go out through one-element arrays: the base encoding name and the Differences array.
     */
    public static void readEncoding(FontDictionary fontModel, String[] baseEncodingName, PdfArray2[] d) {
        // Both outputs start as null, so a missing Encoding key or an unsupported object type
        // leaves them null.
        baseEncodingName[0] = null;
        d[0] = null;

        if (fontModel.getDictionary().containsKey("Encoding")) {
            PdfObject encodingObject = fontModel.getDictionary().get("Encoding");
            if (encodingObject.isReference()) {
                encodingObject = encodingObject.asReference().resolve();
            }

            // A name sets only the base name, a dictionary can set both, and a bare array sets
            // only the differences.
            if (encodingObject.isName()) {
                baseEncodingName[0] = encodingObject.asName().getName();
            } else if (encodingObject.isDictionary()) {
                PdfDictionary encodingDictionary = encodingObject.asDictionary();
                if (encodingDictionary.containsKey("BaseEncoding")) {
                    baseEncodingName[0] = encodingDictionary.get("BaseEncoding").asName().getName();
                }

                if (encodingDictionary.containsKey("Differences")) {
                    d[0] = encodingDictionary.get("Differences").asArray();
                }
            } else if (encodingObject.isArray()) {
                d[0] = encodingObject.asArray();
            }
        }
    }

    static boolean isSymbolicFont(FontDictionary fontModel, int flags, BaseEncoding encoding) {
        // The flags are compared for equality, so only 1, 2 or 4 count; 6 gives false even for a
        // CidFontType1.
        return TypeHelper.isInstanceOf(fontModel, CidFontType1.class) && (flags == 2 || flags == 1 || flags == 4);
    }

    /**
     * Turns hex digits into chars two at a time, e.g. "0041" gives the two chars 0x00 and 0x41,
     * not one UTF-16 unit.
     */
    protected String decodeUtf16(String unicode) {
        int startIndex = 0;
        int twos = 1;
        ManagedStringBuilder sb = new ManagedStringBuilder();
        while (startIndex < unicode.length()) {
            String buffer;
            if (unicode.length() > startIndex + (twos * 2)) {
                buffer = StringUtil.substring(unicode, startIndex, twos * 2);
            } else {
                buffer = StringUtil.substring(unicode, startIndex);
            }

            // The index advances before parsing, so a trailing short chunk is still parsed once
            // and the loop ends.
            startIndex += twos * 2;
            // 515 parses the pair as hexadecimal digits
            sb.append((char) Int32Helper.parse(buffer, 515));
        }

        return sb.toString();
    }

    /**
     * Follows the same order as getCharArray and also reports a glyph through result[0], which is
     * null unless the symbolic-font step ran.
     */
    protected char[] getCharArrayWithGlyph(int b, boolean isStandardEncoding, GlyphKey[] result) {
        result[0] = null;
        if ((toUnicode != null) && (toUnicode.getMapping().getRanges().getCount() > 0) && ((host.getDocument().getTextOptions() == null) || (InternalHelper.getOptionsImpl(host.getDocument().getTextOptions()).getMode() != 1) || !isUsingEncoding())) {
            return CharArrayHelper.toCharArray(toUnicode.lookup((char) b), isStandardEncoding);
        }

        if ((!symbolic) && TypeHelper.isInstanceOf(getPdfFont().getFontProgram(), EditableFont.class) &&
                getPdfFont().getFontDescriptor() != null &&
                (getPdfFont().getFontDescriptor().getFlags() & 4) != 0 &&
                ((EditableFont) getPdfFont().getFontProgram()).getTables().getPost() != null &&
                ((((EditableFont) getPdfFont().getFontProgram()).getTables().getPost().version != PostScriptTable.VERSION_3_0)
                        || (NumberFormatter.isNullOrEmpty(getPdfFont().getFontProgram().getPostScriptName())))) {
            // Unlike getCharArray, this step keeps the glyph and returns the code itself as the
            // char; only code 0 falls through.
            result[0] = getGlyph(b);
            char ch = (char) b;
            if (ch != 0) {
                return new char[]{ch};
            }
        }

        if (getFontEncoding() != null) {
            String s = getFontEncoding().getName(b);
            char ch = GlyphList.getUnicode(s);
            if (ch != 0) {
                if (NumberFormatter.isControlChar(ch)) {
                    int n = GlyphList.getUnicodeCount(s);
                    if (n > 1) {
                        // In some texts the space symbol in control characters has no flag is_white_space.
                        for (int i = 1; i < n; i++) {
                            ch = GlyphList.getUnicode(s, i);
                            if (ch == ' ') {
                                return new char[]{ch};
                            }
                        }
                    }
                }

                return new char[]{ch};
            } else {
                ch = cache.parseChar(s);
                if (ch != 0) {
                    return new char[]{ch};
                }
            }
        }

        if (toUnicode != null) {
            return CharArrayHelper.toCharArray(toUnicode.lookup((char) b), isStandardEncoding);
        }

        return new char[]{(char) b};
    }
}
