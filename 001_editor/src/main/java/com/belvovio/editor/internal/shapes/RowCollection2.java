/*
 * Keeps a ChartModel's FillFormat3 rows in InnerList and produces a display order for them. Rows
 * enter through createRow, addRow or insertRow. orderRows splits them into four lists by level and
 * secondary flag, then reverses some lists depending on its flags, frozen rows and the owner's
 * group reversal. It concatenates the lists with the primary ones first unless the first series is
 * secondary. groupRows reverses rows within runs that share a group key.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.Collections;

class RowCollection2 extends CollectionBase implements ShapeContainer
{
    /**
     * Supplies the row context for new rows, plus the groups and series that orderRows reads.
     */
    private ChartModel owner;

    RowCollection2(ChartModel sheet)
    {
        owner = sheet;
    }

    public FillFormat3 getRow(int index)
    {
        return (FillFormat3) InnerList.get(index);
    }

    @Override
    public ShapeItem createRow(int height)
    {
        // New rows take the owner's row context and are appended, so each one's index is size - 1.
        FillFormat3 row = new FillFormat3(owner, owner.getRowContext(), height);
        ListUtil.addItem(InnerList, row);
        return row;
    }

    public int addRow(FillFormat3 src)
    {
        ListUtil.addItem(InnerList, src);
        // Returns the index of the appended row, for example 2 after adding to a list of two.
        return InnerList.size() - 1;
    }

    int countUnhidden()
    {
        int count = 0;
        for (FillFormat3 row : InnerList)
        {
            if (!row.isHidden())
                count++;
        }
        return count;
    }

    /**
     * True when any row's effects are frozen by row or by column. An empty list gives false.
     */
    private boolean hasFrozen(ArrayList rows)
    {
        for (int index = 0; index < rows.size(); index++)
        {
            FillFormat3 row = (FillFormat3) rows.get(index);
            if (row.getEffects().isFrozenRow() || row.getEffects().isFrozenColumn())
                return true;
        }
        return false;
    }

    /**
     * Splits src into runs of consecutive rows whose effects share a group key. A run is reversed
     * when hasCommonAreas is false or it holds a frozen row. For example, keys A, A, B with
     * hasCommonAreas false give r1, r0, r2.
     */
    private ArrayList groupRows(ArrayList src, boolean hasCommonAreas)
    {
        ArrayList list = new ArrayList();
        ArrayList list2 = null;
        PieSeries last = null;
        PieSeries current;
        // An empty src is returned as the same object. Otherwise the first row opens the first
        // run.
        if (src.size() > 0)
        {
            last = ((FillFormat3) src.get(0)).getEffects();
            ArrayList item = new ArrayList();
            ListUtil.addItem(item, src.get(0));
            ListUtil.addItem(list, (Object) item);
        }
        else
            return src;

        for (int index = 1; index < src.size(); index++)
        {

            FillFormat3 r2 = (FillFormat3) src.get(index);
            current = r2.getEffects();
            // Each row is compared against the key of the row that opened the current run, using
            // ==.
            if (current.getGroupKey() == last.getGroupKey())
            {
                ListUtil.addItem((ArrayList) list.get((int) (list.size() - 1)), src.get(index));
            }
            else
            {
                last = r2.getEffects();
                ArrayList item = new ArrayList();
                ListUtil.addItem(item, src.get(index));
                ListUtil.addItem(list, (Object) item);
            }

        }
        list2 = new ArrayList();
        for (int index = 0; index < list.size(); index++)
        {
            boolean removeCommon;
            ArrayList rows = (ArrayList) list.get(index);
            removeCommon = hasFrozen(rows);
            if (!hasCommonAreas || removeCommon)
                Collections.reverse(rows);
            ListUtil.addRange(list2, rows);
        }
        return list2;
    }

    ArrayList orderRows(boolean reverseZone, boolean revs, boolean revB)
    {
        // reversed holds level-1 primary rows, areas level-1 secondary rows, discreations level-2
        // primary rows and commonAreas level-2 secondary rows, each in InnerList order.
        ArrayList reversed = selectRows(1, false);
        ArrayList areas = selectRows(1, true);
        ArrayList discreations = selectRows(2, false);
        ArrayList commonAreas = selectRows(2, true);
        boolean revA = owner.getPrimaryGroup().isReversed();
        boolean revC = owner.getSecondaryGroup().isReversed();
        ArrayList series = owner.getSeriesGroup().getSeries();
        boolean selector = true;
        // With no series, the primary lists come first.
        if (series.size() > 0)
        {
            selector = !((PieSeries) series.get(0)).isSecondary();
        }
        boolean viewFrozenB = hasFrozen(reversed);
        boolean viewFrozenC = hasFrozen(areas);
        // The level-1 primary rows are grouped and their level-2 rows reversed in two cases. One
        // is when revs is set with no frozen row and the primary group not reversed. The other is
        // when revs is clear, a frozen row exists and reverseZone is set. The secondary pair
        // follows the same rule with revB and the secondary group.
        if (revs)
        {
            if (!viewFrozenB && !revA)
            {
                // With hasCommonAreas false, every run is reversed.
                reversed = groupRows(reversed, false);
                Collections.reverse(discreations);
            }
        }
        else if (viewFrozenB)
        {
            if (reverseZone)
            {
                // With hasCommonAreas true, only runs holding a frozen row are reversed.
                reversed = groupRows(reversed, true);
                Collections.reverse(discreations);
            }
        }
        if (revB)
        {
            if (!viewFrozenC && !revC)
            {
                areas = groupRows(areas, false);
                Collections.reverse(commonAreas);
            }
        }
        else
        {
            if (viewFrozenC && reverseZone)
            {
                areas = groupRows(areas, true);
                Collections.reverse(commonAreas);
            }
        }
        ArrayList result = new ArrayList();
        if (selector)
        {
            ListUtil.addRange(result, reversed);
            ListUtil.addRange(result, areas);
            ListUtil.addRange(result, discreations);
            ListUtil.addRange(result, commonAreas);
        }
        else
        {
            ListUtil.addRange(result, areas);
            ListUtil.addRange(result, reversed);
            ListUtil.addRange(result, commonAreas);
            ListUtil.addRange(result, discreations);
        }

        return result;
    }

    /**
     * A linear scan that returns the first row with that number, or null.
     */
    FillFormat3 findRow(int rowNumber)
    {
        for (FillFormat3 row : InnerList)
        {
            if (row.getRowNumber() == rowNumber)
                return row;
        }
        return null;
    }

    /**
     * Keeps InnerList order. A row's level must equal levelStart exactly.
     */
    private ArrayList selectRows(int levelStart, boolean selector)
    {
        ArrayList result = new ArrayList();
        for (int index = 0; index < getCount(); index++)
        {
            FillFormat3 workingRow = getRow(index);
            if ((workingRow.getLevel() == levelStart) && (workingRow.getEffects().isSecondary() == selector))
                ListUtil.addItem(result, workingRow);
        }
        return result;
    }

    public void insertRow(int index, FillFormat3 row)
    {
        InnerList.add(index, row);
    }

    /**
     * True when any row is at level 2, or at level 1 with spanning effects. A null or empty list
     * gives false.
     */
    boolean hasSpan()
    {
        if (InnerList == null)
            return false;
        for (FillFormat3 row : InnerList)
        {
            if (row.getLevel() == 2)
                return true;
            if (row.getLevel() == 1)
            {
                PieSeries rowEffects = row.getEffects();
                if (rowEffects.isSpanning())
                    return true;
            }
        }
        return false;
    }

    /**
     * Refreshes rows in list order. The first exception stops the loop and propagates to the
     * caller.
     */
    void finishRows() throws Exception
    {
        for (FillFormat3 row : InnerList)
        {
            row.refresh();
        }
    }

    @Override
    public Object get(int index)
    {
        return getRow(index);
    }

}
