/*
 * Forms the base for a laid-out piece of text taken from one token of a run. It keeps the token's
 * text and index, the owning LayoutStrategy and the Run2 whose properties supply font and colors.
 * prepare loads font metrics from the parent's metrics provider and then calls the subclass
 * layout. buildRenderInfo then packs the metrics, offset, palette colors and describe text into a
 * GlyphRun.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout6;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

public abstract class LayoutElement implements Element2 {
    private int index;
    private double offset;
    /**
     * width is protected with no setter here, so only subclass code assigns it, and it reads 0.0
     * until then.
     */
    protected double width;
    private double ascent;
    private double descent;
    private double leading;
    private LayoutStrategy parent;
    private com.belvovio.editor.internal.c.a.pd.internal.textmodel.Run2 container;
    protected com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2 textStyle;
    protected String text;

    protected LayoutElement(LayoutStrategy parent, com.belvovio.editor.internal.c.a.pd.internal.textmodel.Run2 container, TextToken token) {
        this.parent = parent;
        this.container = container;
        this.text = token.getText();
        this.index = token.getIndex();
    }


    @Override
    public String toString() {
        return this.describe();
    }

    public com.belvovio.editor.internal.foundation.rendering.GlyphRun buildRenderInfo() {
        // The glyph box is width by descent, placed at point (offset, 0). The em size is the run's
        // font size passed through inchesToEmu.
        SizeF2 size = new SizeF2((float) this.getWidth(), (float) this.getDescent());
        double emSize = com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter.inchesToEmu(this.getRunProperties().getFont().getSize());
        PointF2 point2F = new PointF2((float) this.getOffset(), 0.0F);
        ColorPalette palette = this.parent.getPalette();
        com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2 foreground = palette.getForeground(this.getRunProperties());
        com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2 background = palette.getBackground(this.getRunProperties());
        return new com.belvovio.editor.internal.foundation.rendering.GlyphRun(this.textStyle, foreground, background, point2F.getPoint(), this.describe(), size.getSize(), (float) emSize);
    }

    protected abstract String describe();

    protected abstract void layout();

    /**
     * Metrics load before layout so that the subclass sees textStyle and the vertical values
     * already set.
     */
    protected void prepare() {
        loadMetrics();
        layout();
    }

    private void loadMetrics() {
        // When the provider returns null, textStyle becomes null and ascent, descent and leading
        // keep their previous values, which are 0 on a fresh element.
        this.textStyle = this.parent.getMetricsProvider().getMetrics(this.getRunProperties());
        if (this.textStyle == null) {
            return;
        }
        this.ascent = com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter.inchesToEmu(this.textStyle.getCapHeight());
        this.descent = com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter.inchesToEmu(this.textStyle.getAscender());
        this.leading = com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter.inchesToEmu(this.textStyle.getDescender());
    }

    public int getIndex() {
        return index;
    }

    public double getWidth() {
        return this.width;
    }

    public com.belvovio.editor.internal.c.a.pd.internal.textmodel.Run2 getContainer() {
        return container;
    }

    protected com.belvovio.editor.internal.c.a.pd.internal.textmodel.RunProperties getRunProperties() {
        return this.container.getProperties();
    }

    public void setContainer(com.belvovio.editor.internal.c.a.pd.internal.textmodel.Run2 value) {
        this.container = value;
    }

    public double getOffset() {
        return this.offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public double getAscent() {
        return ascent;
    }

    public double getDescent() {
        return this.descent;
    }

    public double getLeading() {
        return this.leading;
    }

    /**
     * Adds descent and leading: 8.0 and 2.0 give a depth of 10.0.
     */
    public double getDepth() {
        return this.descent + this.leading;
    }
}
