/*
 * Lays out a single text line holding the current page's page-number text, sized from font
 * metrics. initialize must run first: it resolves font keys and keeps metrics for the first one,
 * and createLine, buildLayout and measureText all read that metrics field. buildLayout measures
 * the text and sets size and baseline from ascent and descent. createEffectiveArea copies the
 * current area's geometry and traits into a new line, and finishLayout refills it with the page
 * text current at that moment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout5;

import com.belvovio.editor.internal.c.a.pd.internal.clipping.Attributes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontKey;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.TextMeasurer2;
import com.belvovio.editor.internal.c.a.pd.internal.foobjects.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.traits.SizeRange;

import java.util.Iterator;

public class LineLayoutBuilder extends LeafLayout {
    private PathSegment context;
    private FontMetrics2 metrics;

    public LineLayoutBuilder(PathSegment obj) {
        super(obj);
        this.context = obj;
    }

    @Override
    public void initialize() {
        TextMeasurer2 measurer = this.context.getDocumentHandler().getTextMeasurer();
        FontKey[] fontInfos = this.context.getFontProperties().resolveFontKeys(measurer);
        // Only the first resolved key is used, so an empty key array throws
        // ArrayIndexOutOfBoundsException.
        metrics = measurer.getFontMetrics(fontInfos[0], this.context.getFontProperties().size.evaluate(this), fontInfos[0].getVariant());
        setBorderPadding(context.getBorderPadding());
    }

    @Override
    protected LineMetrics2 createLine(LayoutState state) {
        return new LineMetrics2(metrics,
            context.getLineHeightProperty().resolve(this).getLength().evaluate(this),
            context.getAdjustment(),
            context.getAlignment(),
            context.getShift(),
            context.getDominantAlignment(),
            state.getParentMetrics());
    }

    @Override
    public LayoutNode buildLayout(LayoutState state) {
        TextLine textLine = new TextLine();
        String text = this.getCurrentPage().getPageNumberText();
        int advance = measureText(text);
        textLine.appendText(text, 0);
        textLine.setInlineSize(advance);
        textLine.setBlockSize(metrics.getAscent() - metrics.getDescent());
        textLine.setBaselineOffset(metrics.getAscent());

        ContentWriter.writeFont(textLine, metrics);
        textLine.addTrait(Attributes.COLOR, TypeHelper.box(context.getColor()));
        ContentWriter.writeStructureElement(textLine, context.getStructureElement());
        ContentWriter.writeDecoration(textLine, context.getDecoration());

        return textLine;
    }

    @Override
    protected LayoutNode createEffectiveArea() {
        TextLine srcLine = (TextLine) currentArea;
        TextLine line = new TextLine();

        ContentWriter.writeSourceId(line, context.getSourceId());
        line.setInlineSize(srcLine.getInlineSize());
        line.setBlockSize(srcLine.getBlockSize());
        line.setOffset(srcLine.getOffset());
        line.setBaselineOffset(srcLine.getBaselineOffset());

        // Color is written before the source traits are copied, so a source entry with the same
        // key is set last.
        line.addTrait(Attributes.COLOR, TypeHelper.box(context.getColor()));
        Iterator iterator = srcLine.getTraits().iterator();
        while (iterator.hasNext()) {
            KeyValuePair2 kv = (KeyValuePair2) iterator.next();
            ((Dictionary2) line.getTraits()).set_Item(kv.getKey(), kv.getValue());
        }

        finishLayout(line);
        return line;
    }

    /**
     * Keeps the stored inline size and shifts the text by the width difference: if the line was
     * 1200 wide and the current page text measures 1800, seek receives 600. areaInfo then records
     * that unchanged inline size.
     */
    private void finishLayout(TextLine line) {
        line.clear();
        line.appendText(this.getCurrentPage().getPageNumberText(), 0);
        line.seek(measureText(line.getPlainText()) - line.getInlineSize());
        areaInfo.inlineSize = SizeRange.of(line.getInlineSize());
    }

    /**
     * Sums per-character widths from metrics; an empty string measures 0, and each UTF-16 unit,
     * including each half of a surrogate pair, is measured separately.
     */
    private int measureText(String text) {
        int advance = 0;
        for (int i = 0; i < text.length(); i++) {
            advance += metrics.getCharWidth(text.charAt(i));
        }
        return advance;
    }
}
