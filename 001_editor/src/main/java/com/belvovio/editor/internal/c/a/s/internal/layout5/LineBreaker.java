/*
 * Lays out the child boxes of a paragraph on one line band and returns the left and right offsets
 * still free on that band. breakLine walks the children and creates any missing layouter. It skips
 * children that are out of range or bound to another border context. A child not yet laid out gets
 * a free span narrowed by the soft-break boxes collected on the left and the hard-break boxes
 * collected on the right, is laid out in that span, and is then placed by walking both collections
 * backwards with ReverseCursor until their combined extent fits. The getters read the LineSegment
 * given to the constructor, which also supplies the paragraph.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.layout.LayoutNode;
import com.belvovio.editor.internal.c.a.s.internal.layout.LineSegment;
import com.belvovio.editor.internal.c.a.s.internal.layout2.LineLayout;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

public class LineBreaker {
    private ElementContext paragraph;

    public final ElementContext getParagraph() {
        return paragraph;
    }

    public final void setParagraph(ElementContext value) {
        paragraph = value;
    }


    /**
     * Supplies the width, spacing, style and margin read by the getters below; every one of them
     * dereferences it, and the protected constructor leaves it null.
     */
    private LineSegment source = null;
    public int getLineWidth() {
        return source.getWidth();
    }

    public int getLineSpacing()
    {
        return source.getHeight();
    }

    public BlockLayoutBase getStyle() {
        return source.lineBox;
    }

    public int getMargin() {
        return source.getMargin();
    }

    public LineBreaker(LineSegment source) {
        this.source = source;
        paragraph = source.getParagraph();
    }

    protected LineBreaker() {

    }

    /**
     * Returns the free span as (left, right). Left starts at 0 and only grows through max; right
     * starts at startPosition and only shrinks through min. With no children the result is (0,
     * startPosition).
     */
    public final IntPair breakLine(int pageNumber, int availableHeight, int startPosition)
    {
        int rightSideOffset = startPosition;

        int leftSideOffset = 0;
        List contextList = paragraph.resolveChildren();

        if (contextList == null)
        {
            return new IntPair(leftSideOffset, rightSideOffset);
        }

        // Start of the band on the page axis: pageNumber 2 with line width 40 gives 80. Already
        // laid-out boxes that end past it are collected.
        int startPos = pageNumber * getLineWidth();

        int endPos = paragraph.getDepth();

        List<LayoutBox> leftSegments = new List<LayoutBox>();
        List<LayoutBox> rightSegments = new List<LayoutBox>();
        int iWidth = 0;
        // Band used for every intersection test with the collected boxes.
        Rectangle2 absLine = new Rectangle2(0, pageNumber * getLineWidth(), endPos, 
            (pageNumber + 1) * getLineWidth());
        for (int n = 0; n < contextList.size(); n++)
        {
            LayoutNode context1 = (LayoutNode) contextList.get_Item(n);
            // The context and element are set right after creation so the layouter has them before
            // layout() below.
            if (context1.getLayouter() == null)
            {
                context1.createLayouter();
                context1.getLayouter().setContext(context1);
                context1.setElement(paragraph.getElement());
                if (TypeHelper.isAssignable(paragraph.getElement(), LineLayout.class))
                    context1.getLayouter().setNewLine(true);
            }
            LayoutBox segment = context1.getLayouter();

            if (segment.getPosition() >= availableHeight)
                continue;


            // Skip segments bound to a different border context.
            if (segment.computeBreakCode() != null && segment.computeBreakCode() != paragraph.getElement().getBorderContext())
                continue;

            if (segment.isHardBreak() && paragraph.getStyle() != null && paragraph.getStyle().isForced())
            {
                segment.newPenaltyBreak(startPosition);
                continue;
            }

            if (!segment.isInLayout())
            {
                // One-element arrays act as out parameters for accumulateWidth and
                // findNextSegment.
                int[] tempVar = new int[]{leftSideOffset};

                // The free span is recomputed before each layout, so the width passed is right
                // minus left: left 30 and right 200 give 170.
                accumulateWidth(pageNumber, leftSegments, absLine.toRectangle(), tempVar, true);
                leftSideOffset = tempVar[0];
                int[] tempVar2 = new int[]{rightSideOffset};

                accumulateWidth(pageNumber, rightSegments, absLine.toRectangle(), tempVar2, false);
                rightSideOffset = tempVar2[0];
                segment.layout(pageNumber, availableHeight, rightSideOffset - leftSideOffset, this);
                segment.setState(null);
                if (segment.getBorderContext() == null)
                    segment.setBorderContext(paragraph.getElement().getBorderContext());


                if (segment.getPosition() > 0)
                    segment.setStartIndex(pageNumber);

                // The outer width is read before setWidth overwrites the width with the line
                // width. It serves as the box's extent in the fit test and in hard-break
                // placement.
                int segmentHeight = segment.getOuterWidth();

                segment.setWidth(getLineWidth());


                // Both cursors start at the most recently collected box.
                ReverseCursor<LayoutBox> leftSegmentsCursor = new ReverseCursor<LayoutBox>(leftSegments);
                ReverseCursor<LayoutBox> rightSegmentsCursor = new ReverseCursor<LayoutBox>(rightSegments);
                LayoutBox leftSegment =  leftSegmentsCursor.hasNext() ?  leftSegmentsCursor.next() :null;
                LayoutBox rightSegment =  rightSegmentsCursor.hasNext() ?  rightSegmentsCursor.next() :null;
                int leftPosition, rightPosition;
                // Perform intersection testing.
                for (; ; )
                {
                    // A side whose cursor has run out is null and counts as 0. The loop therefore
                    // ends when the sum fits, or at the latest when both sides are exhausted.
                    leftPosition = leftSegment != null ? leftSegment.createSegment().getRight() : 0;
                    rightPosition = rightSegment != null ? rightSegment.getLeft() : 0;

                    int totalWidth = leftPosition + rightPosition;
                    // Numbered paragraphs are compared against the depth, others against
                    // startPosition. Example: startPosition 200, extent 50, left 120 and right 40
                    // give 160 > 150, so one side advances.
                    if (totalWidth > 0 && totalWidth > (paragraph.isNumbered() ? endPos : startPosition) - segmentHeight
                    )
                    {
                        int leftRight = leftSegment != null ? leftSegment.createSegment().getEnd() : 0;
                        int rightRight = rightSegment != null ? rightSegment.createSegment().getEnd() : 0;
                        // Advances the side whose box ends first; the left side is always taken
                        // when no right box remains.
                        if ((rightSegment == null || leftRight < rightRight) && leftSegment != null)
                        {
                            int[] tempVar3 = new int[]{iWidth};
                            leftSegment = findNextSegment(leftSegmentsCursor, leftSegment, leftRight, tempVar3);
                            iWidth = tempVar3[0];
                        }
                        else
                        {
                            int[] tempVar4 = new int[]{iWidth};
                            rightSegment = findNextSegment(rightSegmentsCursor, rightSegment, rightRight, tempVar4);
                            iWidth = tempVar4[0];
                        }
                    }
                    else
                        break;
                }

                // Soft-break boxes align with the left edge, and hard-break boxes end at the right
                // edge. With right 180 and extent 50 the box starts at 130; with no right box it
                // starts at startPosition minus the extent.
                if (segment.isSoftBreak())
                    segment.setLeft(leftPosition);
                else if (segment.isHardBreak())
                    segment.setLeft(rightPosition > 0 ? rightPosition - segmentHeight : startPosition - segmentHeight);

                segment.setIndentOffset(iWidth);
                // -1 marks an unset level, which is filled with the current page number.
                if (segment.indentLevel == -1)
                    segment.indentLevel = pageNumber;

                moveSegment(segment, rightSegments, leftSegments);

                // Integer halving: a line spacing of 15 shifts the offset by 7.
                if (paragraph.getChildren() == null && !segment.isLaidOut())
                    segment.setIndentOffset(segment.getIndentOffset() - getLineSpacing() / 2);
                else
                    segment.setIndentOffset(segment.getIndentOffset() + getLineSpacing() / 2);
            }
            else
            {
                // Laid-out boxes are only collected, and only if they extend past the band start.
                if (segment.createSegment().getEnd() > startPos)
                {
                    moveSegment(segment, rightSegments, leftSegments);
                }
            }
        }

        // A final pass takes in the boxes collected during the loop.
        int[] tempVar5 = new int[]{leftSideOffset};
        accumulateWidth(pageNumber, leftSegments, absLine.toRectangle(), tempVar5, true);
        leftSideOffset = tempVar5[0];
        int[] tempVar6 = new int[]{rightSideOffset};
        accumulateWidth(pageNumber, rightSegments, absLine.toRectangle(), tempVar6, false);
        rightSideOffset = tempVar6[0];

        return new IntPair(
                leftSideOffset,
                rightSideOffset
        );
    }

    /**
     * Boxes of zero or negative height are never collected. Boxes that are neither hard nor soft
     * breaks are ignored.
     */
    private static void moveSegment(LayoutBox segment, List<LayoutBox> rightSegments, List<LayoutBox> leftSegments)
    {
        if (segment.getHeight() <= 0)
            return;

        if (segment.isHardBreak())
            rightSegments.addItem(segment);
        else if (segment.isSoftBreak())
            leftSegments.addItem(segment);
    }

    /**
     * Only boxes intersecting pArea count. Left: result 0 with right edges 30 and 50 gives 50.
     * Right: result 200 with left edges 180 and 150 gives 150.
     */
    private static int accumulateWidth(int pageIndex, List<LayoutBox> pList, Rectangle2 pArea, int[] result, boolean fLeft)
    {
        Iterator iterator = pList.iterator();
        try
        {
            while (iterator.hasNext())
            {
                LayoutBox segment = (LayoutBox) iterator.next();
                if (pArea.intersectsWith(segment.createSegment().toRectangle()))
                {
                    result[0] = fLeft
                            ? MathHelper.max(result[0], segment.createSegment().getRight())
                            : MathHelper.min(result[0], segment.createSegment().getLeft());
                    if (segment.indentLevel == -1)
                        segment.indentLevel = pageIndex;
                }
            }
        }
        finally
        {
            // The iterator is disposed even when iteration throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        return result[0];
    }

    /**
     * resultOffset first takes the current box's end. It then pulls boxes until one ends past
     * skipVal, adds skipVal and returns that box. At both call sites skipVal is the current box's
     * own end, so end 40 with a later box ending at 60 yields 80. When the cursor runs out, the
     * result is null and the offset stays 40.
     */
    private static LayoutBox findNextSegment(ReverseCursor<LayoutBox> cursor, LayoutBox segWithSkip, int skipVal, int[] resultOffset)
    {
        resultOffset[0] = segWithSkip.createSegment().getEnd();
        for (; cursor.hasNext(); )
        {
            LayoutBox segment = (LayoutBox) cursor.next();
            if (segment.createSegment().getEnd() > skipVal)
            {
                resultOffset[0] += skipVal;
                return segment;
            }
        }

        return null;
    }

    // Walks a list from its last item towards its first.
    public static class ReverseCursor<T> {
        private List<T> items;
        private int index;

        public ReverseCursor(List<T> items)
        {
            this.items = items;
            // An empty list starts at -1, so hasNext is false at once. next does no check of its
            // own.
            index = items.size() - 1;
        }

        public final boolean hasNext()
        {
			return index != -1;
        }

        public final T next()
        {
            return items.get_Item(index--);
        }
    }
}
