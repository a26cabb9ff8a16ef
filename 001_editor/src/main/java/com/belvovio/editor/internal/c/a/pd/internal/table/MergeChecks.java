/*
 * Decides whether a table cell should be joined to the cell on its left. isMergeable runs
 * early-exit tests on the pair: a missing or image neighbor, a left border wider than the
 * neighbor's right coordinate, a negative distance, flagged fragments at the seam and differing
 * average line heights. If none of these settles the case, it accepts only when
 * hasOverlappingFragments or hasBlockingNeighbor finds support. Both helpers receive the left
 * neighbor first and the tested cell second, and centerX gives the midpoint of the pair's combined
 * span.
 */
package com.belvovio.editor.internal.c.a.pd.internal.table;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.document.LayoutBlock;
import com.belvovio.editor.internal.pdf.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.text2.NumberUtils;

/**
 * MergeChecks – determines whether two TableCells should be merged.
 */
public class MergeChecks extends BaseObject
{
	public MergeChecks(Context context)
	{
	}

	public MergeChecks()
	{
		init(this);
	}
    protected static void init(MergeChecks __self)
    {
    }

    public static boolean isMergeable(TableCell cell)
    {
        TableCell neighbor = cell.cellOnLeft;
        // Image cells and parts of images are never merged into.
        if (neighbor == null || neighbor.isImage() || neighbor.isPartOfImage())
        {
            return false;
        }

        // A left border on the cell rules out the merge when its width exceeds the neighbor's
        // right coordinate.
        if (cell.hasLeftBorder() && cell.borderLeft.width > neighbor.right)
        {
            return false;
        }

        // A negative distance between the cells accepts the merge at once, before the fragment and
        // height checks.
        if (cell.distanceTo(neighbor) < 0.0)
        {
            return true;
        }

        // An empty fragment list counts as unflagged, so the refusal needs cachedSlot39 set on
        // both the neighbor's last fragment and the cell's first fragment.
        boolean neighborLast = neighbor.fragments.size > 0 && neighbor.getLastFragment().cachedSlot39;
        boolean cellFirst = cell.fragments.size > 0 && cell.getFirstFragment().cachedSlot39;
        if (neighborLast && cellFirst)
        {
            return false;
        }

        // Average height per text line; e.g. a cell 40 high with 2 lines averages 20, and the two
        // averages must lie within 30 percent of each other.
        double cellAvgHeight = cell.getHeight() / cell.textLines.size;
        double neighborAvgHeight = neighbor.getHeight() / neighbor.textLines.size;
        if (!NumberUtils.withinPercent(cellAvgHeight, neighborAvgHeight, 30.0))
        {
            return false;
        }

        // The neighbor is passed as cellB and the tested cell as cellA.
        if (hasOverlappingFragments(neighbor, cell))
        {
            return true;
        }

        if (hasBlockingNeighbor(neighbor, cell))
        {
            return true;
        }

        return false;
    }

    public static boolean hasBlockingNeighbor(TableCell cell, TableCell neighborCell)
    {
        // Here cell is the left neighbor and neighborCell the cell being tested, following
        // isMergeable's call order.
        double centerX = centerX(cell, neighborCell);
        int count = 0;
        // The tolerance is a quarter of the widest medium symbol, e.g. a width of 8 gives 2.
        double threshold = neighborCell.getMaxMediumSymbolWidth() / 4.0;

        GenericList<LayoutBlock> neighbors = neighborCell.getIntersectedByX();
        for (LayoutBlock block : neighbors)
        {
            TableCell other = (TableCell) block;
            if (other.isEmulation())
                continue;
            // A block counts only if it is centered on the pair's combined span but does not line
            // up with the left neighbor's left edge or the tested cell's left or right edge.
            if (!NumberUtils.nearlyEqual(other.getCenterX(), centerX, Double.valueOf(threshold)))
                continue;
            if (NumberUtils.nearlyEqual(other.left, cell.left, Double.valueOf(threshold)))
                continue;
            if (NumberUtils.nearlyEqual(other.left, neighborCell.left, Double.valueOf(threshold)))
                continue;
            if (NumberUtils.nearlyEqual(other.right, neighborCell.right, Double.valueOf(threshold)))
                continue;

            // The distance between the two cells does not change from one block to the next; it
            // must be under five medium symbol widths.
            double distance = cell.distanceTo(neighborCell);
            if (distance < neighborCell.getMaxMediumSymbolWidth() * 5.0)
            {
                // The block, widened by its margins, must reach past both outer edges of the pair
                // and sit in a row of more than two cells.
                if (other.right + other.getMaxRightMargin() > neighborCell.right)
                {
                    if (other.left - other.getMaxLeftMargin() < cell.left)
                    {
                        TableRow row = other.getParentRow();
                        if (row.getCells().size > 2)
                            count++;
                    }
                }
            }

            // The third block that qualifies returns true.
            if (count > 2)
                return true;
        }

        return false;
    }

    public static boolean hasOverlappingFragments(TableCell cellB, TableCell cellA)
    {
        double factor = 1.2;
        // Example: symbol widths of 10 and 8 give a threshold of 12.
        double distanceThreshold = Math.max(cellA.getMaxMediumSymbolWidth(), cellB.getMaxMediumSymbolWidth()) * factor;
        double unused1 = 0.0;
        double unused2 = 0.0;

        // Fragments are compared only when A has text, a zero minimum left margin and a maximum
        // left margin within the threshold, and B's paragraph has intersections and fewer than two
        // lines.
        if (cellA.getParagraph().hasText()
                && cellB.getParagraph().hasIntersections()
                && cellB.getParagraph().getLineCount() < 2
                && cellA.getMinLeftMargin() == 0.0
                && cellA.getMaxLeftMargin() <= distanceThreshold)
        {
            GenericList<TextFragment2> fragsA = cellA.fragments;
            for (TextFragment2 fa : fragsA)
            {
                GenericList<TextFragment2> fragsB = cellB.fragments;
                for (TextFragment2 fb : fragsB)
                {
                    // Any pair of fragments that overlap horizontally and lie closer than 1.2
                    // times the wider of the two accepts the merge.
                    if (fa.isIntersectByX(fb))
                    {
                        double maxWidth = Math.max(fa.getWidth(), fb.getWidth());
                        double distance = fa.distanceTo(fb);
                        if (distance < maxWidth * factor)
                            return true;
                    }
                }
            }
        }
        return false;
    }

    public static double centerX(TableCell a, TableCell b)
    {
        // Midpoint of the union of both spans; e.g. a spanning 10 to 50 and b spanning 40 to 100
        // gives (100 + 10) / 2 = 55.
        return (Math.max(a.right, b.right) + Math.min(a.left, b.left)) / 2.0;
    }
}
