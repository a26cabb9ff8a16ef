/*
 * Finds runs of multi-column sections on a page and marks where those runs begin and end.
 * recognizeMultiColumns walks the page's layout containers in order and skips existing section
 * marks. Every other section counts as multi-column when allColumnsAligned accepts it, which in
 * turn asks isSameColumnGroup about each pair of neighbouring columns. At each switch between
 * single- and multi-column sections, createColumnSection copies column settings onto the page and
 * inserts a continuous section mark into the same containers list, and idx tracks the insertion
 * position across these inserts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.borders;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Page2;
import com.belvovio.editor.internal.pdf.internal.layout.SectionInfo;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Column;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.system.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.table.TableNormalizer;
import com.belvovio.editor.internal.c.a.pd.internal.text2.NumberUtils;
import com.belvovio.editor.internal.c.a.pd.internal.text2.TimingTracker;

/**
 * Internal class. Recognizes page multi columns.
 */
public class MultiColumnRecognizer extends BaseObject
{
    public MultiColumnRecognizer(ConstructorMarker marker)
    {
    }

    public MultiColumnRecognizer()
    {
        initialize(this);
    }

    protected static void initialize(MultiColumnRecognizer recognizer)
    {
    }

    /**
     * Recognizes page's multi columns.
     * 
     * @param page
     *            The page.
     */
    public static void recognizeMultiColumns(Page2 page)
    {
        // Paired with the stop call at the end of the method.
        TimingTracker.start("---- recognize multi-columns ");
        Section2 prevLayout = null;
        boolean prevIsMultiColumn = false;
        // idx is the insertion position for new marks; it advances for each visited container and
        // once more for each mark inserted.
        int idx = 0;
        ObjectList containers = page.layout.containers;
        for (int containerIndex = 0; containerIndex < containers.count; containerIndex++)
        {
            Section2 curLayout = (Section2) containers.get(containerIndex);
            if (curLayout.isSectionMark())
            {
                idx++;
                continue;
            }

            if (!allColumnsAligned(curLayout))
            {
                // Leaving a multi-column run, the mark is built from the last multi-column
                // section.
                if (prevIsMultiColumn)
                {
                    createColumnSection(page, prevLayout, idx);
                    idx++;
                    prevIsMultiColumn = false;
                }

                prevLayout = curLayout;

                idx++;
                continue;
            }

            // Entering a multi-column run after a single-column section, the mark takes that
            // earlier section's settings.
            if (!prevIsMultiColumn && prevLayout != null)
            {
                createColumnSection(page, prevLayout, idx);
                idx++;
                prevIsMultiColumn = true;
            }

            // multi-column section: store its column count and spacing, then merge its spans
            curLayout.textColumnCount = curLayout.columns.count;
            // Spacing is the gap between the first two columns; with column 0 ending at 250 and
            // column 1 starting at 270 it is 20. allColumnsAligned has already ruled out a single
            // column.
            curLayout.spaceBetweenColumns = curLayout.columns.get(1).left - curLayout.columns.get(0).right;
            TableNormalizer.mergeSpans(curLayout);
            prevLayout = curLayout;
            idx++;
        }

        // The page takes the column count of the last section it processed.
        page.textColumnCount = prevLayout.textColumnCount;
        TimingTracker.stop();
    }

    public static boolean isSameColumnGroup(Section2 curLayout, Column currentTrack, Column previousTrack)
    {
        // Three tests must all pass. The previous column's width times the column count must reach
        // 70% of the page width; on a 600-wide page, two 200-wide columns give 400, below 420, so
        // they fail. Widths must be within 10% of each other. No line may cross the gap between
        // the columns over the vertical span they share.
        if (previousTrack.width * curLayout.columns.count < curLayout.parent.getParentPage().width * 0.7) // min page fill: 70%
            return false;

        if (!NumberUtils.withinPercent(previousTrack.width, currentTrack.width, 10)) // max column width difference
            return false;

        if (curLayout.parent.lines.overlaps(previousTrack.right, currentTrack.left, Math.max(previousTrack.top, currentTrack.top), Math.min(previousTrack.bottom, currentTrack.bottom)))
            return false;

        return true;
    }

    /**
     * @return True when the section is no paragraph, has more than one column and all its
     *         columns belong to the same column group
     */
    public static boolean allColumnsAligned(Section2 curLayout)
    {
        // Each column is checked only against its neighbour, so one failing pair rejects the whole
        // section.
        if (curLayout.isParagraph())
            return false;

        if (curLayout.columns.count == 1)
            return false;

        double prevHeight = 0;
        boolean isFirstRow = true;
        Column prevColumn = null;
        ObjectList columns = curLayout.columns;
        for (int columnIndex = 0; columnIndex < columns.count; columnIndex++)
        {
            Column currentColumn = (Column) columns.get(columnIndex);
            if (isFirstRow)
            {
                isFirstRow = false;
            }
            else if (!isSameColumnGroup(curLayout, currentColumn, prevColumn))
                return false;

            prevColumn = currentColumn;
        }

        return true;
    }

    /**
     * Sets the page's column count and its section's spacing from prevLayout, makes that section
     * continuous, and inserts a mark referring to it at the given container index.
     */
    public static SectionInfo createColumnSection(Page2 page, Section2 prevLayout, int currentSection)
    {
        page.textColumnCount = prevLayout.textColumnCount;
        SectionInfo lastSection = page.getSection();
        lastSection.isContinuous = true;
        lastSection.spaceBetweenColumns = prevLayout.spaceBetweenColumns;
        Section2 columnSection = new Section2(page.layout);
        columnSection.sectionMark = lastSection;
        page.layout.containers.insert(currentSection, columnSection);
        return lastSection;
    }
}
