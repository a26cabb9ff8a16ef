package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * The metrics FontMetricsBase stores per glyph: the glyph's advance (value) and its bounds (null
 * when the font-wide bounds apply).
 */
class GlyphMetric {
    double value;
    BoundingBox bounds;
}
