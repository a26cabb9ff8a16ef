/*
 * Formats one paragraph. layoutLines builds its runs and breaks them into aligned blocks for a
 * given width, and applyAlignment positions the runs within each block. render feeds the blocks to
 * a sink with the paragraph's spacing and indents, and buildNode draws the blocks that fit.
 * Callers run layoutLines, then applyAlignment, then render, then buildNode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout6;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.Paragraph2;

public class ParagraphFormatter implements FormattedParagraph
{
    private final LayoutStrategy context;
    private GenericList<TextRun> items;
    private GenericList<AlignedBlock> lines = new GenericList<AlignedBlock>();
    private Paragraph2 paragraph;

    public ParagraphFormatter(LayoutStrategy context, Paragraph2 paragraph)
    {
        this.context = context;
        this.paragraph = paragraph;
    }

    public void layoutLines(double width)
    {
        items = context.createLineBuilder().buildLines(this.getParagraph());
        Breaker breaker = context.createBoxBuilder();
        // A new calculator for each layout, because it hands out the first-line width only once.
        IndentCalculator indentCalc = new IndentCalculator(this.getParagraph().getProperties(), width);
        lines = breaker.breakLines(items, indentCalc);
    }

    public void render(BlockSink renderer)
    {
        // Space before goes to the sink ahead of the first block, and space after goes in after
        // the last.
        renderer.advanceCursor(this.getParagraph().getProperties().getSpaceBefore().resolve(this.getParagraph()));
        for (int i = 0; i < lines.size(); i++)
        {
            AlignedBlock block = lines.get_Item(i);
            renderer.addBlock(block, this.getParagraph().getProperties().getLineSpacing());
            // The indent is added after addBlock, because addBlock sets the block's left and would
            // overwrite an earlier shift.
            block.setLeft(block.getLeft() + this.getParagraph().getProperties().getLeftIndent());
        }

        // This runs after the loop, so the first block's left already includes the left indent.
        adjustFirstLine();
        renderer.shiftCursor(this.getParagraph().getProperties().getSpaceAfter().resolve(this.getParagraph()));
    }

    private void adjustFirstLine()
    {
        if (lines.size() == 0)
        {
            return;
        }
        AlignedBlock block = lines.get_Item(0);
        if (this.getParagraph().getProperties().getFirstLineIndent() < 0)
        {
            // A negative first-line indent cancels the left indent; e.g. with a left indent of 20
            // the first line gets 20 added and then removed.
            block.setLeft(block.getLeft() - this.getParagraph().getProperties().getLeftIndent());
        } else
        {
            block.setLeft(block.getLeft() + this.getParagraph().getProperties().getFirstLineIndent());
        }
    }

    public ApsNode buildNode()
    {
        Canvas canvas = new Canvas();
        for (AlignedBlock block : lines)
        {
            // Blocks the sink marked as overflowing are not drawn.
            if (!block.isOverflow())
            {
                canvas.addChild(block.render());
            }
        }
        return canvas;
    }

    // Justified alignments leave the last line aligned with alignment 0.
    public void applyAlignment()
    {
        for (AlignedBlock line : lines)
        {
            line.align(this.getParagraph().getProperties().getAlignment());
        }
        // This runs after every line is aligned, so only the final line is re-aligned, and it
        // starts from the stored widths, not the stretched advances.
        if (lines.size() > 0 && (this.getParagraph().getProperties().getAlignment() == 5 || this.getParagraph().getProperties().getAlignment() == 3 || this.getParagraph().getProperties().getAlignment() == 4 || this.getParagraph().getProperties().getAlignment() == 6))
        {
            lines.get_Item(lines.size() - 1).align(0);
        }
    }

    public Paragraph2 getParagraph()
    {
        return paragraph;
    }

    public GenericList<TextRun> getItems()
    {
        return items;
    }

    public GenericList<AlignedBlock> getLines()
    {
        return lines;
    }
}
