/*
 * Walks a stylesheet's page layouts in order and folds the first section of a layout into the last
 * section of the previously processed layout when the table check allows it. mergeAdjacentCells
 * drives the loop. mergeIntoPrevious picks the two sections and asks canMergeCells, which defers
 * to TableRecognizer.isValidRow. alignCellToRowEdge then sets first-paragraph spacing for each
 * layout that is kept. A layout whose single container was merged hands its leading and trailing
 * line fragments to the previous layout and is removed, so the loop steps back to revisit that
 * index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.table;

import com.belvovio.editor.internal.c.a.pd.internal.borders.TableRecognizer;
import com.belvovio.editor.internal.pdf.internal.layout.Page2;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.pdf.internal.layout.Paragraph2;
import com.belvovio.editor.internal.pdf.internal.layout.StyleSheet;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.utils.TriState;

/**
 * Merges sections that continue from one page layout of a stylesheet into the next.
 */
public class CellMerger extends BaseObject
{
	public CellMerger(Context context)
	{
	}

	public CellMerger()
	{
		init(this);
	}
    protected static void init(CellMerger __self)
    {
    }

    /**
     * Merges consecutive layouts in the supplied stylesheet; only pairs
     * that satisfy the mergeability logic are combined.
     */
    public static void mergeAdjacentCells(StyleSheet styleSheet)
    {
        // previousLayout holds the last layout the loop actually processed; layouts skipped by the
        // else branch never replace it.
        PageLayout previousLayout = null;
        int index = 0;
        while (index < styleSheet.getLayouts().size)
        {
            PageLayout current = (PageLayout) styleSheet.getLayouts().get(index);
            // Layouts without containers are skipped and never become previousLayout.
            if (current.containers.size != 0 && (previousLayout == null || previousLayout.containers.size != 0))
            {
                if (index != 0 && previousLayout != null && mergeIntoPrevious(previousLayout, current))
                {
                    // After a merge, the previous layout's last fragment no longer closes the run,
                    // so its isLast flag is cleared.
                    previousLayout.getLastFragment().isLast = false;

                    // Only a layout with exactly one container is absorbed whole; with more
                    // containers its first section has been merged but the layout itself stays.
                    if (current.containers.size == 1)
                    {
                        // Move the lines over and remove the current layout
                        for (Object line : current.lines.getLeadingFragments())
                        {
                            previousLayout.lines.getLeadingFragments().add(line);
                        }

                        for (Object line : current.lines.getTrailingFragments())
                        {
                            previousLayout.lines.getTrailingFragments().add(line);
                        }

                        // The page entry and the layout are removed together, which keeps the two
                        // lists on the same index as the pages.get(index) call below expects.
                        styleSheet.pages.remove(current.getLastFragment());
                        styleSheet.getLayouts().remove(current);
                        current = previousLayout;
                        // Together with the index++ below this leaves index unchanged, so the
                        // layout that slid into the freed slot comes next; e.g. [A,B,C] with B
                        // merged into A becomes [A,C] and index 1 now reads C against A.
                        index--;
                    }
                }

                alignCellToRowEdge(styleSheet.pages.get(index), current, styleSheet);

                for (Section2 container : current.containers)
                {
                    // Each container's marginLeft is its left edge measured from the left margin
                    // of the layout's last fragment.
                    container.marginLeft = container.left - current.getLastFragment().getMarginLeft();
                }

                previousLayout = current;
                index++;
            }
            else
            {
                index++;
            }
        }
    }

    /**
     * Attempts to merge the supplied layout into the previous one; returns true when the merge succeeded.
     */
    public static boolean mergeIntoPrevious(PageLayout previousLayout, PageLayout currentLayout)
    {
        // When the last section is a section mark, the one before it is used, which needs at least
        // two containers in that case.
        Section2 previousSection = previousLayout.getLastSection();
        if (previousSection.isSectionMark())
        {
            previousSection = previousLayout.containers.get(previousLayout.containers.size - 2);
        }
        Section2 currentSection = currentLayout.getSection();

        boolean mergeable = canMergeCells(previousSection, currentSection);
        if (mergeable)
        {
            // The current section is merged only after the check succeeds; on failure neither
            // section is touched.
            currentSection.mergeTo(previousSection);
        }

        return mergeable;
    }

    public static boolean canMergeCells(Section2 previous, Section2 current)
    {
        // A missing or rowless previous section can never accept a merge.
        if (previous == null || previous.rows.size == 0)
            return false;

        // Only TriState.True counts; any other result from isValidRow rejects the merge.
        return TableRecognizer.isValidRow(previous.getLowerContainer(), current.getLastRow()) == TriState.True;
    }

    /**
     * Sets the spacing before the first paragraph when the layout's stylesheet has images.
     */
    public static void alignCellToRowEdge(Page2 page2, PageLayout layout, StyleSheet styleSheet)
    {
        if (layout.getStyleSheet().hasImages)
        {
            Paragraph2 firstCell = layout.getStyleSheet().getBody().paragraphs.get(0);
            if (firstCell != null)
            {
                // Example: page height 800, paragraph top 100 and page2.getLayout() 50 give a
                // spacingBefore of 650.
                firstCell.spacingBefore = page2.height - firstCell.top - page2.getLayout();
            }
        }
    }
}
