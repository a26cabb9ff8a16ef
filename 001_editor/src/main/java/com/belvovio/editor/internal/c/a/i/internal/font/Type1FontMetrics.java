/*
 * Supplies the metrics of a Type1Font2: bounding box, font matrix, units per em and glyph advance
 * widths. These values come from the font's FontInfo3 unless the font is a MetricFont, in which
 * case defaults are used and widths come from the base class. The box, matrix and units per em are
 * computed on first request with double-checked locking and can be replaced by their setters.
 * getWidth and getLeft cache values taken from the box. String widths are summed per character
 * from the first glyph name that yields a width, then scaled by font size over 1000.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Type1FontMetrics extends FontMetricsBase {
    private Type1Font2 font;
    /**
     * Zero means not computed yet; getSize fills it and setSize can overwrite it.
     */
    private long unitsPerEm2;
    private BoundingBox fontBBox;
    private Matrix2 fontMatrix;
    private Object bboxLock = new Object();
    private Object matrixLock = new Object();
    private String uniqueId;
    private String version;
    private String fullName;
    private double xMin;
    private double yMin;
    private double xMax;
    private double yMax;
    private double capHeight;
    // -Double.MAX_VALUE marks a value that is not computed yet
    double cachedMax = -1.7976931348623157E308;
    double cachedMin = -1.7976931348623157E308;
    private double ascent;
    private double descent;

    Type1FontMetrics(Type1Font2 font) {
        this.font = font;
    }

    String getUniqueId() {
        return uniqueId;
    }

    void setUniqueId(String value) {
        uniqueId = value;
    }

    String getVersion() {
        return version;
    }

    void setVersion(String value) {
        version = value;
    }

    public String getFullName() {
        return fullName;
    }

    void setFullName(String value) {
        fullName = value;
    }


    public double getXMin() {
        return xMin;
    }

    void setXMin(double value) {
        xMin = value;
    }

    public double getYMin() {
        return yMin;
    }

    void setYMin(double value) {
        yMin = value;
    }

    public double getXMax() {
        return xMax;
    }

    void setXMax(double value) {
        xMax = value;
    }

    public double getYMax() {
        return yMax;
    }

    void setYMax(double value) {
        yMax = value;
    }


    public double getCapHeight() {
        return capHeight;
    }

    void setCapHeight(double value) {
        capHeight = value;
    }


    @Override
    public double getWidth() {
        // Computed from getBounds once; a box set later through setBox does not change the cached
        // value.
        if (cachedMax == -1.7976931348623157E308) {
            cachedMax = getBounds().getYMax();
        }
        return cachedMax;
    }


    @Override
    public double getLeft() {
        if (cachedMin == -1.7976931348623157E308) {
            cachedMin = getBounds().getYMin();
        }
        return cachedMin;
    }


    public double getAscent() {
        return ascent;
    }

    void setAscent(double value) {
        ascent = value;
    }

    public double getDescent() {
        return descent;
    }

    void setDescent(double value) {
        descent = value;
    }

    @Override
    public BoundingBox getBounds() {
        // Unlocked fast path; the second check inside the lock stops two threads from both
        // building the box.
        if (fontBBox != null) {
            return fontBBox;
        }
        synchronized (bboxLock) {
            if (fontBBox != null) {
                return fontBBox;
            }
            if (!(font instanceof MetricFont)) {
                fontBBox = new BoundingBox(font.getFontInfo().getFontBBox().getValues()[0], font.getFontInfo().getFontBBox().getValues()[1], font.getFontInfo().getFontBBox().getValues()[2], font.getFontInfo().getFontBBox().getValues()[3]);
            } else {
                fontBBox = new BoundingBox();
            }
        }
        return fontBBox;
    }

    @Override
    void setBox(BoundingBox value) {
        fontBBox = value;
    }


    @Override
    public Matrix2 getTransform() {
        if (fontMatrix == null) {
            synchronized (matrixLock) {
                if (fontMatrix == null) {
                    if (!(font instanceof MetricFont)) {
                        fontMatrix = new Matrix2(font.getFontInfo().getFontMatrix().getValues());
                    } else {
                        fontMatrix = new Matrix2();
                    }
                }
            }
        }
        return fontMatrix;
    }

    @Override
    void setFrame(Matrix2 value) {
        fontMatrix = value;
    }


    @Override
    public long getSize() {
        if (unitsPerEm2 != 0) {
            return unitsPerEm2;
        }
        // Shares bboxLock with getBounds, so computing the size waits while a box is being built,
        // and the reverse.
        synchronized (bboxLock) {
            if (unitsPerEm2 != 0) {
                return unitsPerEm2;
            }
            if (!(font instanceof MetricFont)) {
                // Example: an element 0 of 0.001 gives 1.0 / 0.001 = 1000; the cast truncates, so
                // 0.0015 gives 666, and an element of 0 gives infinity, which the cast turns into
                // Long.MAX_VALUE.
                unitsPerEm2 = (long) (1.0 / font.getFontInfo().getFontMatrix().getValues()[0]);
            } else {
                unitsPerEm2 = 1000L;
            }
        }
        return unitsPerEm2;
    }


    @Override
    public void setSize(long value) {
        unitsPerEm2 = value;
    }

    @Override
    int getGlyphIndex(CoverageTable item) {
        GlyphName glyphName = TypeHelper.as(item,GlyphName.class);
        if (glyphName != null) {
            // Glyph names are keyed by the hash of the name string, so two GlyphName objects with
            // equal names get the same index.
            return glyphName.getName().hashCode();
        } else {
            return item.hashCode();
        }
    }


    @Override
    public double distanceTo(CoverageTable glyphId) {
        double result = super.distanceTo(glyphId);
        // Only a zero base width triggers an outline load, which draws the whole glyph to read its
        // horizontal offset; MetricFont fonts keep the base result.
        if (result == 0 && !(font instanceof MetricFont)) {
            PathObject info = font.getGlyphInfo(glyphId);
            if (info != null) {
                return info.getOffsetX();
            }
        }
        return result;
    }


    @Override
    public double getNamedValue(String string, double fontSize) {
        double result = 0;
        // The cast relies on getCharMap returning a Type1Encoding, which is what
        // Type1Font2.getCharMap builds.
        KeyIndexMap charCodes = ((Type1Encoding) font.getCharMap()).getCharCodes();
        boolean isMetricFont = font instanceof MetricFont;
        Type1FontMetrics metrics = null;
        double width;

        if (isMetricFont) {
            metrics = (Type1FontMetrics) font.getMetrics();
        }

        for (int i = 0; i < string.length(); i++) {
            char ch = string.charAt(i);
            int count = GlyphNames.getInstance().getCount(ch);
            // the first glyph name with a known width is used
            for (int idx = 0; idx < count; idx++) {
                String glyphName = GlyphNames.getInstance().getName(ch, idx);
                if (isMetricFont) {
                    GlyphName glyphID = new GlyphName(glyphName);
                    width = metrics.distanceTo(glyphID);
                    if (width != 0) {
                        result += width;
                        break;
                    }
                } else if (charCodes.containsKey(glyphName)) {
                    // The char code found for the name is passed to getGlyphInfo as a LongObject,
                    // which Type1Font2 uses as a position in its glyph entries.
                    int charCode = charCodes.getValue(glyphName);
                    PathObject glyph = font.getGlyphInfo(new LongObject(charCode));
                    if (glyph != null) {
                        result += glyph.getOffsetX();
                        break;
                    }
                }
            }
        }
        // Widths are in 1000-unit glyph space. Example: widths 500 and 250 at font size 12 give
        // 750 * 12 / 1000 = 9.0. Characters with no matching glyph add nothing.
        return result * fontSize / 1000.0;
    }
}
