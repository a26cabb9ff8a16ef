/*
 * Specializes the text painter for SVG output by supplying the two per-glyph strategies and the
 * rectangle callback, all sharing one renderer and one paragraph element. createLayoutBox yields a
 * PathGlyphRenderer and createTextMeasurer a SvgGlyphRenderer, while renderShape forwards to the
 * renderer's body rendering. The constructor does not set the paragraph, so setFontContext must
 * run before these factories or renderShape, or they receive null.
 */
package com.belvovio.editor.internal.c.a.s.internal.svgstyle;

import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.css.font.FontStyle2;
import com.belvovio.editor.internal.css.font.LayoutBox;
import com.belvovio.editor.internal.css.font.TextLayout2;
import com.belvovio.editor.internal.css.font.TextMeasurer2;
import com.belvovio.editor.internal.c.a.s.internal.font.TextPainter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.shapes2.RectShape;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css2.CssValueSource;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.css2.NodeIndex;
import com.belvovio.editor.internal.css2.TransformHolder;

public class SvgTextPainter extends TextPainter {
    private SvgRenderer renderer;
    private float scale;
    private TransformApplier transformApplier;
    private ParagraphElement2 fontContext;

    public final void setScale(float f) {
        this.scale = f;
    }

    public final void setFontContext(ParagraphElement2 paragraph) {
        this.fontContext = paragraph;
    }

    public SvgTextPainter(SvgRenderer renderer, TransformApplier transformApplier, NodeIndex nodeIndex, LengthConverter lengthConverter, TransformHolder transformHolder, CssValueSource valueSource) {
        super(nodeIndex, lengthConverter, transformHolder, valueSource);
        this.scale = 0.0f;
        this.renderer = renderer;
        this.transformApplier = transformApplier;
    }

    @Override
    protected LayoutBox createLayoutBox(FontStyle2 font, TextLayout2 text) {
        // The inherited metrics field fills the LengthConverter slot; PathGlyphRenderer uses it to
        // parse glyph-orientation-horizontal.
        return new PathGlyphRenderer(this.fontContext, this.renderer, this.metrics, text, font);
    }

    @Override
    protected TextMeasurer2 createTextMeasurer(FontStyle2 font, FontMetrics2 metrics) {
        // Small caps are drawn with a reduced font size.
        if (font.smallCaps) {
            // The font object is changed in place, so the caller's style keeps the reduced size.
            // For example, 13 becomes 10, and the metrics are rebuilt at that size with the old
            // family and weight.
            font.fontSize /= 1.3F;
            font.fallbackFamily = StringHelper.normalizeFamily(font.fallbackFamily);
            metrics = new FontMetrics2(font.fontSize, metrics.getFamily(), metrics.getWeight());
        }
        // Glyph transforms are parsed with the same SvgTransformer that TransformApplier uses for
        // element transforms.
        return new SvgGlyphRenderer(this.fontContext, metrics, font, this.transformApplier.getTarget());
    }

    @Override
    protected void renderShape(RectShape shape, SizeF2 size) {
        this.renderer.renderBody(shape, this.fontContext, size.getSize(), true);
    }
}
