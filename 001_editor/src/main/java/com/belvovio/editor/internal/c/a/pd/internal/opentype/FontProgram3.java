/*
 * Serves a Type 1 font whose parsed data sits in a FontDef. Names, style and the glyph list are
 * read from that FontDef, and a glyph outline is drawn by running the glyph's charstring through a
 * CharStringRunner into a new PageContent. The glyph table, the encoding and two metrics caches
 * are built on first use, each under its own lock object with a recheck inside the lock. The
 * public setters inherited from FontProgram throw, while package-private setters write straight
 * into the FontDef or its descriptor, so loading code must fill the FontDef before the lazy
 * members are first read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

public class FontProgram3 extends FontProgram {

    private FontDef fontDef;

    private CmapEncoding encoding;
    private GlyphTable glyphTable;
    private FontContext source;

    /**
     * Shared by every loadGlyph call: the glyph's bytes are appended before the run and moveBack
     * is called in a finally block, so the append is undone even when the runner throws.
     */
    private SegmentedByteBuffer buffer;

    /**
     * Created empty; getWidths returns this live list rather than a copy, so callers that fill it
     * change this font's own state.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Double> widths;

    private FontMetrics metricsCache;
    private FontMetrics encodingCache;

    /**
     * Each lazily built member has its own lock object, so building the glyph table never waits
     * while the encoding or a metrics cache is being built.
     */
    private Object tableLock = new Object();

    FontProgram3(FontContext source) {
        super();
        fontDef = new FontDef();
        buffer = new SegmentedByteBuffer();
        this.source = source;
        widths = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Double>();
    }

    FontDef getFontDef() {
        return fontDef;
    }

    void setFontDef(FontDef value) {
        fontDef = value;
    }

    com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Double> getWidths() {
        return widths;
    }

    @Override
    public FontFormat getFormat() {
        return FontFormat.Type1;
    }

    @Override
    public String getFamilyName() {
        return getFontDef().getDescriptor().getFamilyName();
    }

    @Override
    public void setFontFamily(String value) {
        throw new UnsupportedOperationException();
    }

    void setFamilyName(String value) {
        getFontDef().getDescriptor().setFamilyName(value);
    }

    @Override
    public String getPostScriptName() {
        return getFontDef().getPostScriptName();
    }

    @Override
    public void setFontName(String value) {
        throw new UnsupportedOperationException();
    }

    void setPostScriptName(String value) {
        getFontDef().setPostScriptName(value);
    }

    @Override
    public GlyphTableBase getGlyphTable() {
        // The unlocked check lets later calls skip the lock; the recheck inside it keeps a thread
        // that waited from replacing a table another thread has just built.
        if (glyphTable == null) {
            synchronized (tableLock) {
                if (glyphTable == null) {
                    glyphTable = new GlyphTable(this);
                }
            }
        }

        return glyphTable;
    }

    private Object glyphsLock = new Object();

    @Override
    public GlyphEncoding getEncoding() {
        if (encoding == null) {
            synchronized (glyphsLock) {
                if (encoding == null) {
                    encoding = new CmapEncoding(this);
                }
            }
        }

        return encoding;
    }

    /**
     * Returns null when the name is not in the FontDef's name index; otherwise the glyph id stored
     * for that name is loaded.
     */
    public PageContent getGlyphByName(String glyphName) {
        PageContent glyph = null;
        if (getFontDef().getGlyphTable().nameIndex.containsKey(glyphName))
            glyph = loadGlyph(getFontDef().getGlyphTable().nameIndex.get_Item(glyphName));
        return glyph;
    }

    public PageContent loadGlyph(long gid) {
        // The id is cast to int and used directly as an array index, so an id outside the glyph
        // array throws.
        GlyphEntry glyph = getFontDef().getGlyphTable().glyphs[(int) gid];
        final PageContent page = new PageContent();
        // The runner gets the whole CharStrings block while the buffer carries this glyph's own
        // bytes; the handler writes the outline into page.
        CharStringRunner runner = new CharStringRunner(getFontDef().getCharStrings().getBytes());
        runner.setHandler(new CharStringHandler(runner, this, page));

        try {
            buffer.append(glyph.getData());
            runner.run(buffer);
        } finally {
            buffer.moveBack();
        }

        loadState.update();
        return page;
    }

    /**
     * Glyph names and numeric ids both load, and any exception while loading becomes null; a key
     * of any other type falls past the try and throws GlyphNotSupportedException.
     */
    @Override
    public PageContent getGlyph(GlyphKey glyph) {
        GlyphName name = com.belvovio.editor.internal.c.a.pd.internal.utils.TypeCast.cast(glyph, GlyphName.class);
        try {
            if (name != null) {
                return getGlyphByName(name.getName());
            }

            LongValue index = com.belvovio.editor.internal.c.a.pd.internal.utils.TypeCast.cast(glyph, LongValue.class);
            if (index != null) {
                return loadGlyph(index.getValue());
            }
        } catch (Exception ex) {
            return null;
        }
        throw new GlyphNotSupportedException("Integer Glyph ID is not supported for this font type.");
    }

    @Override
    public GlyphKey[] getGlyphKeys() {
        // Stays null, rather than an empty array, when the FontDef has no glyph table or no glyph
        // array.
        GlyphKey[] keys = null;
        if (getFontDef().getGlyphTable() != null && getFontDef().getGlyphTable().glyphs != null) {
            keys = new GlyphKey[getFontDef().getGlyphTable().glyphs.length];
            int i = 0;
            for (GlyphEntry glyph : getFontDef().getGlyphTable().glyphs) {
                keys[i] = new GlyphName(glyph.getName());
                i++;
            }
        }
        return keys;
    }

    @Override
    public NameType getNameType() {
        return NameType.ASCIIStringName;
    }

    @Override
    public FontContext getFontContext() {
        return source;
    }

    @Override
    PdfCatalog createProgram() {
        if (this instanceof SubsetFont)
            throw new FontFormatException("Requested font type subsetting is not supported.");

        return new Type1FontProgram(this);
    }

    @Override
    public FontProgram convert(FontFormat targetFormat) {
        // Only TrueType is accepted as a target; any other format throws.
        if (targetFormat != FontFormat.TTF)
            throw new FontFormatException();

        return ElementFactory.getInstance().getFontFactory().createFont(this).load();
    }

    /**
     * Builds style bits from the descriptor: 2 for bold, 4 for italic or oblique, and 1 when
     * neither is found. For example, "Bold Oblique" gives 2|4 = 6, and "Regular" with an italic
     * angle of -12 gives 4. A null style name gives 1 even with a nonzero angle, because the angle
     * is only tested inside the name check.
     */
    private int getStyleFlags() {
        int flags = 0;
        String name = getFontDef().getDescriptor().getStyleName();
        double italicAngle = getFontDef().getDescriptor().getItalicAngle();

        if (name != null) {
            name = com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.toLowerCase(name);
            if (com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.indexOf(name, "bold") != -1) {
                flags |= 2;
            }

            if (italicAngle != 0 ||
                    com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.indexOf(name, "italic") != -1 ||
                    com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.indexOf(name, "oblique") != -1) {
                flags |= 4;
            }
        }

        if (flags == 0) {
            flags = 1;
        }

        return flags;
    }

    @Override
    public int getFlags() {
        return getStyleFlags();
    }

    @Override
    public int getGlyphCount() {
        // Unlike getGlyphKeys this has no null check, so it needs a FontDef whose glyph table is
        // loaded.
        return getFontDef().getGlyphTable().glyphs.length;
    }

    @Override
    public void setStyle(String value) {
        throw new UnsupportedOperationException();
    }

    void setStyleName(String value) {
        getFontDef().getDescriptor().setStyleName(value);
    }

    @Override
    public String getStyleName() {
        return getFontDef().getDescriptor().getStyleName();
    }

    private Object metricsLock = new Object();

    @Override
    public FontMetrics getMetricsCache() {
        // Both caches take their name from getPostScriptName when first built; a later
        // setPostScriptName does not rename a cache that already exists.
        if (metricsCache == null) {
            synchronized (metricsLock) {
                if (metricsCache == null) {
                    metricsCache = new FontMetrics(getPostScriptName());
                }
            }
        }

        return metricsCache;
    }

    @Override
    void setMetricsCache(FontMetrics fontMetrics) {
        metricsCache = fontMetrics;
    }

    private Object encodingLock = new Object();

    @Override
    public FontMetrics getEncodingCache() {
        if (encodingCache == null) {
            synchronized (encodingLock) {
                if (encodingCache == null) {
                    encodingCache = new FontMetrics(getPostScriptName());
                }
            }
        }

        return encodingCache;
    }

    @Override
    void setEncodingCache(FontMetrics fontMetrics) {
        encodingCache = fontMetrics;
    }
}
