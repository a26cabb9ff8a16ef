package com.belvovio.editor.internal.core.engine.graphics.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * CFF font. Names are assigned only through the package-private setters during parsing; the public
 * setters always throw. Most members read the top font context, so they need it set first.
 */
public class CffFontImpl extends Font2 {
    private String subfamilyName;
    private String familyName;
    private String fullName;
    private FontContext fontContext;
    private FontContext[] fontContexts;
    private List<java.lang.Integer> glyphCodes;
    private int weight;
    private CffFontMetrics metrics;
    private CffIndexSet indexSet;
    private CffCharMap charMap;
    private FontRecord fontRecord;
    private LocaleNameMap fontName;
    private LocaleNameMap uniqueName;

    /**
     * Lock object for thread synchronization during initialization of {@link #fontName}.
     */
    private Object fontNameLock = new Object();
    /**
     * Lock object for thread synchronization during initialization of {@link #uniqueName}.
     */
    private Object uniqueNameLock = new Object();

    /**
     * Initializes a new instance of the {@link CffFontImpl} class.
     */
    CffFontImpl(FontRecord fontRecord) {
        this.metrics = new CffFontMetrics(this);
        this.indexSet = new CffIndexSet();
        this.charMap = new CffCharMap(this);

        this.fontRecord = fontRecord;
        this.weight = 0;
        this.glyphCodes = new List<java.lang.Integer>();
    }

    CffIndexSet getIndexSet() {
        return this.indexSet;
    }

    /**
     * Gets or sets the font contexts array.
     */

    FontContext[] getFontContexts() {
        return this.fontContexts;
    }

    void setFontContexts(FontContext[] value) {
        this.fontContexts = value;
    }

    /**
     * Gets or sets font context of font.
     */

    FontContext getFontContext() {
        return this.fontContext;
    }

    void setFontContext(FontContext value) {
        this.fontContext = value;
    }

    List<java.lang.Integer> getGlyphCodes() {
        return this.glyphCodes;
    }

    /**
     * Gets that font format.
     */
    @Override
    public FontFormat2 getType() {
        return FontFormat2.CFF;
    }

    /**
     * Gets family name.
     */
    @Override
    public String getFamilyName() {
        return this.familyName;
    }

    @Override
    public void setFamilyName(String value) {
        throw new UnsupportedOperationException();
    }

    void setFamilyNameInternal(String value) {
        this.familyName = value;
    }

    /**
     * Gets subfamily name.
     */
    @Override
    public String getSubfamilyName() {
        return this.subfamilyName;
    }

    @Override
    public void setSubfamilyName(String value) {
        throw new UnsupportedOperationException();
    }

    void setSubfamilyNameInternal(String value) {
        this.subfamilyName = value;
    }

    @Override
    public LocaleNameMap getFontName() {


        // Lock plus second check keeps concurrent callers from each building a map. The map is
        // built from the subfamily name, or from an empty string when that is null.
        if (this.fontName == null) {
            synchronized (this.fontNameLock) {
                if (this.fontName == null) {
                    this.fontName = new LocaleNameMap(this.getSubfamilyName() != null ? this.getSubfamilyName() : StringHelper.EMPTY);
                }
            }
        }
        return this.fontName;
    }

    @Override
    void setFontName(LocaleNameMap value) {
        this.fontName = value;
    }

    @Override
    public LocaleNameMap getUniqueName() {

        if (this.uniqueName == null) {
            synchronized (this.uniqueNameLock) {
                if (this.uniqueName == null) {
                    // Built from the subfamily name, the same source as the font name.
                    this.uniqueName = new LocaleNameMap(this.getSubfamilyName() != null ? this.getSubfamilyName() : StringHelper.EMPTY);
                }
            }
        }
        return this.uniqueName;
    }

    @Override
    void setUniqueName(LocaleNameMap value) {
        this.uniqueName = value;
    }

    /**
     * Gets full font name.
     */
    @Override
    public String getFullName() {
        return this.fullName;
    }

    @Override
    public void setFullName(String value) {
        throw new UnsupportedOperationException();
    }

    /**
     * Weight is derived from the full name, so it stays 0 until this setter runs.
     */
    void setFullNameInternal(String value) {
        this.fullName = value;
        this.weight = getStyleFlags(this.fullName);
    }

    /**
     * Gets weight of the font.
     */
    @Override
    public int getWeight() {
        return this.weight;
    }

    /**
     * Gets value indicating whether font info is available.
     */
    public boolean hasFontInfo() {
        return this.getFontContext().getFontInfo().isEnabled();
    }

    /**
     * Gets count of glyphs.
     */
    @Override
    public int getGlyphCount() {
        return this.getFontContext().getGlyphs().getCount();
    }

    /**
     * Obtain metric information about this font.
     */
    @Override
    public Drawable getMetrics() {
        return this.metrics;
    }

    /**
     * Character map of this font.
     */
    @Override
    public FontMetrics2 getCharMap() {
        return this.charMap;
    }

    /**
     * Type of indexes of glyphs used by this font.
     */
    @Override
    public GlyphIndexType getIndexType() {
        return GlyphIndexType.Int32Index;
    }

    /**
     * Gets description of this font.
     */
    @Override
    public FontRecord getDescription() {
        return this.fontRecord;
    }

    @Override
    FontReader createReader() {
        return new LazyFontProxy(this);
    }

