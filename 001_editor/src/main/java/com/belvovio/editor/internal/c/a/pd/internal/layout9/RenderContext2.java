/*
 * Acts as the visitor that every layout element accepts, routing each element type to its own
 * writer. It passes itself along, so the writers share its document context, line width,
 * line-break character and fallback font name. The owner's mode is read on each visit, and the
 * text, hyperlink and font calls receive whether it equals 0. Block lists are drained here rather
 * than delegated, with breaks and table properties placed between blocks by comparing each block's
 * geometry with the next block's.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout9;

import com.belvovio.editor.internal.c.a.pd.internal.document2.BlockList;
import com.belvovio.editor.internal.c.a.pd.internal.document2.DocSection;
import com.belvovio.editor.internal.c.a.pd.internal.document2.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.document2.ElementList;
import com.belvovio.editor.internal.c.a.pd.internal.document2.FontNameParser;
import com.belvovio.editor.internal.c.a.pd.internal.document2.ImageWriter;
import com.belvovio.editor.internal.c.a.pd.internal.document2.LayoutBlock;
import com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2;
import com.belvovio.editor.internal.c.a.pd.internal.document2.RenderedElement;
import com.belvovio.editor.internal.c.a.pd.internal.document2.TextPortion;
import com.belvovio.editor.internal.c.a.pd.internal.document2.TextSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.visiting.EventVisitor;
import com.belvovio.editor.internal.foundation.rendering.ProgressEvent;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.DocumentSource;

public class RenderContext2 implements EventVisitor
{
    private DocumentContext documentContext;
    private DocumentSource state;

    /**
     * LineRenderer uses this font for break runs when the last shape's font cannot be reused.
     */
    private final String fontName = "Times New Roman";
    String getFontName()
    {
        return fontName;
    }

    private float lineWidth = 0;
    public float getLineWidth()
    {
        return lineWidth;
    }
    public void setLineWidth(float value)
    {
        lineWidth = value;
    }

    public RenderContext2(DocumentContext page,DocumentSource state)
    {
        this.documentContext = page;
        this.state = state;
    }

    public DocumentContext getPage()
    {
        return documentContext;
    }

    public DocumentSource getState()
    {
        return state;
    }

    /**
     * Defaults to a carriage return; LineRenderer writes this character at the end of each
     * paragraph that ends with a break.
     */
    private char lineBreak = '\r';

    public char getLineBreak()
    {
        return lineBreak;
    }
    public void setLineBreak(char value)
    {
        lineBreak = value;
    }

    private final BodyWriter currentRun = new BodyWriter();
    private final CharacterWriter currentLine = new CharacterWriter();

    /**
     * The writer fields are created once per context, so any state they keep persists across every
     * element visited through this context.
     */
    public final ImageWriter fonts = new ImageWriter();
    private final LayoutWriter paragraphRenderer = new LayoutWriter();
    private final LineRenderer lineRenderer = new LineRenderer();
    private final FrameWriter textRenderer = new FrameWriter();

    private final FontRegistrar blockRenderer = new FontRegistrar();
    private final HyperlinkWriter imageRenderer = new HyperlinkWriter();

    public void visit(TextPortion element)
    {
        currentLine.writeRun(element, this,documentContext.getOwner().getMode()==0);
    }

    public void visit(RenderedElement element)
    {
        imageRenderer.writeHyperlink(element, this,documentContext.getOwner().getMode()==0);
    }

    public void visit(ElementList element)
    {
        currentRun.writeTable(element, this);
    }

    public void visit(TextSegment2 element)
    {
        fonts.writeImage(element, documentContext.getOwner().getOptions().getPageMode(), this);
    }

    public void visit(LayoutBlock element)
    {
        paragraphRenderer.writeBlock(element,  documentContext.getOwner().getOptions().getPageMode(), this);
    }

    public void visit(Paragraph2 element)
    {
        lineRenderer.renderLine(element, this);
    }

    public void visit(BlockList element)
    {
        // Consumes the queue, so the BlockList is empty after the visit and each block is disposed
        // once it has been rendered.
        while (element.getBlocks().size() > 0)
        {
            boolean last = element.getBlocks().size() == 1;

            LayoutBlock current = (LayoutBlock) element.getBlocks().poll();
            // Despite its name, previous is the block that follows current, read with peek so it
            // is not removed; the last block has none.
            LayoutBlock previous = !last ? (LayoutBlock) element.getBlocks().peek() : null;

            // allUnchanged stays true for the last block and for any block whose left, top, width,
            // height, depth and baseline all equal the next block's.
            boolean allUnchanged = true;
            if (previous != null)
            {
                if (previous.getLeft() != current.getLeft()
                        || previous.getTop() != current.getTop()
                        || previous.getWidth() != current.getWidth()
                        || previous.getHeight() != current.getHeight()
                        || previous.getDepth() != current.getDepth()
                        || previous.getBaseline() != current.getBaseline())
                    allUnchanged = false;
            }

            current.accept(this);

            // Every block except the last gets a line break; the last gets one only when the page
            // mode is not 1.
            if (!last || documentContext.getOwner().getOptions().getPageMode() != 1)
                LayoutWriter.writeLineBreak(this);

            // Each non-last block gets a page break: directly when the next block has the same
            // geometry, or after its table properties when the geometry differs. The last block
            // gets table properties and no page break.
            if (allUnchanged && !last)
                LayoutWriter.writePageBreak(this);

            if (!allUnchanged || last)
                LayoutWriter.writeTableProperties(current, this);

            if (!last && !allUnchanged)
                LayoutWriter.writePageBreak(this);

            current.dispose();

            // One progress step is reported per block when a handler exists and the mode is not 1.
            if (documentContext.getOwner().getProgressHandler() != null && documentContext.getOwner().getMode() != 1)
                documentContext.getOwner().getProgressHandler().report(new ProgressEvent(1, 0, 1));
        }
    }

    public void visit(DocSection element)
    {
        textRenderer.writeFrames(element, this);
    }

    public void visit(FontNameParser element)
    {
        blockRenderer.registerFont(element, this, currentLine, documentContext.getOwner().getMode() == 0);
    }
}
