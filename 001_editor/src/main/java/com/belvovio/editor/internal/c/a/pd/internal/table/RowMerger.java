/*
 * Joins vertically adjacent table rows of a page layout. mergeRows scans layout.rows: when
 * canMergeRowPair accepts the accumulated row and the next one, the next row is folded in, removed
 * from the list and the result is reprocessed by RowRecognizer.processRows. Because the index only
 * advances on a rejection, one row can absorb several rows that follow it. canMergeLastTwoRows and
 * mergeLastRows apply the same idea to a page's last two rows. Both checks use linkBorderLines,
 * which finds lines between two rows, may flag a row as starting a new table, clears its temporary
 * line links and reports whether any line exists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.table;

import com.belvovio.editor.internal.c.a.pd.internal.borders.RowRecognizer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.document.LayoutElement;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.text2.TimingTracker;

/**
 * Merges adjacent rows whenever they can be consolidated.
 */
public class RowMerger extends BaseObject
{
	public RowMerger(Context context)
	{
	}

	public RowMerger()
	{
		init(this);
	}
    protected static void init(RowMerger __self)
    {
    }

    /**
     * Merges all mergeable rows in the layout.
     */
    public static void mergeRows(PageLayout layout)
    {
        // The timer wraps the whole pass, so the start and stop calls must stay paired.
        TimingTracker.start("---- Merge Rows ");

        TableRow current = null;
        int index = 0;
        while (index < layout.rows.size)
        {
            TableRow candidate = layout.rows.get(index);
            // The first row only becomes the accumulator.
            if (current != null && canMergeRowPair(current, candidate, layout))
            {
                // index stays put because removing the merged row shifts the next one into its
                // slot; e.g. [R0,R1,R2] at index 1 merges R1 into R0, leaving [R0,R2], and R2 is
                // tested against R0.
                current = mergeRowInto(current, candidate, layout, true);
                RowRecognizer.processRows(current, layout);
            }
            else
            {
                current = candidate;
                index++;
            }
        }

        TimingTracker.stop();
    }

    /**
     * Merges the last two rows of the given layout and returns the combined row;
     */
    public static TableRow mergeLastRows(PageLayout pageLayout)
    {
        // Needs at least two rows, which canMergeLastTwoRows checks; recognition is not updated on
        // this path.
        TableRow last = pageLayout.rows.get(pageLayout.rows.size - 2);
        TableRow lastRow = pageLayout.rows.get(pageLayout.rows.size - 1);
        return mergeRowInto(last, lastRow, pageLayout, false);
    }

    /**
     * Merges <code>sourceRow</code> into <code>targetRow</code> and removes
     * <code>sourceRow</code> from the layout; returns the target row.
     */
    public static TableRow mergeRowInto(TableRow targetRow, TableRow sourceRow, PageLayout layout, boolean updateRecognition)
    {
        // The source is merged before it is removed from the layout's row list.
        sourceRow.mergeInto(targetRow, updateRecognition);
        layout.rows.remove(sourceRow);
        return targetRow;
    }

    /**
     * Checks whether the last two rows of the page can be merged.
     */
    public static boolean canMergeLastTwoRows(PageLayout page)
    {
        if (page.rows.size < 2)
            return false;

        TableRow upper = page.rows.get(page.rows.size - 2);
        TableRow lower = page.rows.get(page.rows.size - 1);
        return canMergeRows(upper, lower, page);
    }

    /**
     * Checks whether two rows without border lines between them are far enough
     * apart to be merged.
     */
    public static boolean canMergeRows(TableRow upper, TableRow lower, PageLayout page)
    {
        // Lower is passed in linkBorderLines' upper slot, so any isStartANewTable flag lands on
        // the lower row; any line between the rows blocks the merge.
        boolean hasBorder = linkBorderLines(page, lower, upper);
        if (hasBorder)
            return false;

        // A gap above 18.5 is required, and even then the merge is refused when the lower row is a
        // narrow single-fragment row relative to the upper row's first text line.
        double maxDistance = 18.5;
        if (upper.distanceTo((LayoutElement) lower) > maxDistance)
        {
            if (!isNarrowRowAbove(lower, upper))
                return true;
        }

        return false;
    }

    public static boolean canMergeRowPair(TableRow upper, TableRow lower, PageLayout page)
    {
        // A border on either side of the seam blocks the merge.
        if (upper.hasBottomBorder() || lower.hasTopBorder())
            return false;

        // Any line between the rows blocks the merge, though the call may still flag the lower row
        // as starting a new table.
        if (linkBorderLines(page, lower, upper))
            return false;

        // A merge needs a top border on the upper row, a bottom border on the lower row and a
        // positive distance between them.
        if (upper.hasTopBorder() && lower.hasBottomBorder())
        {
            double d = upper.distanceTo((LayoutElement) lower);
            if (d > 0.0)
                return true;
        }

        return false;
    }

    public static boolean isNarrowRowAbove(TableRow upper, TableRow lower)
    {
        if (upper.fragments.size == 1)
        {
            double heightLower = lower.getFirstTextLine().getHeight() * 0.6;
            double heightUpper = upper.getHeight();
            return heightLower > heightUpper;
        }
        return false;
    }

    public static boolean linkBorderLines(PageLayout page, TableRow upper, TableRow lower)
    {
        GenericList lines = page.lines.getLinesBetween(upper, lower);
        if (lines.size > 0)
        {
            for (Object line : lines)
            {
                // The first line sets both links; each later line replaces lower.bottomLine when
                // its Top is greater, and upper.topLine when its Bottom is closer to upper.top.
                if (lower.bottomLine == null)
                {
                    lower.bottomLine = line;
                    upper.topLine = line;
                }
                else
                {
                    double lowerTop = ValueConverter.getNumber(lower.bottomLine, "Top", true);
                    double currentTop = ValueConverter.getNumber(line, "Top", true);
                    if (lowerTop < currentTop)
                        lower.bottomLine = line;

                    double distanceToUpper = Math.abs(upper.distanceByYTo(upper.top,
                            ValueConverter.getNumber(line, "Bottom", true)));
                    double currentDistanceToUpper = Math.abs(upper.distanceByYTo(upper.top,
                            ValueConverter.getNumber(upper.topLine, "Bottom", true)));
                    if (distanceToUpper < currentDistanceToUpper)
                        upper.topLine = line;
                }
            }

            double threshold = 7;
            // Example: first fragments 12 and 10 high give 22 / 4 = 5.5, under the cap of 7.
            double averageHeight = (upper.fragments.get(0).getHeight() + lower.fragments.get(0).getHeight()) / 4.0;
            double allowedDifference = Math.min(threshold, averageHeight);

            // Two different chosen lines whose bottoms differ by more than the allowed amount mark
            // the upper row as the start of a new table.
            if (!ValueConverter.areEqual(lower.bottomLine, upper.topLine))
            {
                double difference = Math.abs(
                        ValueConverter.getNumber(lower.bottomLine, "Bottom", true)
                        - ValueConverter.getNumber(upper.topLine, "Bottom", true));
                if (difference > allowedDifference)
                {
                    upper.isStartANewTable = true;
                }
            }

            // The line links are only scratch state and are cleared; true is returned whenever any
            // line was found, whether or not the flag was set.
            lower.bottomLine = null;
            upper.topLine = null;
            return true;
        }
        return false;
    }
}
