/*
 * Holds font-wide metrics for a FontProgram2: name and style strings, vertical metrics and flags
 * set from outside, plus a bounding box, font matrix and units per em that are worked out on first
 * use. Those three come from the font's glyph program, except for MetricFont, whose getGlyphs
 * throws; there fixed defaults are used instead. Each derived value is built once under its lock
 * with a double null or zero check.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ItemNode extends FontMetricsBase {
    private FontProgram2 font;
    private long unitsPerEm3;
    private DoubleRect bounds;
    private AffineMatrix2 horizontalMetrics;
    /**
     * getMetricsSource and getLength both lock on boundsLock, while getFormat locks on
     * metricsLock.
     */
    private Object boundsLock = new Object();
    private Object metricsLock = new Object();
    private String fontName;

    public final String getFontName() {
        return this.fontName;
    }

    public final void setFontName(String fontName) {
        this.fontName = fontName;
    }

    private String styleName;
    private String uniqueId;
    private double ascender;
    private double descender;
    private double lineGap;
    private double typoAscender;
    private double typoDescender;
    private String familyName;
    private String weight;
    private double italicAngle;
    private double underlinePosition;
    private double underlineThickness;
    private double capHeight;
    private double xHeight;
    private double stdHW;
    private double stdVW;
    private boolean fixedPitch;

    public ItemNode(FontProgram2 font) {
        this.font = font;
    }

    public final void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public final void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public final void setAscender(double ascender) {
        this.ascender = ascender;
    }

    public final void setDescender(double descender) {
        this.descender = descender;
    }

    public final void setLineGap(double lineGap) {
        this.lineGap = lineGap;
    }

    public final void setTypoAscender(double typoAscender) {
        this.typoAscender = typoAscender;
    }

    public final void setTypoDescender(double typoDescender) {
        this.typoDescender = typoDescender;
    }

    public final void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public final void setWeight(String weight) {
        this.weight = weight;
    }

    public final void setItalicAngle(double italicAngle) {
        this.italicAngle = italicAngle;
    }

    public final void setUnderlinePosition(double underlinePosition) {
        this.underlinePosition = underlinePosition;
    }

    public final void setUnderlineThickness(double underlineThickness) {
        this.underlineThickness = underlineThickness;
    }

    public final void setCapHeight(double capHeight) {
        this.capHeight = capHeight;
    }

    public final void setXHeight(double xHeight) {
        this.xHeight = xHeight;
    }

    public final void setStdHW(double stdHW) {
        this.stdHW = stdHW;
    }

    public final void setStdVW(double stdVW) {
        this.stdVW = stdVW;
    }

    public final void setFixedPitch(boolean fixedPitch) {
        this.fixedPitch = fixedPitch;
    }

    private double winAscent;
    private double winDescent;
    /**
     * The lowest double value is the marker for a value not computed yet.
     */
    public double initialValue = -1.7976931348623157E308D; //-Double.MAX_VALUE
    public double cachedValue = this.initialValue;

    @Override
    public double getScaleFactor() {
        // The first call takes the top of the metrics rectangle, which may trigger the lazy build
        // in getMetricsSource; later calls return the stored value.
        if (this.cachedValue == -1.7976931348623157E308D) {
            this.cachedValue = this.getMetricsSource().getTop();
        }
        return this.cachedValue;
    }

    public final void setWinAscent(double winAscent) {
        this.winAscent = winAscent;
    }

    public final void setWinDescent(double winDescent) {
        this.winDescent = winDescent;
    }

    @Override
    public DoubleRect getMetricsSource() {
        if (this.bounds == null) {
            synchronized (this.boundsLock) {
                if (this.bounds == null) {
                    if (!TypeHelper.isInstance2(this.font, MetricFont.class)) {
                        // The four bounding-box values of the glyph program become the rectangle's
                        // arguments in order.
                        this.bounds = new DoubleRect(this.font.getGlyphs().getFontBBox().getValues()[0], this.font.getGlyphs().getFontBBox().getValues()[1], this.font.getGlyphs().getFontBBox().getValues()[2], this.font.getGlyphs().getFontBBox().getValues()[3]);
                    } else {
                        // Metric fonts have no glyph program, so an empty rectangle is used
                        // instead.
                        this.bounds = new DoubleRect();
                    }
                }
            }
        }

        return this.bounds;
    }

    @Override
    public void setMetricsSource(DoubleRect bounds) {
        this.bounds = bounds;
    }

    @Override
    public AffineMatrix2 getFormat() {
        if (this.horizontalMetrics == null) {
            synchronized (this.metricsLock) {
                if (this.horizontalMetrics == null) {
                    if (!TypeHelper.isInstance2(this.font, MetricFont.class)) {
                        // The glyph program's font matrix values become the affine matrix; a
                        // metric font gets a default matrix instead.
                        this.horizontalMetrics = new AffineMatrix2(this.font.getGlyphs().getFontMatrix().getValues());
                    } else {
                        this.horizontalMetrics = new AffineMatrix2();
                    }
                }
            }
        }

        return this.horizontalMetrics;
    }

    @Override
    public long getLength() {
        // Zero marks a value not computed yet, so a derived result of zero would be worked out
        // again on the next call.
        if (this.unitsPerEm3 == 0) {
            synchronized (this.boundsLock) {
                if (this.unitsPerEm3 == 0) {
                    if (!TypeHelper.isInstance2(this.font, MetricFont.class)) {
                        // Units per em is the reciprocal of the first matrix value; a matrix
                        // starting with 0.001 gives 1000.
                        this.unitsPerEm3 = TypeHelper.toUnsignedLong(1.0 / this.font.getGlyphs().getFontMatrix().getValues()[0], 14);
                    } else {
                        // Metric fonts have no matrix to derive from, so they use a fixed 1000.
                        this.unitsPerEm3 = 1000;
                    }
                }
            }
        }

        return this.unitsPerEm3;
    }

    @Override
    public int getGlyphIndex(ValueObject glyphObject) {
        // The result is a hash code: of the name string for GlyphName objects, otherwise of the
        // object itself. It is not a position in the font, and two glyphs can share a value.
        GlyphName name = TypeHelper.asType(glyphObject, GlyphName.class);
        if (name != null) {
            return name.getName().hashCode();
        } else {
            return glyphObject.hashCode();
        }
    }

    @Override
    public double length(ValueObject glyph) {
        double defaultResult = super.length(glyph);
        // Only a zero from the base class triggers the fallback, which returns the outline's
        // cached YMin; metric fonts are skipped because their getGlyph throws.
        if ((defaultResult == 0) && !TypeHelper.isInstance2(this.font, MetricFont.class)) {
            GlyphOutline p = this.font.getGlyph(glyph);
            if (p != null) {
                return p.getCachedYMin();
            }
        }

        return defaultResult;
    }
}
