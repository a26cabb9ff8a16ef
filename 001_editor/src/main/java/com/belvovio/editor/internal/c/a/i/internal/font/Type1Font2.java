/*
 * Presents a parsed Type 1 font through the Font2 interface, reading names, style and glyph data
 * from a FontInfo3 record. Metrics, the character map and both name maps are built lazily on first
 * request, each under its own lock object. Glyphs are found by name through the glyph list's name
 * index or by position in its entries. Each outline comes from running the glyph's bytes through a
 * painter and interpreter into a new PathObject. The public name setters refuse changes, and the
 * package-private store methods write into FontInfo3 instead.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class Type1Font2 extends Font2 {
    private FontInfo3 fontInfo;
    private Type1Encoding cmap;
    private Type1FontMetrics metrics;
    private FontDescription source;
    /**
     * One buffer shared by every getGlyphAt call on this font.
     */
    private SegmentStack tokenBuffer;
    private List<Double> widths;
    private LocaleNameMap descriptor;
    private LocaleNameMap altDescriptor;
    private Object descriptorLock = new Object();
    private Object altDescriptorLock = new Object();
    private Object cmapLock = new Object();
    private Object metricsLock = new Object();

    Type1Font2(FontDescription source) {
        this.fontInfo = new FontInfo3();
        this.tokenBuffer = new SegmentStack();
        this.source = source;
        widths = new List<Double>();
    }

    FontInfo3 getFontInfo() {
        return this.fontInfo;
    }

    void setFontInfo(FontInfo3 info) {
        this.fontInfo = info;
    }

    List<Double> getWidths() {
        return widths;
    }


    @Override
    public FontFormat2 getType() {
        return FontFormat2.Type1;
    }

    @Override
    public String getFamilyName() {
        return getFontInfo().getFontDict().getFamilyName();
    }

    /**
     * Rejects outside changes; storeFamilyName writes the font dictionary field that getFamilyName
     * reads.
     */
    @Override
    public void setFamilyName(String value) {
        throw new UnsupportedOperationException();
    }

    void storeFamilyName(String value) {
        getFontInfo().getFontDict().setFamilyName(value);
    }


    @Override
    public String getSubfamilyName() {
        return getFontInfo().getFontName();
    }

    @Override
    public void setSubfamilyName(String value) {
        throw new UnsupportedOperationException();
    }

    void storeFontName(String value) {
        getFontInfo().setFontName(value);
    }

    @Override
    public LocaleNameMap getFontName() {
        // Built once from the current subfamily name, so a later storeFontName does not change a
        // map already created.
        if (descriptor == null) {
            synchronized (descriptorLock) {
                if (descriptor == null) {
                    descriptor = new LocaleNameMap(getSubfamilyName());
                }
            }
        }
        return descriptor;
    }

    @Override
    void setFontName(LocaleNameMap value) {
        descriptor = value;
    }


    @Override
    public LocaleNameMap getUniqueName() {
        // Built the same way as getFontName but kept in a separate field with its own lock, so
        // setUniqueName replaces only this map.
        if (altDescriptor == null) {
            synchronized (altDescriptorLock) {
                if (altDescriptor == null) {
                    altDescriptor = new LocaleNameMap(getSubfamilyName());
                }
            }
        }
        return altDescriptor;
    }

    @Override
    void setUniqueName(LocaleNameMap value) {
        altDescriptor = value;
    }


    @Override
    public String getFullName() {
        return getFontInfo().getFontDict().getStyleName();
    }

    @Override
    public void setFullName(String value) {
        throw new UnsupportedOperationException();
    }

    void storeStyleName(String value) {
        getFontInfo().getFontDict().setStyleName(value);
    }


    @Override
    public int getWeight() {
        return computeStyleFlags();
    }

    @Override
    public int getGlyphCount() {
        return getFontInfo().getGlyphList().entries.length;
    }


    @Override
    public Drawable getMetrics() {
        if (metrics == null) {
            synchronized (metricsLock) {
                if (metrics == null) {
                    metrics = new Type1FontMetrics(this);
                }
            }
        }
        return metrics;
    }


    @Override
    public FontMetrics2 getCharMap() {
        if (cmap == null) {
            synchronized (cmapLock) {
                if (cmap == null) {
                    cmap = new Type1Encoding(this);
                }
            }
        }
        return cmap;
    }


    public PathObject getGlyphByName(String glyphName) {
        PathObject glyphInfo = null;
        // Null when the name is not indexed; otherwise the index value is the entry position
        // passed to getGlyphAt.
        if (getFontInfo().getGlyphList().nameIndex.containsKey(glyphName)) {
            glyphInfo = getGlyphAt(getFontInfo().getGlyphList().nameIndex.get_Item(glyphName));
        }
        return glyphInfo;
    }


    public PathObject getGlyphAt(long index) {
        GlyphEntry glyph = getFontInfo().getGlyphList().entries[((int) index)];
        PathObject pathObj = new PathObject();
        // runStep gives the painter an interpreter that writes outline data into pathObj, the
        // object this method returns.
        Type1GlyphPainter painter = new Type1GlyphPainter(getFontInfo().getSubrTable().getBounds());
        painter.runStep(new CharStringInterpreter(painter, this, pathObj));
        try {
            tokenBuffer.push(glyph.getBytes());
            painter.paint(tokenBuffer);
        } finally {
            // Popping in finally keeps tokenBuffer balanced when painting throws, so the next
            // glyph starts from the same stack depth.
            tokenBuffer.pop();
        }
        GlyphLoadMonitor.onGlyphLoaded();
        return pathObj;
    }


    @Override
    public PathObject getGlyphInfo(CoverageTable token) {
        // Any exception from either lookup, such as an index past the entries, yields null; a
        // token of another type reaches the GlyphIdException below, which is outside the try.
        GlyphName glyphName = TypeHelper.as(token,GlyphName.class);
        try {
            if (glyphName != null) {
                return getGlyphByName(glyphName.getName());
            }
            LongObject intTocken = TypeHelper.as(token,LongObject.class);
            if (intTocken != null) {
                return getGlyphAt(intTocken.getValue());
            }
        } catch (java.lang.Exception ex) {
            return null;
        }
        throw new GlyphIdException("Integer Glyph ID is not supported for this font type.");
    }

    @Override
    public CoverageTable[] getAllGlyphs() {
        // Null when the glyph list or its entries are missing; otherwise one GlyphName per entry,
        // in entry order.
        CoverageTable[] result = null;
        if (getFontInfo().getGlyphList() != null
                && getFontInfo().getGlyphList().entries != null) {
            result = new CoverageTable[getFontInfo().getGlyphList().entries.length];
            int i = 0;
            for (GlyphEntry glyph : getFontInfo().getGlyphList().entries) {
                result[i] = new GlyphName(glyph.getName());
                i++;
            }
        }
        return result;
    }

    @Override
    public NameEncoding getIndexType() {
        return NameEncoding.ASCIIStringName;
    }

    @Override
    public FontDescription getDescription() {
        return source;
    }

    @Override
    FontFileReader createReader() {
        // MetricFont instances cannot be read for subsetting; other fonts get a
        // CachingFontWrapper.
        if (this instanceof MetricFont) {
            throw new UnsupportedFontException("Requested font type subsetting is not supported.");
        } else {
            return new CachingFontWrapper(this);
        }
    }

    @Override
    public Font2 toFormat(FontFormat2 fontType) {
        // TTF is the only accepted target; the factory's converter builds it from this font.
        if (fontType != FontFormat2.TTF) {
            throw new UnsupportedFontException();
        }
        return FontFactory.getInstance().getConverter().convert(this).build();
    }

    // 1 = regular, 2 = bold, 4 = italic
    private int computeStyleFlags() {
        // Example: a style name containing bold with italic angle -12 gives 2 | 4 = 6; a null
        // style name gives 1 even with a nonzero angle, because the angle is only tested inside
        // the null check.
        int flags = 0;
        String styleName = getFontInfo().getFontDict().getStyleName();
        double italicAngle = getFontInfo().getFontDict().getItalicAngle();
        if (styleName != null) {
            // Both checks are substring searches of the normalized name, so the word counts
            // anywhere in it.
            styleName = StringHelper.normalize(styleName);
            if (StringHelper.indexOf(styleName, "bold") != -1) {
                flags |= 2;
            }
            if ((italicAngle != 0) || (StringHelper.indexOf(styleName, "italic") != -1) || (StringHelper.indexOf(styleName, "oblique") != -1)) {
                flags |= 4;
            }
        }
        if (flags == 0) {
            flags = 1;
        }
        return flags;
    }
}