    /**
     * Gets glyph info for selected glyph.
     *
     * @param glyphNumber Glyph reference.
     * @return Glyph info for selected glyph.
     */
    @Override
    public PathObject getGlyphInfo(CoverageTable glyphNumber) {
        // LongObject keys select by index and GlyphName keys by name. Any other key type throws.
        // An unknown name returns null rather than throwing.
        LongObject code = TypeHelper.asType(glyphNumber, LongObject.class);
        if (code != null) {
            return getGlyphByIndex(code.getValue());
        } else {
            GlyphName name = TypeHelper.asType(glyphNumber, GlyphName.class);
            if (name != null) {
                return getGlyphByName(name.getName());
            }
        }
        throw new FontNotSupportedException("String name Glyph ID is not supported for this font type.");
    }

    /**
     * Gets glyph info for specified glyph selected by glyph name.
     *
     * @param glyphName Name of the glyph.
     * @return Path object approximating glyph.
     */
    public PathObject getGlyphByName(String glyphName) {
        int glyphIndex = getGlyphIndex(glyphName);

        if (glyphIndex != -1) {
            return getGlyphByIndex(glyphIndex);
        }
        return null;
    }

    /**
     * Obtains index of glyph with specified name.
     *
     * @param glyphName Name of the glyph.
     * @return Index of glyph or -1 if no glyph was found.
     */
    int getGlyphIndex(String glyphName) {
        // Returns -1 when the char map is not a CffCharMap or the name is absent. The name maps to
        // a code, the code is narrowed to a char, and that char maps to a glyph id.
        CffCharMap charMap1 = TypeHelper.asType(this.getCharMap(), CffCharMap.class);
        if (charMap1 != null) {
            KeyIndexMap nameToCode = charMap1.getNameToCodeMap();
            if (nameToCode.containsKey(glyphName)) {
                return (int) ((LongObject) this.getCharMap().getGlyphId((char) nameToCode.getValue(glyphName))).getValue();
            }
        }
        return -1;
    }

    /**
     * Gets glyph info for specified glyph selected by index.
     *
     * @param glyphIndex Index of the glyph.
     * @return Path object approximating glyph.
     */
    public PathObject getGlyphByIndex(long glyphIndex) {
        int subrIndex = 0;
        int length = 0;
        double charset = 0;
        FontContext context = this.getFontContext();

        // With sub-contexts, the hint byte for this glyph picks one, read as unsigned. A selector
        // past the array end falls back to the top context.
        if (this.fontContexts != null && this.fontContexts.length != 0) {
            byte subrId = this.getFontContext().getHints().byteAt((int) glyphIndex);
            if ((subrId & 0XFF) < this.fontContexts.length) {
                context = this.fontContexts[subrId & 0XFF];
            }
        }

        charset = FontContextUtil.getFontCharset(context);

        // One-element arrays carry the offset and length back out of findRunLength.
        int[] SubrOffset = {subrIndex};
        int[] SubrLength = {length};

        EncodedBlock glyphBlock = context.getGlyphs();
        glyphBlock.findRunLength((int) glyphIndex, SubrOffset, SubrLength);
        final int glyphsOffset = SubrOffset[0];
        final int glyphsLength = SubrLength[0];
        // The glyph bytes and the parser depth both come from the selected context, not
        // necessarily the top one.
        CharStringParser tableReader = new CharStringParser(context.getFontInfo().getDepth());

        final PathObject pathObject = new PathObject();

        // Create glyph node
        GlyphPathBuilder writer = new GlyphPathBuilder(tableReader, this, context, pathObject);
        tableReader.setListener(writer);
        writer.getState().setCharset(charset);
        tableReader.execute(new ByteRange(glyphBlock.getData(), glyphsOffset, glyphsLength));

        this.fontOperations.update();

        return pathObject;
    }

    @Override
    public CoverageTable[] getAllGlyphs() {
        // Glyph references are the indexes 0 to count-1. The array is empty when the font has no
        // glyphs.
        CoverageTable[] glyphIDs = new CoverageTable[this.getFontContext().getGlyphs().getCount()];
        int index = 0;

        for (int i = 0; i < this.getFontContext().getGlyphs().getCount(); i++) {
            glyphIDs[index] = new LongObject(i);
            index++;
        }
        return glyphIDs;
    }

    /**
     * Transforms font to another format.
     *
     * @param type Required new type.
     * @return New font of specified type, describing same glyph set.
     */
    @Override
    public Font2 toFormat(FontFormat2 type) {
        // TTF is the only target format; every other format throws.
        if (type != FontFormat2.TTF) {
            throw new UnsupportedFontException();
        }

        return FontConverterFactory.getInstance().getTrueTypeFactory().createSaver(this).convert();
    }

    int[] getKerningIndexes() {
        return this.getFontContext().getKerning().getIndexes();
    }

    double getKerningWidth(int index) {
        // Returns -1 for a negative index or one past the kerning values.
        if (index < 0 || this.getFontContext().getKerning().getValues().length <= index) {
            return -1;
        }
        // The kerning value is used as a glyph index, and that glyph's horizontal offset is
        // returned.
        return this.getGlyphByIndex((long) TypeHelper.toLong(Integer.valueOf(this.getFontContext().getKerning().getValues()[index]), 8)).getOffsetX();
    }
}
