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
     * Decodes the font with the decoder chosen by its type. It then peeks at the first four bytes
     * at the first file's table offset. Errors are logged with a description of the font and
     * rethrown unchanged.
     */
    public static FontProgram loadFont(final FontInfo2 fontInfo) {
        try {
            FontProgram program = Decoder2.create(fontInfo.getFontType()).decode(fontInfo);
            final SeekableStream stream = fontInfo.getFiles()[0].getResource().getSource();
            stream.setPosition((int)fontInfo.getFiles()[0].getResource().getValue());
            final byte[] fontType = new byte[4];
            stream.read(fontType, 0, 4);
            // fonts with the OTTO signature are rebuilt as format 0
            if ("OTTO".equals(TextEncodings.getAscii().getString(fontType, 0, 4))) {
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
     * Wraps the resource in a stream and loads the font at the given index.
     */
    public static FontProgram loadFontFromStream(final int index, final FontResource resource) {
        final FontFile stream = new FontFile(resource);
        return loadFont(new FontInfo2(index, stream));
    }
    
    /**
     * Only format 0 is supported; any other format throws TextException.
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
     * Only format 0 is accepted. The receiver must be a TtfFont because of the cast below.
     */
    public FontProgram copy(final int fontFormat) {
        if (fontFormat != 0) {
            throw new TextException();
        }
        final TtfFont ttf = new TtfFont();
        final TtfFont self = (TtfFont)this;
        String fontName = self.getFontName();
        final String[] alternativeNames = self.getSymbolTable().getNames();
        // Keeps the longest name. On equal length the earlier name stays.
        for (int i = 0; i < alternativeNames.length; ++i) {
            if (fontName.length() < alternativeNames[i].length()) {
                fontName = alternativeNames[i];
            }
        }
        ttf.setFullName(self.getName());
        ttf.setFontName(fontName);
        ttf.setStyle(self.getStyle());
        final Dictionary<Integer, Integer> glyphMap = new Dictionary<Integer, Integer>();
        // Glyph count is read as unsigned 16-bit. Each glyph is copied with its character under
        // the index the new font assigns.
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
        ttf.getFontData().getPostTable().setEntry1(self.getFontData().getPostTable().getEntry1());
        ttf.getFontData().getPostTable().setEntry1(self.getFontData().getPostTable().getEntry2());
        ttf.getFontData().getPostTable().setEntry2(self.getFontData().getPostTable().getEntry3());
        ttf.getFontData().getPostTable().setEntry3(self.getFontData().getPostTable().getEntry4());
        ttf.getFontData().getPostTable().setEntry2(self.getFontData().getPostTable().getEntry5());
        ttf.getFontData().getPostTable().setEntry3(self.getFontData().getPostTable().getEntry6());
        ttf.getFontData().getPostTable().setEntry4(self.getFontData().getPostTable().getEntry7());
        ttf.getFontData().getPostTable().setEntry5(self.getFontData().getPostTable().getEntry8());
        ttf.getFontData().getPostTable().setEntry6(self.getFontData().getPostTable().getEntry9());
        ttf.getFontData().getPostTable().setEntry7(self.getFontData().getPostTable().getEntry10());
        ttf.getFontData().getPostTable().setEntry8(self.getFontData().getPostTable().getEntry11());
        ttf.getFontData().getPostTable().setEntry9(self.getFontData().getPostTable().getEntry12());
        ttf.getFontData().getPostTable().setEntry10(self.getFontData().getPostTable().getEntry13());
        ttf.getFontData().getPostTable().setEntry11(self.getFontData().getPostTable().getEntry14());
        ttf.getFontData().getPostTable().setEntry4(self.getFontData().getPostTable().getEntry15());
        ttf.getFontData().getPostTable().setEntry5(self.getFontData().getPostTable().getEntry16());
        ttf.getFontData().getPostTable().setEntry6(self.getFontData().getPostTable().getEntry17());
        ttf.getFontData().getPostTable().setEntry12(self.getFontData().getPostTable().getEntry18());
        ttf.getFontData().getPostTable().setEntry13(self.getFontData().getPostTable().getEntry19());
        ttf.getFontData().getPostTable().setEntry14(self.getFontData().getPostTable().getEntry20());
        ttf.getFontData().getPostTable().setEntry7(self.getFontData().getPostTable().getEntry21());
        ttf.getFontData().getPostTable().setEntry8(self.getFontData().getPostTable().getEntry22());
        ttf.getFontData().getPostTable().setEntry25(self.getFontData().getPostTable().getEntry23());
        ttf.getFontData().getPostTable().setEntry26(self.getFontData().getPostTable().getEntry24());
        // The copy is written out and parsed again, so the result is a font loaded from its own
        // serialized bytes.
        final MemoryStream stream = new MemoryStream();
        ttf.writeTo(stream);
        final byte[] buf = stream.toArray();
        return (TtfFont)new FontLoader().decode(new FontInfo2(0, new ByteArrayStream(buf)));
    }
    
    static {
        LOG = ServiceRegistry.getInstance().getPrimary().getTable();
        // Matches a six-capital prefix and a plus sign; "ABCDEF+Name" captures "Name" in group 2.
        subsetNamePattern = new PatternMatcher("([A-Z]{6})\\+(.*)");
    }
    
    public abstract FontTableProvider getTableProvider();
    
    /**
     * One holder per instance, created with the object.
     */
    public final ContextHolder getCache() {
        return this.cache;
    }
    
    @Override
    public abstract CharMap getCharMap();
    
    @Override
    public ValueObject[] findGlyphs(final String str) {
        final List<ValueObject> nodes = new List<ValueObject>();
        for (int i = 0; i < str.length(); ++i) {
            // A high surrogate is looked up together with the char after it as one supplementary
            // code point.
            nodes.addItem(this.getCharMap().getNode(CharHelper.isHighSurrogate(str.charAt(i)) ? CharHelper.toCodePoint(str.charAt(i), str.charAt(i + 1)) : str.charAt(i)));
        }
        return (ValueObject[])nodes.toArray(new ValueObject[0]);
    }
    
    private static final ErrorSink LOG;
    private final ContextHolder cache = new ContextHolder();
    private static final PatternMatcher subsetNamePattern;
}
