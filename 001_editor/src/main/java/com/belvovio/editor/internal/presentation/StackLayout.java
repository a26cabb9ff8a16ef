/*
 * Lays out the flow children of a SmartArt layout node as a stack. The children are either set two
 * cells per row by computeLayout, or placed one after another along a single axis by arrangeItems
 * or positionItems. After that the node is fitted to its children and offset. arrangeShape picks
 * the path from the BodyInsets returned by getLayoutOptions, whose inset values act as direction
 * codes 1 to 4 throughout. scaleChildren shrinks the children and the node together when the fit
 * factor passes isBelowUnit. alignItems shifts nodes so their edges meet a shared border.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

class StackLayout extends SmartArtLayoutAlgorithm
{
    /**
     * Runs once when the class is loaded, so the factory is registered before any method here
     * creates DoublePoint arrays.
     */
    static
    {
        // Register a factory for default DoublePoint values
        TypeHelper.registerFactory(DoublePoint.class, new ValueSource()
        {
            // Each call returns a new DoublePoint, so no two default values share one instance.
            public DoublePoint create()
            {
                return new DoublePoint();
            }

            // Delegates to create, so both entry points yield the same kind of fresh value.
            @Override
            public Object get()
            {
                return create();
            }
        }

        );
    }

    /**
     * Only tree levels 29 and 30 are skipped; every other level, including negative ones, returns
     * false.
     */
    @Override
    public boolean isLevelSkipped(int treeLevel)
    {
        return treeLevel == 29 || treeLevel == 30;
    }

    /**
     * Scales the node by the given factor for ids 30, 29, 28 and 4, the same set scaleChildren
     * applies to the node itself after shrinking its children.
     */
    @Override
    public void onScaled(LayoutNode targetNode, double ariaScale)
    {
        targetNode.scaleAll(ariaScale, 30, 29, 28, 4);
    }

    /**
     * Computes one uniform factor from both axes. Only when isBelowUnit accepts it does this scale
     * every child and then the node; it returns whether any scaling happened.
     */
    @Override
    public boolean scaleChildren(LayoutNode targetNode, SizeD freeArea)
    {
        // Taking the smaller ratio keeps both axes inside the free area; e.g. a free area of 100 x
        // 50 against a node of 200 x 40 gives min(0.5, 1.25) = 0.5.
        double alignmentScale = MathHelper.min(freeArea.getWidth() / targetNode.getNodeState().getWidth40(), freeArea.getHeight() / targetNode.getNodeState().getHeight26());
        if (isBelowUnit(alignmentScale))
        {
            Iterator iterator = targetNode.getChildren4().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    LayoutNode child = (LayoutNode) iterator.next();
                    // Children get ids 61 and 15, while the node below gets 30, 29, 28 and 4,
                    // matching onScaled.
                    child.scaleAll(alignmentScale, 61, 15);
                }
            }
            finally
            {
                // The iterator is disposed in finally even if scaling throws, but only when it
                // implements IDisposable.
                if (TypeHelper.isInstance(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }

            targetNode.scaleAll(alignmentScale, 30, 29, 28, 4);
            return true;
        }

        // Nothing is changed when the factor fails isBelowUnit.
        return false;
    }

    /**
     * Does nothing unless the left inset is non-zero and there is at least one flow child, and
     * returns true in every case.
     */
    @Override
    public boolean arrangeShape(LayoutNode targetNode)
    {
        BodyInsets options = getLayoutOptions();
        if (options.getLeftInset() != 0)
        {
            IGenericList<LayoutNode> flowChildren = targetNode.getFlowChildren();
            if (flowChildren.size() > 0)
            {
                // Value 29 is the spacing between items on the single-axis path and the row
                // spacing on the grid path.
                double itemSpacing = targetNode.getComputedValue(29);
                // Both flags test for codes 1 and 4. The grid path is taken only when the top
                // inset is set and exactly one of the two insets is 1 or 4, e.g. left 2 with top
                // 4.
                boolean horizontalFlow = getLayoutOptions().getLeftInset() == 1 || getLayoutOptions().getLeftInset() == 4;
                boolean verticalFlow = getLayoutOptions().getTopInset() == 1 || getLayoutOptions().getTopInset() == 4;
                if (getLayoutOptions().getTopInset() != 0 && (horizontalFlow != verticalFlow))
                {
                    // Value 28 becomes the spacing between the two cells of a row.
                    double itemSize = targetNode.getComputedValue(28);
                    Vector2D translation = computeLayout(flowChildren, itemSpacing, itemSize).copy();
                    // The vector from computeLayout, which points half a gap past the column
                    // nearest the origin, is stored as adjustments 4 and 5 of the node state.
                    targetNode.getNodeState().setAdjustment(4, translation.getX());
                    targetNode.getNodeState().setAdjustment(5, translation.getY());
                }
                else
                {
                    // A value of 3 or 4 read for the root node selects overlap-based placement in
                    // positionItems instead of fixed stepping in arrangeItems.
                    int pivotItem = targetNode.getValue(getRootNode());
                    boolean reverseItems = pivotItem == 3 || pivotItem == 4;
                    SizeD itemExtent = targetNode.getNodeState().getChildExtent(true).copy();
                    // Edges are lined up against the full child extent before the items are spread
                    // along the axis.
                    alignItems(flowChildren, getLayoutOptions().getLeftInset(), getLayoutOptions().getRightInset(), itemExtent.getWidth(), itemExtent.getHeight());
                    if (reverseItems)
                    {
                        positionItems(flowChildren, itemSpacing);
                    }
                    else
                    {
                        arrangeItems(flowChildren, itemSpacing);
                    }
                }

                // Runs on both paths, only after every child has its final translation, and is
                // followed by applyOffset with the left and right inset values.
                targetNode.getNodeState().fitToChildren();
                applyOffset(targetNode, getLayoutOptions().getLeftInsetValue(), getLayoutOptions().getRightInsetValue());
            }
        }

        return true;
    }

    /**
     * Places children two per row: even indexes form column A and odd indexes column B. Cells step
     * along the axis given by the left inset and rows along the axis given by the top inset.
     * Returns a vector to the middle of the gap between the columns.
     */
    private Vector2D computeLayout(IGenericList<LayoutNode> allChildren, double rowSpacing, double columnSpacing)
    {
        double widthColumnA = 0.0;
        double heightRowA = 0.0;
        double widthColumnB = 0.0;
        double heightRowB = 0.0;
        int fullCount = allChildren.size();
        // Each column holds at most ceil(n / 2) nodes, e.g. 5 children give 3 slots for A and 2
        // for B.
        int capacity = TypeHelper.toInt(MathHelper.ceiling(allChildren.size() / 2.0), 14);
        List<LayoutNode> columnA = new List<LayoutNode>(capacity);
        List<LayoutNode> columnB = new List<LayoutNode>(capacity);
        for (int nodeIndex = 0; nodeIndex < fullCount; nodeIndex++)
        {
            LayoutNode node = allChildren.get_Item(nodeIndex);
            double nodeWidth = node.getNodeState().getScaledWidth();
            double nodeHeight = node.getNodeState().getScaledHeight();
            // Column extents are the largest width and height among the column's members, so every
            // cell in a column gets the same step.
            if (nodeIndex % 2 == 0)
            {
                if (widthColumnA < nodeWidth)
                {
                    widthColumnA = nodeWidth;
                }

                if (heightRowA < nodeHeight)
                {
                    heightRowA = nodeHeight;
                }

                columnA.addItem(node);
            }
            else
            {
                if (widthColumnB < nodeWidth)
                {
                    widthColumnB = nodeWidth;
                }

                if (heightRowB < nodeHeight)
                {
                    heightRowB = nodeHeight;
                }

                columnB.addItem(node);
            }
        }

        int nodeIndex = 0;
        double currentY = 0.0;
        double currentX = 0.0;
        DoublePoint[] nodeOffsets = (DoublePoint[]) ArrayHelper2.unbox(ArrayHelper2.createInstance(TypeHelper.getType(DoublePoint.class), fullCount));
        while (nodeIndex < fullCount)
        {
            // Calculate row size
            double lineWidth = 0.0;
            double lineHeight = 0.0;
            // rowIndex scans the same two or fewer nodes the next loop will place, without
            // advancing nodeIndex, to find the row's largest width and height.
            int rowIndex = nodeIndex;
            for (int columnIndex = 0; columnIndex < 2 && rowIndex < fullCount; columnIndex++, rowIndex++)
            {
                SmartArtLayoutNode childNode = allChildren.get_Item(rowIndex).getNodeState();
                if (lineWidth < childNode.getScaledWidth())
                {
                    lineWidth = childNode.getScaledWidth();
                }

                if (lineHeight < childNode.getScaledHeight())
                {
                    lineHeight = childNode.getScaledHeight();
                }
            }

            // Collect nodes into cells
            for (int columnIndex = 0; columnIndex < 2 && nodeIndex < fullCount; nodeIndex++, columnIndex++)
            {
                SmartArtLayoutNode childNode = allChildren.get_Item(nodeIndex).getNodeState();

                // Cell steps use the column's extent, while the row step below uses this row's
                // extent.
                double columnWidth = columnIndex == 0 ? widthColumnA : widthColumnB;
                double columnHeight = columnIndex == 0 ? heightRowA : heightRowB;

                switch (getLayoutOptions().getLeftInset())
                {
                    // Codes 3 and 1 step in the negative direction, so the extent is subtracted
                    // before recording, which keeps the offset at the cell's low edge. Codes 2 and
                    // 4 record first and then advance. E.g. code 3 with widths 50 and 30 and
                    // spacing 10 gives offsets -50 and -90.
                    case 3:
                    {
                        currentX -= columnWidth;
                        nodeOffsets[nodeIndex] = new DoublePoint(currentX, currentY);
                        currentX -= columnSpacing;
                        break;
                    }

                    case 2:
                    {
                        nodeOffsets[nodeIndex] = new DoublePoint(currentX, currentY);
                        currentX += columnWidth + columnSpacing;
                        break;
                    }

                    case 1:
                    {
                        currentY -= columnHeight;
                        nodeOffsets[nodeIndex] = new DoublePoint(currentX, currentY);
                        currentY -= columnSpacing;
                        break;
                    }

                    case 4:
                    {
                        nodeOffsets[nodeIndex] = new DoublePoint(currentX, currentY);
                        currentY += columnHeight + columnSpacing;
                        break;
                    }
                }
            }

            // Move to next row
            switch (getLayoutOptions().getTopInset())
            {
                // Advancing to the next row resets the coordinate the cells moved along, so each
                // row starts again at 0 on that axis.
                case 3:
                {
                    currentX -= lineWidth + rowSpacing;
                    currentY = 0.0;
                    break;
                }

                case 2:
                {
                    currentX += lineWidth + rowSpacing;
                    currentY = 0.0;
                    break;
                }

                case 1:
                {
                    currentY -= lineHeight + rowSpacing;
                    currentX = 0.0;
                    break;
                }

                case 4:
                {
                    currentY += lineHeight + rowSpacing;
                    currentX = 0.0;
                    break;
                }
            }
        }

        // Get bounding rectangle for offsets
        RectangleF2 boundingBox = SmartArtShapeBuilder.boundsOfPoints(nodeOffsets).copy();
        // Subtracting the bounding box origin makes the smallest offset 0 on each axis; in the
        // code 3 example, -50 and -90 become 40 and 0.
        for (int i = 0; i < fullCount; i++)
        {
            DoublePoint offsetPoint = nodeOffsets[i].copy();
            allChildren.get_Item(i).getNodeState().translate(offsetPoint.getX() - boundingBox.getX(), offsetPoint.getY() - boundingBox.getY());
        }

        // Align nodes in columns to the most outer border
        alignItems(columnA, getLayoutOptions().getTopInset(), getLayoutOptions().getRightInset(), widthColumnA, heightRowA);
        // The top inset fills the cell-direction argument of alignItems for both columns, while
        // the pair pass below uses the left inset with the bottom inset.
        alignItems(columnB, getLayoutOptions().getTopInset(), getLayoutOptions().getRightInset(), widthColumnB, heightRowB);
        // One list is reused for every pair and cleared before each use.
        List<LayoutNode> itemPair = new List<LayoutNode>();

        // Align nodes in rows to the most outer border
        for (int itemIndex = 0; itemIndex + 1 < fullCount; itemIndex += 2)
        {
            // Only complete pairs are aligned; with an odd count, the last node, alone in its row,
            // is left as placed.
            LayoutNode firstItem = allChildren.get_Item(itemIndex);
            LayoutNode secondItem = allChildren.get_Item(itemIndex + 1);
            itemPair.clear();
            itemPair.addItem(firstItem);
            itemPair.addItem(secondItem);
            // The pair is aligned against the larger of its two widths and the larger of its two
            // heights.
            double origWidth = MathHelper.max(firstItem.getNodeState().getScaledWidth(), secondItem.getNodeState().getScaledWidth());
            double origHeight = MathHelper.max(firstItem.getNodeState().getScaledHeight(), secondItem.getNodeState().getScaledHeight());
            alignItems(itemPair, getLayoutOptions().getLeftInset(), getLayoutOptions().getBottomInset(), origWidth, origHeight);
        }

        // Prepare return vector
        switch (getLayoutOptions().getLeftInset())
        {
            // The gap lies after whichever column sits nearest the origin once offsets are
            // normalised: column B for codes 3 and 1, column A for 2 and 4. E.g. code 2 with
            // column A 50 wide and spacing 10 returns (55, 0); an unknown code returns a zero
            // vector.
            case 3:
                return new Vector2D(widthColumnB + columnSpacing / 2.0, 0.0);
            case 2:
                return new Vector2D(widthColumnA + columnSpacing / 2.0, 0.0);
            case 1:
                return new Vector2D(0.0, heightRowB + columnSpacing / 2.0);
            case 4:
                return new Vector2D(0.0, heightRowA + columnSpacing / 2.0);
            default:
                return new Vector2D();
        }
    }

    /**
     * Steps each item along one axis by its own scaled size plus the spacing, starting at the
     * origin. Codes 1 and 4 advance Y, 2 and 3 advance X, and codes 1 and 3 walk the list from the
     * end so the last item sits at the origin. E.g. code 4 with heights 20 and 30 and spacing 5
     * puts them at 0 and 25; code 1 puts the second at 0 and the first at 35.
     */
    private void arrangeItems(IGenericList<LayoutNode> itemsToArrange, double itemSpacing)
    {
        int flowDirection = getLayoutOptions().getLeftInset();
        double currentX = 0;
        double currentY = 0;
        boolean reverseItems = flowDirection == 1 || flowDirection == 3;
        int itemIndex = reverseItems ? itemsToArrange.size() - 1 : 0;
        while (reverseItems ? itemIndex >= 0 : itemIndex < itemsToArrange.size())
        {
            SmartArtLayoutNode targetItem = itemsToArrange.get_Item(itemIndex).getNodeState();
            switch (flowDirection)
            {
                case 1:
                case 4:
                {
                    targetItem.translate(currentX, currentY);
                    currentY += targetItem.getScaledHeight() + itemSpacing;
                    break;
                }

                case 3:
                case 2:
                {
                    targetItem.translate(currentX, currentY);
                    currentX += targetItem.getScaledWidth() + itemSpacing;
                    break;
                }
            }

            // The index advances even for codes outside 1 to 4, so the loop still ends even though
            // nothing is moved.
            itemIndex += reverseItems ? -1 : 1;
        }
    }

    /**
     * Places items one after another like arrangeItems, but the offset for each next item is the
     * spacing plus its overlap with the bounds of all items placed so far.
     */
    private void positionItems(IGenericList<LayoutNode> itemsToPosition, double itemSpacing)
    {
        List<RectangleF2> placedItems = new List<RectangleF2>();
        double currentX = 0;
        double currentY = 0;
        int flowDirection = getLayoutOptions().getLeftInset();
        // Codes 4 and 1 move items along Y and the others along X; codes 1 and 3 walk from the
        // last item.
        boolean horizontalFlow = flowDirection == 4 || flowDirection == 1;
        boolean reverseItems = flowDirection == 1 || flowDirection == 3;
        int itemIndex = reverseItems ? itemsToPosition.size() - 1 : 0;
        int itemIncrement = reverseItems ? -1 : 1;
        while (reverseItems ? itemIndex >= 0 : itemIndex < itemsToPosition.size())
        {
            LayoutNode baseNode = itemsToPosition.get_Item(itemIndex);
            baseNode.getNodeState().translate(currentX, currentY);
            // The last item to be placed adds no bounds and computes no further offset, since
            // nothing follows it.
            if (reverseItems ? itemIndex + itemIncrement >= 0 : itemIndex + itemIncrement < itemsToPosition.size())
            {
                placedItems.addRange(ArrayHelper2.box(baseNode.getNodeState().getAllNodeBounds()));
                if (horizontalFlow)
                {
                    // currentY is replaced rather than accumulated. The offset comes from the
                    // bounds of all placed items, read after each was translated, against the next
                    // item's bounds, read before it is translated.
                    currentY = itemSpacing + horizontalOverlap(placedItems, ArrayHelper2.box(itemsToPosition.get_Item(itemIndex + itemIncrement).getNodeState().getAllNodeBounds()));
                }
                else
                {
                    currentX = itemSpacing + verticalOverlap(placedItems, ArrayHelper2.box(itemsToPosition.get_Item(itemIndex + itemIncrement).getNodeState().getAllNodeBounds()));
                }
            }

            itemIndex += itemIncrement;
        }
    }

    /**
     * Directions 1 or 4 with row direction 4 shift each node along X so its far edge meets
     * availableWidth; e.g. width 80 and a node 50 wide give a shift of 30. Directions 2 or 3 with
     * row direction 2 shift nodes along Y to meet availableHeight. Any other pair leaves the nodes
     * untouched.
     */
    private static void alignItems(IGenericList<LayoutNode> itemsToArrange, int cellFlowDirection, int rowFlowDirection, double availableWidth, double availableHeight)
    {
        boolean horizontalFlow = cellFlowDirection == 1 || cellFlowDirection == 4;
        boolean reverseItems = cellFlowDirection == 2 || cellFlowDirection == 3;
        if (horizontalFlow && rowFlowDirection == 4)
        {
            // Align to right border
            Iterator iterator = itemsToArrange.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    LayoutNode node = (LayoutNode) iterator.next();
                    node.getNodeState().translate(availableWidth - node.getNodeState().getScaledWidth(), 0);
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        else if (reverseItems && rowFlowDirection == 2)
        {
            // Align to bottom border
            Iterator iterator = itemsToArrange.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    LayoutNode node = (LayoutNode) iterator.next();
                    node.getNodeState().translate(0, availableHeight - node.getNodeState().getScaledHeight());
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Among pairs where either X edge of a candidate rectangle falls inside a placed rectangle's X
     * span, returns the largest placed maxY minus candidate Y. E.g. placed y 0 to 40 and x 0 to
     * 100 against a candidate at y 0 with x 10 to 60 gives 40. Returns 0 when no pair qualifies,
     * and can be negative when every qualifying placed rectangle ends before the candidate's Y.
     */
    private static double horizontalOverlap(IGenericEnumerable<RectangleF2> location, IGenericEnumerable<RectangleF2> targetLocation)
    {
        // Starting at the lowest double lets the first qualifying pair set the maximum; the flag
        // separates "no match" from a real result.
        double maxOffset = -Double.MAX_VALUE;
        boolean overlapDetected = false;
        Iterator iterator = targetLocation.iterator();
        try
        {
            while (iterator.hasNext())
            {
                RectangleF2 current = (RectangleF2) iterator.next();
                Iterator fixedIterator = location.iterator();
                try
                {
                    while (fixedIterator.hasNext())
                    {
                        RectangleF2 fixedRelation = (RectangleF2) fixedIterator.next();
                        if (current.getX() >= fixedRelation.getX() && current.getX() <= fixedRelation.getMaxX()
                                || current.getMaxX() >= fixedRelation.getX() && current.getMaxX() <= fixedRelation.getMaxX())
                        {
                            maxOffset = MathHelper.max(maxOffset, fixedRelation.getMaxY() - current.getY());
                            overlapDetected = true;
                        }
                    }
                }
                finally
                {
                    if (TypeHelper.isInstance(fixedIterator, IDisposable.class))
                    {
                        ((IDisposable) fixedIterator).dispose();
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        return (overlapDetected) ? maxOffset : 0;
    }

    /**
     * Same test as horizontalOverlap with the axes swapped: candidates whose Y edges fall inside a
     * placed rectangle's Y span yield placed maxX minus candidate X. The largest is returned, or 0
     * when none match.
     */
    private static double verticalOverlap(IGenericEnumerable<RectangleF2> location, IGenericEnumerable<RectangleF2> targetLocation)
    {
        double maxOffset = -Double.MAX_VALUE;
        boolean overlapDetected = false;
        Iterator iterator = targetLocation.iterator();
        try
        {
            while (iterator.hasNext())
            {
                RectangleF2 current = (RectangleF2) iterator.next();
                // The placed list is iterated afresh for every candidate rectangle, so the cost is
                // the product of the two counts.
                Iterator fixedIterator = location.iterator();
                try
                {
                    while (fixedIterator.hasNext())
                    {
                        RectangleF2 fixedRelation = (RectangleF2) fixedIterator.next();
                        if (current.getY() >= fixedRelation.getY() && current.getY() <= fixedRelation.getMaxY()
                                || current.getMaxY() >= fixedRelation.getY() && current.getMaxY() <= fixedRelation.getMaxY())
                        {
                            maxOffset = MathHelper.max(maxOffset, fixedRelation.getMaxX() - current.getX());
                            overlapDetected = true;
                        }
                    }
                }
                finally
                {
                    if (TypeHelper.isInstance(fixedIterator, IDisposable.class))
                    {
                        ((IDisposable) fixedIterator).dispose();
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        return (overlapDetected) ? maxOffset : 0;
    }

    /**
     * Casts the base options to BodyInsets; any other options type would throw ClassCastException
     * on every use.
     */
    private BodyInsets getLayoutOptions()
    {
        return (BodyInsets) getOptions();
    }
}
