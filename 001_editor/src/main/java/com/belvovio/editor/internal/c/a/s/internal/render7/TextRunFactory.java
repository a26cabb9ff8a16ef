/*
 * Text layout factory that binds every glyph box, measurer and shape drawn to one SvgRenderer and
 * one ClipRegion. The constructor takes the painter, resource loader, font manager and styles from
 * that renderer. createBox yields outline-drawing boxes and createMeasurer yields per-character
 * path renderers. The clip region may be null, and both renderers then draw without clipping.
 */
package com.belvovio.editor.internal.c.a.s.internal.render7;

import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.css.font.FontStyle2;
import com.belvovio.editor.internal.css.font.LayoutBox;
import com.belvovio.editor.internal.css.font.TextLayout2;
import com.belvovio.editor.internal.c.a.s.internal.textlayout.TextLayoutFactory;
import com.belvovio.editor.internal.css.font.TextMeasurer2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.render.path.SvgRenderer;
import com.belvovio.editor.internal.c.a.s.internal.shapes2.RectShape;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Text layout factory that draws glyphs through a renderer and an optional
 * clip region.
 */
public class TextRunFactory extends TextLayoutFactory
{
    private final SvgRenderer renderer;
    private final ClipRegion clipRegion;


    public TextRunFactory(SvgRenderer renderer, ClipRegion clipRegion)
    {
        super(renderer.getPainter(), renderer.getResourceLoader(), renderer.getFontManager(), renderer.getStyles());
        this.renderer = renderer;
        this.clipRegion = clipRegion;
    }

    @Override
    protected LayoutBox createBox(FontStyle2 style, TextLayout2 layout)
    {
        return new TransformedGlyphRenderer(renderer, layout, style, clipRegion);
    }

    @Override
    protected TextMeasurer2 createMeasurer(FontStyle2 style, FontMetrics2 metrics)
    {
        // Small caps edits the passed style itself, so the caller sees the smaller size and the
        // upper-cased fallback family afterwards. A 13-unit font becomes 10, and the metrics are
        // rebuilt at that size with the old style flags and unit.
        if (style.smallCaps)
        {
            style.fontSize /= 1.3F;
            style.fallbackFamily = StringHelper.toUpper(style.fallbackFamily);
            metrics = new FontMetrics2(style.fontSize, metrics.styleFlags(), metrics.getUnit());
        }
        return new TextRunRenderer(this.renderer, metrics, this.renderer.getTextRenderer(), style, clipRegion);
    }

    @Override
    protected void drawShape(RectShape shape, SizeF2 size)
    {
        // Passes a copy of the size, so the renderer cannot alter the caller's object.
        this.renderer.renderContent(shape, size.cloneSize(), clipRegion);
    }
}
