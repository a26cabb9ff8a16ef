package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * This font is built from metrics only. Every glyph outline accessor throws MetricFontException.
 */
public class MetricFont extends Type1Font2 {
    MetricFont(FontDescription fontDescription) {
        super(fontDescription);
    }

    @Override
    FontInfo3 getFontInfo() {
        throw new MetricFontException("Metric font doesn't support glyphs retrieval");
    }

    /**
     * The value is ignored, so getFontInfo still throws.
     */
    @Override
    void setFontInfo(FontInfo3 value) {
    }

    @Override
    public FontMetrics2 getCharMap() {
        return super.getCharMap();
    }

    /// <summary>
    ///  Gets the name of the font family.
    /// </summary>
    @Override
    public String getFamilyName() {
        return ((Type1FontMetrics) getMetrics()).getVersion();
    }

    /// <summary>
    ///  Gets the subfamily name of the font.
    /// </summary>
    @Override
    public String getSubfamilyName() {
        return ((Type1FontMetrics) getMetrics()).getUniqueId();
    }

    /// <summary>
    ///  Gets the full name of the font.
    /// </summary>
    @Override
    public String getFullName() {
        return ((Type1FontMetrics) getMetrics()).getFullName();
    }

    /// <summary>
    ///  Gets the style flags computed from the font metrics.
    /// </summary>
    @Override
    public int getWeight() {
        // This returns the style flags, not a weight. For example, "Sans Bold Italic" gives 0x2 |
        // 0x4 = 6.
        return computeStyleFlags();
    }

    /// <summary>
    ///  Gets the count of the glyphs stored in the font.
    /// </summary>
    @Override
    public int getGlyphCount() {
        // The char map must be a Type1Encoding. Without a char map the count is 0.
        if (getCharMap() != null)
            return ((Type1Encoding) getCharMap()).getEntries().getCount();
        return 0;
    }

    /// <summary>
    ///  Not supported by a metric font.
    /// </summary>
    @Override
    public PathObject getGlyphByName(String name) {
        throw new MetricFontException("Metric font doesn't support glyphs retrieval");
    }

    /// <summary>
    ///  Not supported by a metric font.
    /// </summary>
    @Override
    public PathObject getGlyphInfo(CoverageTable glyph) {
        throw new MetricFontException("Metric font doesn't support glyphs retrieval");
    }

    /// <summary>
    ///  Not supported by a metric font.
    /// </summary>
    @Override
    public CoverageTable[] getAllGlyphs() {
        throw new MetricFontException("Metric font doesn't support glyphs retrieval");
    }

    private int computeStyleFlags() {
        int flags = 0;
        String nameStr = ((Type1FontMetrics) getMetrics()).getFullName();
        // Any non-zero value read here marks the face italic, even when the name doesn't say so.
        double italicAngle = ((Type1FontMetrics) getMetrics()).getXMin();
        if (nameStr != null) {
            nameStr = StringHelper.toLower(nameStr);

            // the face is bold when the name contains "bold"
            if (StringHelper.indexOf(nameStr, "bold") != -1) {
                flags |= 0x2;
            }

            // a non-zero italic angle, "italic" or "oblique" in the name marks an italic face
            if (italicAngle != 0.0 || (StringHelper.indexOf(nameStr, "italic") != -1) || (StringHelper.indexOf(nameStr, "oblique") != -1)) {
                flags |= 0x4;
            }
        }

        // A name with neither bold nor italic, or a null name, yields 1, so the result is never 0.
        if (flags == 0) {
            flags = 1;
        }

        return flags;
    }
}
