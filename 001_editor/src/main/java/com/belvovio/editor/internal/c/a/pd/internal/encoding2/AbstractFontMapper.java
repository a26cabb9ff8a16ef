/*
 * Maps character codes from a font's encoding to text characters, and leaves glyph lookup and
 * glyph positioning to subclasses. The constructor stores the font and immediately runs
 * initialize, which builds a character map wrapper from the font's encoding data when there is
 * any. Every decode path goes through that wrapper, or passes codes through unchanged when it is
 * null. Encoding in the string and char direction is refused with NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding2;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.EncodingFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.NamedOperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.TwoLevelCache;
import com.belvovio.editor.internal.c.a.pd.internal.fontencoding.CharUtil;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.FontFactory;
import com.belvovio.editor.internal.c.a.pd.internal.graphics5.CharacterMapAdapter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;

public abstract class AbstractFontMapper implements GlyphEncoding, TextSegmenter {
    protected CharacterMapAdapter cmap;
    /**
     * The host passed to the constructor, cast to FontDictionary; a host of another type fails
     * with ClassCastException at construction.
     */
    protected FontDictionary source;

    public AbstractFontMapper(DocumentHost font) {
        this.source = (FontDictionary) font;
        // Runs before any subclass constructor body, so an override of initialize cannot rely on
        // fields that the subclass sets in its own constructor.
        this.initialize();
    }

    @Override
    public FontDictionary getPdfFont() {
        return this.source;
    }

    @Override
    public void initialize() {
        // The font must also be an EncodingFont for this cast; with no encoding data cmap stays
        // null and decoding becomes the identity.
        if (((EncodingFont)this.getPdfFont()).getEncodingData() != null)
            this.cmap = FontFactory.createEncodingWrapper(((EncodingFont)this.getPdfFont()).getEncodingData());
    }

    @Override
    public GlyphKey[] getGlyphsOf(PageObject o) {
        return this.getGlyphs(o, false);
    }

    @Override
    public GlyphKey getGlyph(int c) {
        return this.getGlyphByCode(c, false);
    }

    @Override
    public abstract GlyphKey[] getGlyphs(PageObject o, boolean disregardXyzY);

    @Override
    public abstract GlyphKey getGlyphByCode(int c, boolean disregardXyzY);

    @Override
    public String decodeString(String value, boolean processSpaceCharacters, boolean extendedEncoding) {
        // Neither flag is used here; with no cmap the input string is returned as is.
        return (this.cmap != null) ? this.cmap.decode(value) : value;
    }

    @Override
    public void applyTextItems(PageObject o, boolean disregardXyzY) {
        PdfString value = TypeHelper.castTo(o, PdfString.class);
        if (value == null) return;

        value.getFormattedValue(disregardXyzY);
    }

    @Override
    public char getChar(int charCode, boolean processSpaceCharacters) {
        // Keeps only the first char that CharUtil produces. The code is cut to 16 bits first, so
        // 0x10041 is looked up as 0x0041, and without a cmap 65 comes back as 'A'.
        return this.cmap != null ? CharUtil.toChars(this.cmap.mapChar((char) charCode), processSpaceCharacters)[0] : (char) charCode;
    }

    @Override
    public char[] getCharArray(int charCode, boolean processSpaceCharacters) {
        return this.cmap != null ? CharUtil.toChars(this.cmap.mapChar((char) charCode), processSpaceCharacters) : new char[] {
                (char)charCode
        };
    }

    @Override
    public abstract NamedOperatorList getGlyphPositions(PageObject source, boolean disregardXyzY);

    @Override
    public abstract NamedOperatorList getPositionedGlyphs(PageObject source, boolean disregardXyzY, TwoLevelCache cache);

    @Override
    public String encodeString(String str) {
        throw new NotSupportedException();
    }

    @Override
    public String decodeText(String text, boolean processSpaceCharacters, boolean extendedEncoding) {
        return this.decodeString(text, processSpaceCharacters, extendedEncoding);
    }

    @Override
    public char encodeChar(char ch) {
        throw new NotSupportedException();
    }

    @Override
    public char decodeChar(char charCode){
        return this.getChar(charCode, false);
    }

    @Override
    public char[] encodeCharArray(char charCode){
        // Gives the same result as getCharArray with processSpaceCharacters false, so a code is
        // mapped to its decoded chars here.
        return this.getCharArray(charCode, false);
    }
}
