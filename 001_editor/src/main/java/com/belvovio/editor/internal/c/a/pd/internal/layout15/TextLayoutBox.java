/*
 * Lays out a text leaf from a reference box. prepareLayout fetches the font measurer and styles
 * the text node, createMetrics passes that measurer into the metrics, and layoutChildren registers
 * the leaf after the inherited layout unless deferred is set. prepareLayout must run first,
 * because metrics is null until then.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout15;

import com.belvovio.editor.internal.c.a.pd.internal.fo.AbstractReferenceBox;
import com.belvovio.editor.internal.c.a.pd.internal.apsnodes.ApsTextNode;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout8.TextMeasurer2;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxAdjuster;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutConstraints;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.NodeEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsAttributeKeys;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsLeafNode;

public abstract class TextLayoutBox extends Enumerator
{
    protected AbstractReferenceBox source;
    protected TextMeasurer2 metrics;
    /**
     * When true, layoutChildren skips registering the layout node.
     */
    protected boolean deferred = false;
    
    public TextLayoutBox(AbstractReferenceBox source)
    {
        super(source);
        this.source = source;
    }
    
    @Override
    public void prepareLayout()
    {
        // The measurer must be set before initLayoutBox, which reads its ascent and line gap.
        this.metrics = source.getDocument().getFontManager().getFontCache().getMeasurer(source.getLinkData());
        initLayoutBox(source.getTextNode());
    }
    
    @Override
    protected LayoutMetrics createMetrics(LayoutConstraints context)
    {
        return new LayoutMetrics(
            metrics, source.getTargetArea().resolve(this), source.getAreaRef(), source.getRowIndex(), source.getColumnArea(), source.getColumnIndex(),
                context.getAvailableWidth());
    }

    @Override
    public <T> void layoutChildren(NodeEnumerator<T> nodes, LayoutConstraints context)
    {
        super.layoutChildren(nodes, context);
        if (!deferred)
        {
            // layoutNode is cast to ApsLeafNode, so it must hold one here.
            this.getNodeRegistry().register(source.getWidthSpec(), (ApsLeafNode) layoutNode);
        }
    }

    protected void initLayoutBox(ApsTextNode textNode)
    {
        BoxAdjuster.applyStyle(textNode, source.getStyleName());
        BoxAdjuster.applyStyle(textNode, source.getElement());
        BoxAdjuster.applyClass(textNode, source.getStyleIndex());
        // Height is ascent minus line gap and the baseline is the ascent; e.g. an ascent of 800
        // and a gap of 100 give height 700.
        textNode.setHeight(metrics.getAscent() - metrics.getLineGap());
        textNode.setBaseline(metrics.getAscent());
        BoxAdjuster.applyStyle(textNode, metrics);
        textNode.setValue(ApsAttributeKeys.SHARED_LENGTH, source.getSharedBuffer().getBufferSize());
        BoxAdjuster.applyStyle(textNode, source.getOwner());
        BoxAdjuster.applyStyle(textNode, source.getRefHandler());
    }

    /**
     * Sums the per-character widths one char at a time; e.g. widths 300 and 250 give 550, and an
     * empty string gives 0.
     */
    protected int measureText(String text)
    {
        int width = 0;
        for (int ii = 0; ii < text.length(); ii++)
        {
            width += metrics.getCharWidth(text.charAt(ii));
        }
        return width;	
    }
    
    protected int getLayoutFlags()
    {
        return this.source.getFlags();
    }
}
