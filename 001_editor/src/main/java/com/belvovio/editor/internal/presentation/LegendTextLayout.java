/*
 * Lays out and measures a legend entry's text, taking its font, color and paragraph format from
 * the chart and from the LegendEntryProperties of the parent LegendEntryLayout. The font and a
 * sample size are built once and cached. onSizeChanged measures the entry's own text and, if that
 * text is too tall, measures only the part that fits.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class LegendTextLayout extends TextBase {
    private final String sampleText;
    private EditorFont cachedTextLayout;
    private SizeF textBounds;

    public LegendTextLayout(String sampleText) {
        this.textBounds  = new SizeF();
        this.sampleText = sampleText;
    }

    public final SizeF getDescendantsSorted() {
        // The size is measured only while the cached value is empty, using the literal "Sample" in
        // a 10000 by 10000 box, so an empty measurement is retried on the next call.
        if (this.textBounds.isEmpty()) {
            PointF measuredSize = this.addText("Sample", 10000.0F, 10000.0F).copy();
            this.textBounds = new SizeF(measuredSize.x, measuredSize.y);
        }

        return this.textBounds;
    }

    public final EditorFont isEffectivelyVisible() {
        return this.clearFlags();
    }

    @Override
    protected EditorFont clearFlags() {
        // The font is built on first use and kept, so later changes to the entry's text format do
        // not reach this layout.
        if (this.cachedTextLayout == null) {
            this.cachedTextLayout = ((Chart) this.getEntryProperties().getChart()).toFont(this.getEntryProperties().getTextFormat());
        }

        return this.cachedTextLayout;
    }

    @Override
    protected Color2 getTextStyle() {
        Chart parentChart = ((Chart) this.getEntryProperties().getChart());
        // The default is scheme color 1 when style + 1 exceeds 40, otherwise 0: style 40 gives 41
        // and index 1, while style 39 gives 40 and index 0.
        Color2 defaultColor = parentChart.getSchemeColor((byte)((parentChart.getStyle() + 1) > 40 ? 1 : 0)).toColor();
        return parentChart.getTextColor(this.getEntryProperties().getTextFormat(), defaultColor.toColor());
    }

    @Override
    protected float getRotation() {
        return 0.0F;
    }

    @Override
    protected void setShape(AutoShape shape) {
        this.applyPortionFormat(((Chart) this.getEntryProperties().getChart()).getLegend().getTextFormat());
        Iterator iterator = shape.getTextFrame().getParagraphs().iterator();
        try {
            while (iterator.hasNext()) {
                IParagraph par = (IParagraph) iterator.next();
                // Every paragraph of the shape gets alignment 0 after the legend's portion format
                // has been applied.
                par.getParagraphFormat().setAlignment(0);
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(
                    iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    protected void onSizeChanged(TextEvent e) {
        PointF size = this.measureText(this.sampleText, e.getWidth(), e.getHeight(), true).copy();
        // When the full text is taller than the event height, the text that fits is measured into
        // the same size and its width is clamped to at least zero.
        if (size.y > e.getHeight()) {
            // measure only the text part that fits into the available area
            String originalText = this.shape.getTextFrame().textLayoutContext.extractText(e.getWidth(),
                    e.getHeight(), false);
            this.measureText(originalText, e.getWidth(), e.getHeight(), true).copyTo(size);
            size.x = com.belvovio.editor.internal.globalization.MathHelper.max(0.0F, size.x);
        }

        this.setMeasuredSize(size.copy());
    }

    private LegendEntryProperties getEntryProperties() {
        // The parent must be a LegendEntryLayout, or the cast fails.
        return ((LegendEntryLayout) this.getParent()).getEntryProperties();
    }
}
