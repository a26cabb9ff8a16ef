/*
 * Sends each shape either to a form-field visit, to a pending group, or straight to a writer.
 * Inline-wrapped shapes whose chain reaches a page-break run, or the end of a section followed by
 * a new-page section, are queued if visible at top level. The queue is flushed when the current
 * shape itself sits at such a point. flushShapes emits the group's combined right and bottom
 * extent to the sink, writes each queued shape through the fallback writer, then flushes the sink
 * and empties the queue. Nodes of types 9 and 10 are skipped wherever the next content is sought.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/// Buffers shapes that are followed by a page break or that end a section before a new page,
/// and writes them as one group preceded by their combined extent.
final class ShapeFlowBuilder
{
    private LinkVisitor sink;
    private ShapeWriter2 fallbackWriter;
    private ParagraphHandler2 pageTracker;
    /**
     * Filled and emptied only inside processShape's page-break branch.
     */
    private ArrayList<ShapeBase> pendingShapes;

    ShapeFlowBuilder(LinkVisitor sink, ShapeWriter2 fallbackWriter, ParagraphHandler2 pageTracker)
    {
        this.sink = sink;
        this.fallbackWriter = fallbackWriter;
        this.pageTracker = pageTracker;
        this.pendingShapes = new ArrayList<ShapeBase>();
    }

    static boolean isInlineWrap(ShapeBase shape)
    {
        return shape.getWrapType() == 3;
    }

    final int processShape(ShapeBase shape) throws Exception
    {
        // Only textbox-type shapes are checked for an OLE control; a form-field control goes to
        // the sink and the shape is not written.
        OleControl oleControl = shape.isTextboxType() ? shape.getShapeInfo().getOleFormat().getOleControl() : null;
        FormFieldData fieldData = MapUtil.<FormFieldData>cast(oleControl, FormFieldData.class);
        if (fieldData != null)
        {
            sink.visitFormField(fieldData);
        }
        else if (isFollowedByPageBreak(shape))
        {
            if (isVisibleTopLevel(shape))
            {
                ListUtil.add(pendingShapes, (Object) shape);
            }
            // A shape whose chain reaches a break only further along is queued without flushing;
            // the flush happens when a shape that is itself at the break is processed.
            if (hasPageBreakAfter(shape) || isLastOnPage(shape))
            {
                flushShapes();
            }
        }
        else if (isVisibleTopLevel(shape))
        {
            // Shapes reporting isHidden go through the page tracker and the sink; the others go
            // straight to the fallback writer.
            if (shape.isHidden())
            {
                addShape(MapUtil.<Shape>cast(shape, Shape.class));
            }
            else
            {
                fallbackWriter.writeShape(shape);
            }
        }
        // Returns 1 whichever branch ran.
        return 1;
    }

    static boolean isVisibleTopLevel(ShapeBase shape)
    {
        return shape.isTopLevel()
            && !shape.getShapeInfo().getHidden()
            && !shape.getFont().getHidden();
    }

    static boolean needsAnchorShift(ShapeBase shape)
    {
        shape.getWrapType();
        // True unless the horizontal position is 3 or the shape's inline chain reaches a page
        // break.
        return shape.getRelativeHorizontalPosition() != 3 && !isFollowedByPageBreak(shape);
    }

    private static boolean isFollowedByPageBreak(ShapeBase shape)
    {
        Node sibling;
        // Follows consecutive inline-wrapped shapes, returns true as soon as one is at a break,
        // and stops at the first node that is not such a shape.
        for (ShapeBase current = shape; current != null && isInlineWrap(current); current = MapUtil.<ShapeBase>cast(sibling, ShapeBase.class))
        {
            if (hasPageBreakAfter(current) || isLastOnPage(current))
            {
                return true;
            }
            // Skip nodes of types 9 and 10 to reach the next candidate shape.
            for (sibling = current.getNextSibling(); sibling != null && (sibling.getNodeType() == 9 || sibling.getNodeType() == 10); sibling = sibling.getNextSibling())
            {
            }
        }
        return false;
    }

    private static boolean hasPageBreakAfter(ShapeBase shape)
    {
        Node sibling = shape.getNextSibling();
        while (sibling != null && (sibling.getNodeType() == 9 || sibling.getNodeType() == 10))
        {
            sibling = sibling.getNextSibling();
        }
        Run run = MapUtil.<Run>cast(sibling, Run.class);
        return run != null && StringFormatter.contains(run.getText(), ControlChar.PAGE_BREAK, StringComparison2.ORDINAL);
    }

    private static boolean isNewPageSection(Section section)
    {
        // An empty section is never treated as ending before a new page.
        if (section.isEmptySection())
        {
            return false;
        }
        Section nextSection = (Section) section.getNextSibling();
        // Start codes 2, 3 and 4 of the following section count as starting a new page here.
        return nextSection.getPageSetup().getSectionStart() == 2 || nextSection.getPageSetup().getSectionStart() == 3 || nextSection.getPageSetup().getSectionStart() == 4;
    }

    private static boolean isLastOnPage(ShapeBase shape)
    {
        Section section = (Section) shape.getAncestor(2);
        if (!isNewPageSection(section))
        {
            return false;
        }
        // If no later node in the section remains once types 9 and 10 are skipped, the shape is
        // the section's last content.
        Node next = shape.nextPreOrder(section);
        while (next != null && (next.getNodeType() == 9 || next.getNodeType() == 10))
        {
            next = next.nextPreOrder(section);
        }
        if (next == null)
        {
            return true;
        }
        // Otherwise the shape still counts as last when it has no adjacent node and the composite
        // adjacent to its type-8 ancestor has nothing after it in the section.
        Node adjacentNode = shape.getAncestor(8).getAdjacentNode();
        CompositeNode compositeNode = MapUtil.<CompositeNode>cast(adjacentNode, CompositeNode.class);
        if (compositeNode == null)
        {
            return false;
        }
        return shape.getAdjacentNode() == null && compositeNode.nextPreOrder(section) == null;
    }

    /// Computes the largest right and bottom extents of all pending shapes, packed into a long.
    private long computeMaxExtent() throws Exception
    {
        float maxRight = 0.0f;
        float maxBottom = 0.0f;
        int i = 0;
        while (i < pendingShapes.size())
        {
            ShapeBase shape = pendingShapes.get(i);
            NodeRendererBase renderer = shape.getShapeRenderer();
            double left = shape.getLeft();
            // Width is decoded from the low 32 bits of the packed bounds; for example, left 10 and
            // width 50 give a right edge of 60.
            long packed = ((ShapeRenderer) renderer).getBounds().getPacked();
            maxRight = (float) Math.max((double) maxRight, left + (double) Float.intBitsToFloat((int) packed));
            double top = shape.getTop();
            // Height comes from UnitConverter.toPoints on the same packed value; both maxima start
            // at 0, so an empty queue packs 0 and 0.
            float boundsHeight = com.belvovio.editor.internal.support.internal.UnitConverter.toPoints(((ShapeRenderer) renderer).getBounds().getPacked());
            maxBottom = (float) Math.max((double) maxBottom, top + (double) boundsHeight);
            i++;
        }
        return com.belvovio.editor.internal.support.internal.UnitConverter.pack(maxRight, maxBottom);
    }

    private void flushShapes() throws Exception
    {
        long extent = computeMaxExtent();
        // The packed extent is decoded the same way: low bits for width, toPoints for height.
        float totalWidth = Float.intBitsToFloat((int) extent);
        float totalHeight = com.belvovio.editor.internal.support.internal.UnitConverter.toPoints(extent);
        sink.emitBounds(com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil.widen(totalWidth), com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil.widen(totalHeight));
        int i = 0;
        while (i < pendingShapes.size())
        {
            ShapeBase shape = pendingShapes.get(i);
            fallbackWriter.writeShape(shape);
            i++;
        }
        sink.flush();
        // Cleared after the sink flush so the next group starts empty.
        pendingShapes.clear();
    }

    private void addShape(Shape shape) throws Exception
    {
        // The page tracker is prepared before the shape reaches the sink.
        pageTracker.prepare();
        sink.emitShape(shape);
    }
}
