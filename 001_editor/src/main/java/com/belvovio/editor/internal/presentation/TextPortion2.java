/*
 * Lays out SVG text and turns each laid-out piece into an editor shape through the shared
 * SvgShapeConverter. The base class is built from the converter's id index, length converter, CSS
 * styles and resource loader. Boxes and glyph measurers come from the factory overrides.
 * layoutText remembers the last created shape, style and height. A following piece with the same
 * style and unchanged height is filled into that shape instead of becoming a new one.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.imaging.util.GlyphAdvanceMeasure;
import com.belvovio.editor.internal.c.a.s.internal.shapes2.RectShape;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.css.font.FontStyle2;
import com.belvovio.editor.internal.css.font.LayoutBox;
import com.belvovio.editor.internal.css.font.TextLayout2;
import com.belvovio.editor.internal.c.a.s.internal.textlayout.TextLayoutBase;
import com.belvovio.editor.internal.css.font.TextMeasurer2;
import com.belvovio.editor.internal.css.font.TextMeasurer3;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TextPortion2 extends TextLayoutBase {
    private final SvgShapeConverter converter;
    private FontStyle2 previousStyle = null;
    private float previousWidth;
    private float previousHeight;
    private AutoShape cachedShape;

    public TextPortion2(SvgShapeConverter converter) {
        super(converter.getIdIndex(), converter.getLengthConverter(), converter.getCssStyles(), converter.getResourceLoader());
        this.converter = converter;
    }

    @Override
    protected LayoutBox createBox(FontStyle2 style, TextLayout2 parentLayout) {
        return new CharacterWidthMeasurer(parentLayout, style);
    }

    @Override
    protected TextMeasurer2 createMeasurer(FontStyle2 style, FontMetrics2 fontMetrics) {
        // Small caps changes the passed style in place, so the caller sees the smaller size and
        // changed family afterwards. A 13pt font becomes 10pt. The metrics are rebuilt so that
        // measurement uses the reduced size.
        if (style.smallCaps) {
            style.fontSize /= 1.3f;
            style.fallbackFamily = StringHelper.toSmallCaps(style.fallbackFamily);
            fontMetrics = new FontMetrics2(style.fontSize, fontMetrics.getStyle(), fontMetrics.getFamily());
        }

        return new GlyphAdvanceMeasure(fontMetrics, style);
    }

    @Override
    protected void applyRectLayout(RectShape currentShape, SizeF2 currentSize) {
    }

    final float getWidth() {
        return width;
    }

    final float getHeight() {
        return height;
    }

    @Override
    protected void layoutText(SvgNode node, String text, SizeF2 pos, FontStyle2 style, TextMeasurer3 measurer) {
        applyStyle(node, measurer);
        // cachedShape is set only in the else branch, and previousStyle is assigned at the end of
        // every call. So whenever cachedShape is non-null, previousStyle is non-null too. A change
        // in height starts a new shape even when the style matches.
        if (cachedShape != null && previousHeight == height && previousStyle.sameStyleAs(style)) {
            // The text is joined with a space before being added to the cached shape.
            converter.fillTextPortion(cachedShape, this, node, StringHelper.join(new String[] { " ", text }), style, measurer);
        }
        else {
            cachedShape = converter.addTextShape(this, node, text, style, measurer);
        }

        // These are recorded after the shape decision, so the next call compares against the piece
        // just laid out.
        previousStyle = style;
        previousWidth = width;
        previousHeight = height;
    }
}
