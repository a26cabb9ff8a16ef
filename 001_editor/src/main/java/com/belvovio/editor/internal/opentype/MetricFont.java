/*
 * A font built only from metrics: every glyph access path throws FontDataException. The name comes
 * from the metrics object, which ItemNode checks for before it touches glyphs.
 */
package com.belvovio.editor.internal.opentype;

public class MetricFont extends FontProgram2 {
    public MetricFont(FontInfo2 fontInfo) {
        super(fontInfo);
    }

    @Override
    public FontProgram3 getGlyphs() {
        // Throwing here is why ItemNode tests for MetricFont before calling getGlyphs.
        throw new FontDataException("Metric font doesn't support glyphs retrieval");
    }

    @Override
    public CharMap getCharMap() {
        return super.getCharMap();
    }

    @Override
    public String getName() {
        // The metrics object must be an ItemNode; any other type fails the cast.
        return ((ItemNode) this.getMetrics()).getFontName();
    }

    @Override
    public GlyphOutline getGlyphByName(String name) {
        throw new FontDataException("Metric font doesn't support glyphs retrieval");
    }

    @Override
    public GlyphOutline getGlyph(ValueObject index) {
        throw new FontDataException("Metric font doesn't support glyphs retrieval");
    }
}
