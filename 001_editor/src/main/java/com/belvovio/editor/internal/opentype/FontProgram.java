/*
 * Loads, converts and writes fonts. loadFont decodes a font with the decoder for its type, then
 * reads the first four bytes of the first file and replaces the result with copy(0) when they
 * spell the 'OTTO' signature. copy builds a new TtfFont from this font's glyphs, character codes,
 * names and OS/2 metrics, writes it to memory and parses those bytes back. findGlyphs turns a
 * string into char map nodes, and writeTo passes the font to FontSaver. A logger and a subset-name
 * pattern are static and shared by all instances; each instance owns its own cache.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class FontProgram implements FontResolver
{
    public abstract FontInfo2 getSource();
    
    /**
     * A RuntimeException from decoding, from reading the signature or from converting is logged
     * together with a description of the font definition, then rethrown unchanged, so callers
     * still see the original error.
     */
    public static FontProgram loadFont(final FontInfo2 fontInfo) {
        try {
            FontProgram program = Decoder2.create(fontInfo.getFontType()).decode(fontInfo);
            // The signature is read at the position held by the first file's resource value, so
            // getFiles() must contain at least one file. The stream position is left just past
            // those four bytes.
            final SeekableStream stream = fontInfo.getFiles()[0].getResource().getSource();
            stream.setPosition((int)fontInfo.getFiles()[0].getResource().getValue());
            final byte[] fontType = new byte[4];
            stream.read(fontType, 0, 4);
            // fonts with the OTTO signature are rebuilt as format 0
            if ("OTTO".equals(TextEncodings.getAscii().getString(fontType, 0, 4))) {
                // copy casts this to TtfFont, so this branch only succeeds when the decoder
                // returned a TtfFont.
                program = program.copy(0);
            }
            return program;
        }
        catch (RuntimeException error) {
            LOG.logError(StringHelper.format("Could not create font. \r\nFont definition: \r\n{0}", new Object[] { FontDescriber.describeFont(fontInfo) }), error);
            throw error;
        }
    }
    
    /**
     * The resource is wrapped in a FontFile and loaded with the given index, so it goes through
     * the same signature check and error logging as loadFont.
     */
    public static FontProgram loadFontFromStream(final int index, final FontResource resource) {
        final FontFile stream = new FontFile(resource);
        return loadFont(new FontInfo2(index, stream));
    }
    
    /**
     * Only format 0 is accepted; any other value throws TextException before fontData or flags are
     * used.
     */
    public static FontProgram createSubset(final int fontFormat, final FontProgram fontData, final Flag flags) {
        if (fontFormat == 0) {
            return TtfFont.copyFont(fontData, flags);
        }
        throw new TextException();
    }
    
    @Override
    public void writeTo(final SeekableStream stream) {
        FontSaver.create(this, stream).save();
    }
    
    /**
     * The new TtfFont is built in memory and then round-tripped through bytes. The returned object
     * is what FontLoader parses from the serialized data at index 0, not ttf itself.
     */
    public FontProgram copy(final int fontFormat) {
        if (fontFormat != 0) {
            throw new TextException();
        }
        final TtfFont ttf = new TtfFont();
        final TtfFont self = (TtfFont)this;
        String fontName = self.getFontName();
        final String[] alternativeNames = self.getSymbolTable().getNames();
        // Keeps the longest of the font name and the symbol table names. The strict comparison
        // keeps the earlier name on a tie: 'Sans' against ['Sans Bold', 'Sans Book'] ends at 'Sans
        // Bold'.
        for (int i = 0; i < alternativeNames.length; ++i) {
            if (fontName.length() < alternativeNames[i].length()) {
                fontName = alternativeNames[i];
            }
        }
        ttf.setFullName(self.getName());
        ttf.setFontName(fontName);
        ttf.setStyle(self.getStyle());
        final Dictionary<Integer, Integer> glyphMap = new Dictionary<Integer, Integer>();
        // The glyph count comes from the low 16 bits of the loca table's flags, so it lies from 0
        // to 65535. Each character code is set at the index that addGlyph returns, which keeps
        // every glyph paired with its code even if the new indices differ. glyphMap records each
        // new index against its old index.
        for (int j = 0; j < (self.getFontData().getLocaTable().getFlags() & 0xFFFF); ++j) {
            final SmallInt key = new SmallInt(j);
            final GlyphOutline g = self.getGlyph(key);
            final char code = self.getCharMap().readChar(key);
            final int newIndex = ttf.addGlyph(g);
            ttf.getCharMap().setChar(newIndex, code);
            glyphMap.addItem(newIndex, j);
        }
        ttf.getFontData().getNameTable().setPlatformId(self.getFontData().getNameTable().getFormat());
        ttf.getFontData().getNameTable().setPlatformId(self.getFontData().getNameTable().getCount());
        ttf.getFontData().getNameTable().setFormat(self.getFontData().getNameTable().getStringOffset());
        ttf.getFontData().getNameTable().setCount(self.getFontData().getNameTable().getLanguageId());
        ttf.getFontData().getNameTable().setStringOffset(self.getFontData().getNameTable().getNameId());
        ttf.getFontData().getNameTable().setFormat(self.getFontData().getNameTable().getLength());
        ttf.getFontData().getNameTable().setCount(self.getFontData().getNameTable().getOffset());
        ttf.getFontData().getNameTable().setPlatformId(self.getFontData().getNameTable().getPlatformId());
        ttf.getFontData().getOs2Table().setUnits(self.getFontData().getOs2Table().getWeight());
        ttf.getFontData().getOs2Table().setCharSet(self.getFontData().getOs2Table().getFlags());
        ttf.getFontData().getOs2Table().setWeight(self.getFontData().getOs2Table().getStyle());
        ttf.getFontData().getOs2Table().setFlags(self.getFontData().getOs2Table().getRange());
        // From here on, each setter copies the OS/2 value of the same name from the source.
        ttf.getFontData().getOs2Table().setAvgCharWidth(self.getFontData().getOs2Table().getAvgCharWidth());
        ttf.getFontData().getOs2Table().setWeightClass(self.getFontData().getOs2Table().getWeightClass());
        ttf.getFontData().getOs2Table().setWidthClass(self.getFontData().getOs2Table().getWidthClass());
        ttf.getFontData().getOs2Table().setFsType(self.getFontData().getOs2Table().getFsType());
        ttf.getFontData().getOs2Table().setSubscriptXSize(self.getFontData().getOs2Table().getSubscriptXSize());
        ttf.getFontData().getOs2Table().setSubscriptYSize(self.getFontData().getOs2Table().getSubscriptYSize());
        ttf.getFontData().getOs2Table().setSubscriptXOffset(self.getFontData().getOs2Table().getSubscriptXOffset());
        ttf.getFontData().getOs2Table().setSubscriptYOffset(self.getFontData().getOs2Table().getSubscriptYOffset());
        ttf.getFontData().getOs2Table().setSuperscriptXSize(self.getFontData().getOs2Table().getSuperscriptXSize());
        ttf.getFontData().getOs2Table().setSuperscriptYSize(self.getFontData().getOs2Table().getSuperscriptYSize());
        ttf.getFontData().getOs2Table().setSuperscriptXOffset(self.getFontData().getOs2Table().getSuperscriptXOffset());
        ttf.getFontData().getOs2Table().setSuperscriptYOffset(self.getFontData().getOs2Table().getSuperscriptYOffset());
        ttf.getFontData().getOs2Table().setStrikeoutSize(self.getFontData().getOs2Table().getStrikeoutSize());
        ttf.getFontData().getOs2Table().setStrikeoutPosition(self.getFontData().getOs2Table().getStrikeoutPosition());
        ttf.getFontData().getOs2Table().setFsSelection(self.getFontData().getOs2Table().getFsSelection());
        ttf.getFontData().getOs2Table().setFirstCharIndex(self.getFontData().getOs2Table().getFirstCharIndex());
        ttf.getFontData().getOs2Table().setLastCharIndex(self.getFontData().getOs2Table().getLastCharIndex());
        ttf.getFontData().getOs2Table().setTypoAscender(self.getFontData().getOs2Table().getTypoAscender());
        ttf.getFontData().getOs2Table().setTypoDescender(self.getFontData().getOs2Table().getTypoDescender());
        ttf.getFontData().getOs2Table().setTypoLineGap(self.getFontData().getOs2Table().getTypoLineGap());
        ttf.getFontData().getOs2Table().setWinAscent(self.getFontData().getOs2Table().getWinAscent());
        ttf.getFontData().getOs2Table().setWinDescent(self.getFontData().getOs2Table().getWinDescent());
        ttf.getFontData().getOs2Table().setHeight(self.getFontData().getOs2Table().getHeight());
        ttf.getFontData().getOs2Table().setCapHeight(self.getFontData().getOs2Table().getCapHeight());
        final MemoryStream stream = new MemoryStream();
        ttf.writeTo(stream);
        final byte[] buf = stream.toArray();
        return (TtfFont)new FontLoader().decode(new FontInfo2(0, new ByteArrayStream(buf)));
    }
    
    static {
        // The error logger comes from the primary service's table. The pattern matches names made
        // of six uppercase letters, a '+' and the rest; 'ABCDEF+Serif' captures 'ABCDEF' and
        // 'Serif'.
        LOG = ServiceRegistry.getInstance().getPrimary().getTable();
        subsetNamePattern = new PatternMatcher("([A-Z]{6})\\+(.*)");
    }
    
    public abstract FontTableProvider getTableProvider();
    
    /**
     * The cache is created with the instance and never replaced, so every call returns the same
     * holder.
     */
    public final ContextHolder getCache() {
        return this.cache;
    }
    
    @Override
    public abstract CharMap getCharMap();
    
    /**
     * Looks up one char map node per char of str, so the result has exactly str.length() entries.
     * A high surrogate is first combined with the next char into one code point, so a high
     * surrogate must not be the last char or charAt throws.
     */
    @Override
    public ValueObject[] findGlyphs(final String str) {
        final List<ValueObject> nodes = new List<ValueObject>();
        for (int i = 0; i < str.length(); ++i) {
            nodes.addItem(this.getCharMap().getNode(CharHelper.isHighSurrogate(str.charAt(i)) ? CharHelper.toCodePoint(str.charAt(i), str.charAt(i + 1)) : str.charAt(i)));
        }
        return (ValueObject[])nodes.toArray(new ValueObject[0]);
    }
    
    private static final ErrorSink LOG;
    private final ContextHolder cache = new ContextHolder();
    private static final PatternMatcher subsetNamePattern;
}
