/*
 * Rectangle arithmetic on CellArea values, whose start and end rows and columns are all inclusive:
 * containment, overlap, bounding box, subtraction, merging of touching areas, text for an area
 * reference, and reshaping areas when rows or columns are shifted, removed or moved. mergeAll
 * drives mergePass, which calls mergeAdjacent and contains. moveRows builds on rowSlice,
 * isCovering builds on intersect, and moveColumnsWithin hands each piece inside the moved columns
 * to adjustRowsRemainder. Several methods change the CellArea passed in and may return that same
 * object, alone or in a list, so a caller that still needs the input must keep its own copy.
 * findEdgeFlags reads the stored entries of a Cells grid, and its result is shaped to feed
 * expandEdges.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Holds no fields, so its static helpers share no state and may be called in any order.
 */
class CellAreaUtils
{
    /**
     * Edge flags are indexed top, left, bottom, right, the same order findEdgeFlags fills. Each
     * false flag pushes that edge one step outward in the result built from CellArea.f(area),
     * while the bounds are read from area.
     */
    static CellArea expandEdges(CellArea area, boolean[] edges)
    {
        CellArea result = CellArea.f(area);
        
        if (!edges[0])
        {
        	// Only a start already below zero is left alone, so a start of 0 still moves to -1.
        	// Example: rows 2..5, columns 3..4 and edges {false, true, true, false} give StartRow
        	// 1 and EndColumn 5.
        	result.StartRow = area.StartRow < 0 ? area.StartRow : area.StartRow - 1;
        }            
        if (!edges[1])
        {
        	result.StartColumn = area.StartColumn < 0 ? area.StartColumn : area.StartColumn - 1;
        }
        if (!edges[2])
        {
        	// Ends past 1048575 for rows or 16383 for columns are not grown further.
        	result.EndRow = area.EndRow > 1048575 ? area.EndRow : area.EndRow + 1;
        }
        if (!edges[3])
        {
        	result.EndColumn = area.EndColumn > 16383 ? area.EndColumn : area.EndColumn + 1;
        }
        
        return result;
    }

    /**
     * Returns four flags in top, left, bottom, right order. A flag stays true only when no stored
     * entry with a nonzero firstChild lies on that edge of the area.
     */
    static boolean[] findEdgeFlags(Cells cells, CellArea area)
    {
        boolean[] flags = new boolean[] { true, true, true, true };
        
        // Negative starts and ends past 1048575 are clamped before the row keys are asked for, so
        // only that row span is scanned.
        int startRow = area.StartRow < 0 ? 0 : area.StartRow;
        int endRow = area.EndRow > 1048575 ? 1048575 : area.EndRow;

        IntStack rowkeys = cells.f().rowKeys(startRow, endRow, false);
        // A null key set returns all four flags true.
        if (rowkeys == null)
        {
            return flags;
        }
        
        // next() yields a negative index once the keys are exhausted
        for (int i = rowkeys.next(); i >= 0; i = rowkeys.next())
        {
            Row row = cells.getRows().b(i, false);
            // Only the area's first and last rows count as edge rows. On any other row only the
            // start and end columns can clear a flag.
            boolean edgeRow = row.getIndex() == area.StartRow || row.getIndex() == area.EndRow;
            
            AbstractTreeMap cellGroup = row.d;
            if (cellGroup.count() > 0)
            {
                IntStack colkeys = cellGroup.keys();
                
                for (int j = colkeys.next(); j >= 0; j = colkeys.next())
                {
                    int col = cellGroup.keyAt(j);

                    // Columns left of the area are skipped, and the first column past EndColumn
                    // ends the scan of this row. Interior columns matter only on edge rows.
                    if (col < area.StartColumn)
                    {
                        continue;
                    }

                    if (col == area.StartColumn)
                    {
                    	// Do nothing
                    }
                    else if (col < area.EndColumn)
                    {
                        if (!edgeRow)
                        {
                            continue;
                        }
                    }
                    else if (col == area.EndColumn)
                    {
                    	// Do nothing                    	
                    }
                    else if (col > area.EndColumn)
                    {
                        break;
                    }

                    int stSty = cellGroup.firstChild(j);
                    // An entry whose firstChild is 0 clears no flag.
                    if (stSty == 0)
                    {
                        continue;
                    }

                    // Each remaining entry clears the flag of every edge it lies on, so a corner
                    // entry clears two. Example: for area rows 2..4 and columns 1..3, an entry at
                    // row 3 column 3 clears only flags[3], while one at row 3 column 2 was skipped
                    // above.
                    if (row.getIndex() == area.StartRow)
                    {
                        flags[0] = false;
                    }
                    if (col == area.StartColumn)
                    {
                        flags[1] = false;
                    }
                    if (row.getIndex() == area.EndRow)
                    {
                        flags[2] = false;
                    }
                    if (col == area.EndColumn)
                    {
                        flags[3] = false;
                    }
                }
            }
        }
        
        return flags;
    }

    /**
     * Writes the start column through CellsHelper.a, then the start row as a one-based number. The
     * ':' and the end corner follow only when the area is more than one cell, so rows 0..0 and
     * columns 0..0 write a single corner with row 1.
     */
    static void appendRange(StringBuilder sb, int stRow, int stCol, int enRow, int enCol)
    {
        CellsHelper.a(sb, stCol);
        sb.append(stRow + 1);

        if (stRow != enRow || stCol != enCol)
        {
            sb.append(":");
            CellsHelper.a(sb, enCol);
            sb.append(enRow + 1);
        }
    }

    /**
     * Gives the same text as appendRange, built in a new builder and returned through
     * HexParser.asString, so a format change must be made in both methods.
     */
    static String toRangeString(int stRow, int stCol, int enRow, int enCol)
    {
        StringBuilder sb = new StringBuilder();
        CellsHelper.a(sb, stCol);
        sb.append(stRow + 1);

        if (stRow != enRow || stCol != enCol)
        {
            sb.append(":");
            CellsHelper.a(sb, enCol);
            sb.append(enRow + 1);
        }

        return HexParser.asString(sb);
    }

    /**
     * Wraps appendRangeSpan in a new builder and returns the text through HexParser.asString.
     */
    static String toRangeStringSpan(int stRow, int stCol, int enRow, int enCol, int maxRow, int maxCol)
    {
        StringBuilder sb = new StringBuilder();
        appendRangeSpan(sb, stRow, stCol, enRow, enCol, maxRow, maxCol);
        return HexParser.asString(sb);
    }

    /**
     * Chooses among three forms. Rows 0..maxRow write only the two columns joined by ':', and this
     * test wins when both spans are full. Columns 0..maxCol write only the one-based rows, so rows
     * 4..9 give 5:10. Any other area is written the way appendRange writes it.
     */
    static void appendRangeSpan(StringBuilder sb, int stRow, int stCol, int enRow, int enCol, int maxRow, int maxCol)
    {
        if (stRow == 0 && enRow == maxRow)
        {
            // The two spanning forms keep the ':' even when the start equals the end.
            CellsHelper.a(sb, stCol);
            sb.append(":");
            CellsHelper.a(sb, enCol);
        }
        else if (stCol == 0 && enCol == maxCol)
        {
            sb.append(stRow + 1);
            sb.append(":");
            sb.append(enRow + 1);
        }
        else
        {
            CellsHelper.a(sb, stCol);
            sb.append(stRow + 1);

            if (stRow != enRow || stCol != enCol)
            {
                sb.append(":");
                CellsHelper.a(sb, enCol);
                sb.append(enRow + 1);
            }
        }
    }

    /**
     * Inclusive on all four sides, so equal areas contain each other and an area always contains
     * itself.
     */
    static boolean contains(CellArea first, CellArea second)
    {
        if (first.StartRow <= second.StartRow
                && first.StartColumn <= second.StartColumn
                && first.EndRow >= second.EndRow
                && first.EndColumn >= second.EndColumn)
        {
            return true;
        }
        return false;
    }

    /**
     * Merges the list in place and repeats passes until one removes nothing, because a grown area
     * can become mergeable with an entry it was already compared with. A null list or one with
     * fewer than two entries is left untouched.
     */
    static void mergeAll(java.util.ArrayList areas)
    {
        if (areas == null || areas.size() < 2)
        {
            return;
        }

        int count;
        do
        {
            count = areas.size();
            mergePass(areas);
        }
        while (count != areas.size());
    }

    static void mergePass(java.util.ArrayList areas)
    {
        int count = areas.size();

        for (int i = 0; i < count; ++i)
        {
            CellArea first = (CellArea)areas.get(i);

            for (int j = i + 1; j < count; ++j)
            {
                CellArea second = (CellArea)areas.get(j);

                boolean[] isChanged = new boolean[1];
                // mergeAdjacent may grow first in place, so within this pass the same object keeps
                // absorbing later entries.
                first = mergeAdjacent(first, second, isChanged);
                if (isChanged[0])
                {
                    areas.set(i, first);
                    areas.remove(j);
                    // Stepping j and count back makes the entry that slid into slot j get checked
                    // next and keeps the loop inside the shrunken list.
                    --j;
                    --count;
                }
            }
        }
    }

    /**
     * Returns the merged area and sets isChanged[0] when a merge happened. If either area lies
     * inside the other, the outer one is returned unchanged. Otherwise a merge needs identical
     * columns with rows that overlap or touch, or identical rows with columns that overlap or
     * touch, and it grows area1 in place before returning it.
     */
    static CellArea mergeAdjacent(CellArea area1, CellArea area2, boolean[] isChanged)
    {
        isChanged[0] = false;

        if (contains(area1, area2))
        {
            isChanged[0] = true;
            return area1;
        }

        if (contains(area2, area1))
        {
            isChanged[0] = true;
            return area2;
        }

        if (area1.StartColumn == area2.StartColumn && area1.EndColumn == area2.EndColumn)
        {
            // Example: area1 rows 5..8 and area2 rows 2..4 on the same columns touch, so area1
            // becomes rows 2..8. With area2 rows 2..3 a gap is left at row 4, and nothing changes.
            if (area2.StartRow <= area1.StartRow)
            {
                if (area2.EndRow >= area1.StartRow - 1)
                {
                    area1.StartRow = area2.StartRow;
                    isChanged[0] = true;
                }
                if (area2.EndRow > area1.EndRow)
                {
                    area1.EndRow = area2.EndRow;
                    isChanged[0] = true;
                }
            }
            else if (area2.StartRow <= area1.EndRow + 1)
            {
                // Here area2 starts below area1's start and no more than one row past its end, so
                // only the end can grow.
                area1.EndRow = (area2.EndRow > area1.EndRow) ? area2.EndRow : area1.EndRow;
                isChanged[0] = true;
            }
        }
        else if (area1.StartRow == area2.StartRow && area1.EndRow == area2.EndRow)
        {
            if (area2.StartColumn <= area1.StartColumn)
            {
                if (area2.EndColumn >= area1.StartColumn - 1)
                {
                    area1.StartColumn = area2.StartColumn;
                    isChanged[0] = true;
                }
                if (area2.EndColumn > area1.EndColumn)
                {
                    area1.EndColumn = area2.EndColumn;
                    isChanged[0] = true;
                }
            }
            else if (area2.StartColumn <= area1.EndColumn + 1 && area2.EndColumn >= area1.EndColumn)
            {
                // area2 starts right of area1 within one column of its end and reaches at least
                // that end, so area1's end moves out to area2's.
                area1.EndColumn = area2.EndColumn;
                isChanged[0] = true;
            }
        }

        return area1;
    }

    /**
     * Takes the part of affected inside rows startRow..startRow+rowCount-1 and places it so that
     * startRow lands on newRow, keeping its columns and height. Returns null when the block misses
     * the area.
     */
    static Object moveRows(CellArea affected, int startRow, int rowCount, int newRow)
    {
        Object tempObject = rowSlice(affected, startRow, rowCount);
        if (tempObject == null)
        {
            return null;
        }
        
        CellArea ar1 = (CellArea)tempObject;
        
        CellArea res = new CellArea();
        // Example: affected rows 6..10, block start 5, count 3 and newRow 20 give the slice rows
        // 6..7, so res covers rows 21..22.
        res.StartRow = newRow + ar1.StartRow - startRow;
        res.StartColumn = ar1.StartColumn;
        res.EndRow = ar1.EndRow - ar1.StartRow + res.StartRow;
        res.EndColumn = ar1.EndColumn;

        return res;
    }

    /**
     * Moves rows at or below atRow by shift, changing range in place. A negative shift takes away
     * rows atRow..atRow-shift-1. isOut[0] becomes true when the whole range lies in those rows or
     * when its start passes 1048575, and it is not written when shift is 0.
     */
    static CellArea shiftRows(CellArea range, int atRow, int shift, boolean[] isOut)
    {
        if (shift == 0)
        {
            return range;
        }
        // Example: atRow 10 with shift -3 takes rows 10..12, so a range of rows 10..12 is out.
        if (shift < 0 && range.StartRow >= atRow && atRow - shift - 1 >= range.EndRow)
        {
            isOut[0] = true;
            return range;
        }
        if (range.StartRow >= atRow)
        {
            range.StartRow += shift;
            // A start pulled above atRow is held at atRow, so rows 11..15 under the same shift
            // become rows 10..12.
            if (range.StartRow < atRow)
            {
                range.StartRow = atRow;
            }
            if (range.StartRow > 1048575)
            {
                // The range is returned with only its start moved.
                isOut[0] = true;
                return range;
            }
        }
        if (range.EndRow >= atRow)
        {
            // An end pulled above atRow becomes atRow-1, so rows 5..11 end at 9, and a grown end
            // is capped at 1048575.
            range.EndRow += shift;
            if (range.EndRow > 1048575)
            {
                range.EndRow = 1048575;
            }
            else if (range.EndRow < atRow)
            {
                range.EndRow = atRow - 1;
            }
        }
        isOut[0] = false;
        return range;
    }

    /**
     * The column twin of shiftRows, capped at 16383. The test EndColumn > atCol-1 is the same as
     * EndColumn >= atCol.
     */
    static CellArea shiftColumns(CellArea range, int atCol, int shift, boolean[] isOut)
    {
        if (shift == 0)
        {
            return range;
        }
        if (shift < 0 && range.StartColumn >= atCol && atCol - shift - 1 >= range.EndColumn)
        {
            isOut[0] = true;
            return range;
        }
        if (range.StartColumn >= atCol)
        {
            range.StartColumn += shift;
            if (range.StartColumn < atCol)
            {
                range.StartColumn = atCol;
            }
            if (range.StartColumn > 16383)
            {
                isOut[0] = true;
                return range;
            }
        }
        if (range.EndColumn > atCol - 1)
        {
            range.EndColumn += shift;
            if (range.EndColumn > 16383)
            {
                range.EndColumn = 16383;
            }
            else if (range.EndColumn < atCol)
            {
                range.EndColumn = atCol - 1;
            }
        }
        isOut[0] = false;
        return range;
    }

    static boolean isSameArea(CellArea a, CellArea b)
    {
        return a.StartRow == b.StartRow && a.StartColumn == b.StartColumn && a.EndRow == b.EndRow && a.EndColumn == b.EndColumn;
    }

    /**
     * Returns true when the areas do not overlap at all. When they do overlap, it returns true
     * only if a fully contains b.
     */
    static boolean isCovering(CellArea a, CellArea b)
    {
        Object cellarea = intersect(a, b);
        if (cellarea != null)
        {
            return a.StartRow <= b.StartRow && a.EndRow >= b.EndRow && a.StartColumn <= b.StartColumn && a.EndColumn >= b.EndColumn;
        }
        else
        {
            return true;
        }
    }

    /**
     * Returns the bounding box as a new object, which may take in cells neither input covers.
     * Example: rows 0..0, columns 0..0 and rows 5..5, columns 5..5 give rows 0..5, columns 0..5.
     */
    static CellArea union(CellArea a, CellArea b)
    {
        int startRow = a.StartRow < b.StartRow ? a.StartRow : b.StartRow;
        int startColumn = a.StartColumn < b.StartColumn ? a.StartColumn : b.StartColumn;
        int endRow = a.EndRow > b.EndRow ? a.EndRow : b.EndRow;
        int endColumn = a.EndColumn > b.EndColumn ? a.EndColumn : b.EndColumn;

        CellArea cellarea = new CellArea();
        cellarea.StartRow = startRow;
        cellarea.StartColumn = startColumn;
        cellarea.EndRow = endRow;
        cellarea.EndColumn = endColumn;
        return cellarea;
    }

    /**
     * Returns new areas that tile a outside b, when b lies inside a. Top and bottom strips take
     * a's full width, while left and right strips take only b's rows, so no cell is listed twice.
     * Example: a rows 0..9, columns 0..9 minus b rows 3..5, columns 2..4 gives rows 0..2, rows
     * 6..9, rows 3..5 columns 0..1 and rows 3..5 columns 5..9. A b covering all of a gives an
     * empty list.
     */
    static java.util.ArrayList subtract(CellArea a, CellArea b)
    {
        java.util.ArrayList areas = new java.util.ArrayList();

        if (b.StartRow > a.StartRow)
        {
            CellArea top = new CellArea();
            top.StartRow = a.StartRow;
            top.EndRow = b.StartRow - 1;
            top.StartColumn = a.StartColumn;
            top.EndColumn = a.EndColumn;
            ListUtil.add(areas, top);
        }

        if (b.EndRow < a.EndRow)
        {
            CellArea bottom = new CellArea();
            bottom.StartRow = b.EndRow + 1;
            bottom.EndRow = a.EndRow;
            bottom.StartColumn = a.StartColumn;
            bottom.EndColumn = a.EndColumn;
            ListUtil.add(areas, bottom);
        }

        if (b.StartColumn > a.StartColumn)
        {
            CellArea left = new CellArea();
            left.StartRow = b.StartRow;
            left.EndRow = b.EndRow;
            left.StartColumn = a.StartColumn;
            left.EndColumn = b.StartColumn - 1;

            ListUtil.add(areas, left);
        }

        if (b.EndColumn < a.EndColumn)
        {
            CellArea right = new CellArea();
            right.StartRow = b.StartRow;
            right.EndRow = b.EndRow;
            right.StartColumn = b.EndColumn + 1;
            right.EndColumn = a.EndColumn;
            ListUtil.add(areas, right);
        }

        return areas;
    }

    /**
     * Returns the overlap as a new CellArea typed as Object, or null when the rows or columns do
     * not meet, with rows tested first. Edges are inclusive, so two areas sharing a single row
     * overlap in that row.
     */
    static Object intersect(CellArea a, CellArea b)
    {
        int startRow = a.StartRow < b.StartRow ? b.StartRow : a.StartRow;
        int endRow = a.EndRow > b.EndRow ? b.EndRow : a.EndRow;
        if (startRow > endRow)
        {
            return null;
        }
        int startColumn = a.StartColumn < b.StartColumn ? b.StartColumn : a.StartColumn;
        int endColumn = a.EndColumn > b.EndColumn ? b.EndColumn : a.EndColumn;
        if (startColumn > endColumn)
        {
            return null;
        }

        CellArea cellarea = new CellArea();
        cellarea.StartRow = startRow;
        cellarea.EndRow = endRow;
        cellarea.StartColumn = startColumn;
        cellarea.EndColumn = endColumn;
        return cellarea;
    }

    /**
     * Lists what is left of affected when rows startRow..startRow+rowCount-1 are taken out, in the
     * original row numbers without shifting. Example: affected rows 2..10 with rows 4..6 taken out
     * gives rows 2..3 and 7..10. A block covering all of affected gives an empty list.
     */
    static java.util.ArrayList removeRows(CellArea affected, int startRow, int rowCount)
    {
        java.util.ArrayList results = new java.util.ArrayList();
        int endRow = startRow + rowCount - 1;
        CellArea copy = new CellArea();
        copy.StartColumn = affected.StartColumn;
        copy.EndColumn = affected.EndColumn;
        if (startRow < affected.StartRow)
        {
            if (endRow < affected.StartRow)
            {
                // The block ends above the area, so affected itself goes into the list.
                ListUtil.add(results, affected);
            }
            else if (endRow < affected.EndRow)
            {
                copy.StartRow = endRow + 1;
                copy.EndRow = affected.EndRow;
                ListUtil.add(results, copy);
            }
        }
        else if (startRow >= affected.StartRow)
        {
            if (startRow > affected.EndRow)
            {
                // The block starts below the area, so affected itself goes into the list.
                ListUtil.add(results, affected);
            }
            else
            {
                if (startRow != affected.StartRow)
                {
                    copy.StartRow = affected.StartRow;
                    copy.EndRow = startRow - 1;
                    ListUtil.add(results, copy);
                }
                if (endRow < affected.EndRow)
                {
                    // The lower part reuses affected by changing its StartRow, while copy holds
                    // the upper part.
                    affected.StartRow = endRow + 1;
                    ListUtil.add(results, affected);
                }
            }
        }

        return results;
    }

    /**
     * Returns the part of affected inside rows startRow..startRow+rowCount-1 as a new area with
     * affected's columns, its rows clamped to both spans. Example: affected rows 3..10 with start
     * 8 and count 5 gives rows 8..10. If there is no common row, it returns null.
     */
    static Object rowSlice(CellArea affected, int startRow, int rowCount)
    {
        int endRow = startRow + rowCount - 1;

        CellArea copy = new CellArea();
        copy.StartColumn = affected.StartColumn;
        copy.EndColumn = affected.EndColumn;
        if (startRow < affected.StartRow)
        {
            if (endRow < affected.StartRow)
            {
                return null;
            }
            if (endRow <= affected.EndRow)
            {
                copy.StartRow = affected.StartRow;
                copy.EndRow = endRow;
            }
            else
            {
                copy.StartRow = affected.StartRow;
                copy.EndRow = affected.EndRow;
            }
        }
        else if (startRow >= affected.StartRow)
        {
            if (startRow > affected.EndRow)
            {
                return null;
            }
            if (endRow <= affected.EndRow)
            {
                copy.StartRow = startRow;
                copy.EndRow = endRow;
            }
            else
            {
                copy.StartRow = startRow;
                copy.EndRow = affected.EndRow;
            }
        }

        return copy;
    }

    /**
     * Splits area for a vertical move of offset rows that applies to cells in moved's columns from
     * moved.StartRow down. Pieces in those columns at or below moved.StartRow come back moved by
     * offset, and pieces above it or outside those columns come back unchanged. isWithin[0] is
     * false and the list is empty when moved misses area's columns or starts below area.
     * moved.EndRow is not consulted.
     */
    static java.util.ArrayList moveRowsWithin(CellArea moved, int offset, CellArea area, boolean[] isWithin)
    {
        java.util.ArrayList results = new java.util.ArrayList();

        if (moved.StartColumn > area.EndColumn || moved.EndColumn < area.StartColumn || moved.StartRow > area.EndRow)
        {
            isWithin[0] = false;
            return results;
        }

        if (moved.StartColumn <= area.StartColumn)
        {
            if (moved.EndColumn >= area.EndColumn)
            {
                if (moved.StartRow <= area.StartRow)
                {
                    // When the whole area moves, area itself is changed and returned.
                    area.StartRow += offset;
                    area.EndRow += offset;
                    ListUtil.add(results, area);
                    isWithin[0] = true;
                    return results;
                }

                CellArea r1 = new CellArea();
                r1.StartColumn = area.StartColumn;
                r1.EndColumn = area.EndColumn;
                r1.StartRow = area.StartRow;
                r1.EndRow = moved.StartRow - 1;
                ListUtil.add(results, r1);

                CellArea r2 = new CellArea();
                r2.StartColumn = area.StartColumn;
                r2.EndColumn = area.EndColumn;
                r2.StartRow = moved.StartRow + offset;
                r2.EndRow = area.EndRow + offset;
                ListUtil.add(results, r2);

                isWithin[0] = true;
                return results;
            }

            // moved covers only area's left columns, so r4 keeps the columns to its right
            // unchanged.
            if (moved.StartRow <= area.StartRow)
            {
                CellArea r2 = new CellArea();
                r2.StartColumn = area.StartColumn;
                r2.EndColumn = moved.EndColumn;
                r2.StartRow = area.StartRow + offset;
                r2.EndRow = area.EndRow + offset;
                ListUtil.add(results, r2);
            }
            else
            {
                // Example: area rows 4..9, columns 2..6 with moved columns 0..3 from row 6 and
                // offset 2 gives rows 4..5 columns 2..3, rows 8..11 columns 2..3 and rows 4..9
                // columns 4..6.
                CellArea r2 = new CellArea();
                r2.StartRow = area.StartRow;
                r2.EndRow = moved.StartRow - 1;
                r2.StartColumn = area.StartColumn;
                r2.EndColumn = moved.EndColumn;
                ListUtil.add(results, r2);

                CellArea r3 = new CellArea();
                r3.StartColumn = area.StartColumn;
                r3.EndColumn = moved.EndColumn;
                r3.StartRow = moved.StartRow + offset;
                r3.EndRow = area.EndRow + offset;
                ListUtil.add(results, r3);
            }

            CellArea r4 = new CellArea();
            r4.StartRow = area.StartRow;
            r4.EndRow = area.EndRow;
            r4.StartColumn = moved.EndColumn + 1;
            r4.EndColumn = area.EndColumn;
            ListUtil.add(results, r4);

            isWithin[0] = true;
            return results;
        }

        // From here moved starts right of area's start column, so the left strip stays in place.
        CellArea r1 = new CellArea();
        r1.StartRow = area.StartRow;
        r1.EndRow = area.EndRow;
        r1.StartColumn = area.StartColumn;
        r1.EndColumn = moved.StartColumn - 1;
        ListUtil.add(results, r1);

        if (moved.EndColumn >= area.EndColumn)
        {
            if (moved.StartRow <= area.StartRow)
            {
                CellArea r3 = new CellArea();
                r3.StartColumn = moved.StartColumn;
                r3.EndColumn = area.EndColumn;
                r3.StartRow = area.StartRow + offset;
                r3.EndRow = area.EndRow + offset;
                ListUtil.add(results, r3);
            }
            else
            {
                CellArea r3 = new CellArea();
                r3.StartColumn = moved.StartColumn;
                r3.EndColumn = area.EndColumn;
                r3.StartRow = area.StartRow;
                r3.EndRow = moved.StartRow - 1;
                ListUtil.add(results, r3);

                CellArea r4 = new CellArea();
                r4.StartColumn = moved.StartColumn;
                r4.EndColumn = area.EndColumn;
                r4.StartRow = moved.StartRow + offset;
                r4.EndRow = area.EndRow + offset;
                ListUtil.add(results, r4);
            }

            isWithin[0] = true;
            return results;
        }

        // moved lies strictly inside area's columns. The strips on both sides stay, and the middle
        // is split by rows.
        CellArea r3 = new CellArea();
        r3.StartRow = area.StartRow;
        r3.EndRow = area.EndRow;
        r3.StartColumn = moved.EndColumn + 1;
        r3.EndColumn = area.EndColumn;
        ListUtil.add(results, r3);

        if (moved.StartRow <= area.StartRow)
        {
            CellArea r4 = new CellArea();
            r4.StartColumn = moved.StartColumn;
            r4.EndColumn = moved.EndColumn;
            r4.StartRow = area.StartRow + offset;
            r4.EndRow = area.EndRow + offset;
            ListUtil.add(results, r4);
        }
        else
        {
            CellArea r4 = new CellArea();
            r4.StartColumn = moved.StartColumn;
            r4.EndColumn = moved.EndColumn;
            r4.StartRow = area.StartRow;
            r4.EndRow = moved.StartRow - 1;
            ListUtil.add(results, r4);

            CellArea r5 = new CellArea();
            r5.StartColumn = moved.StartColumn;
            r5.EndColumn = moved.EndColumn;
            r5.StartRow = moved.StartRow + offset;
            r5.EndRow = area.EndRow + offset;
            ListUtil.add(results, r5);
        }

        isWithin[0] = true;
        return results;
    }

    /**
     * Pulls area up by offset around the rows of affected and adds at most one piece to results.
     * Example with area rows 10..20: affected 2..5 with offset 4 gives rows 6..16, affected 8..12
     * with offset 5 keeps rows 13..20 moved to 8..15, affected 12..14 with offset 3 gives rows
     * 10..17, and affected 15..25 cuts area to rows 10..14.
     */
    static void adjustRowsRemainder(boolean is972, CellArea affected, int offset, CellArea area, java.util.ArrayList leftOvers, java.util.ArrayList results)
    {
        // affected starts at or above area. Whatever of area lies after affected moves up by
        // offset, and an area whose rows all fall inside affected adds nothing.
        if (affected.StartRow <= area.StartRow)
        {
            if (affected.EndRow < area.StartRow)
            {
                area.StartRow -= offset;
                area.EndRow -= offset;
                ListUtil.add(results, area);
            }
            else if (affected.EndRow < area.EndRow)
            {
                CellArea r2 = CellArea.createCellArea(affected.EndRow + 1, area.StartColumn, area.EndRow, area.EndColumn);
                r2.StartRow -= offset;
                r2.EndRow -= offset;
                ListUtil.add(results, r2);
            }

            return;
        }

        // affected starts inside area, so area keeps its start and either loses offset rows from
        // its end or is cut just above affected. area itself is changed and added.
        if (affected.EndRow < area.EndRow)
        {
            area.EndRow -= offset;
            ListUtil.add(results, area);
        }
        else
        {
            area.EndRow = affected.StartRow - 1;
            ListUtil.add(results, area);
        }
    }

    /**
     * Splits area by moved's columns. Pieces inside those columns go through adjustRowsRemainder
     * into results, and the rest go to leftOvers unchanged. An area that misses moved's columns,
     * lies above moved's start row, or spans from row 0 to at least 65535 (1048575 when is972 is
     * true) goes whole to leftOvers. A piece whose rows all fall inside moved lands in neither
     * list.
     */
    static void moveColumnsWithin(boolean is972, CellArea moved, int offset, CellArea area, java.util.ArrayList leftOvers, java.util.ArrayList results)
    {
        if (moved.StartColumn > area.EndColumn || moved.EndColumn < area.StartColumn || moved.StartRow > area.EndRow)
        {
            ListUtil.add(leftOvers, area);
            return;
        }

        if (!is972)
        {
            if (area.StartRow == 0 && area.EndRow >= 65535)
            {
                ListUtil.add(leftOvers, area);
                return;
            }
        }
        else
        {
            if (area.StartRow == 0 && area.EndRow >= 1048575)
            {
                ListUtil.add(leftOvers, area);
                return;
            }
        }

        if (moved.StartColumn <= area.StartColumn)
        {
            if (moved.EndColumn >= area.EndColumn)
            {
                adjustRowsRemainder(is972, moved, offset, area, leftOvers, results);
                return;
            }

            // moved covers only area's left columns, so b1 is adjusted and the columns right of
            // moved go to leftOvers.
            CellArea b1 = CellArea.createCellArea(area.StartRow, area.StartColumn, area.EndRow, moved.EndColumn);
            adjustRowsRemainder(is972, moved, offset, b1, leftOvers, results);
            CellArea r2 = CellArea.createCellArea(area.StartRow, moved.EndColumn + 1, area.EndRow, area.EndColumn);
            ListUtil.add(leftOvers, r2);
            return;
        }

        // moved starts inside area, so the columns left of it go to leftOvers unchanged.
        CellArea t1 = CellArea.createCellArea(area.StartRow, area.StartColumn, area.EndRow, moved.StartColumn - 1);
        ListUtil.add(leftOvers, t1);

        CellArea r1 = CellArea.createCellArea(area.StartRow, moved.StartColumn, area.EndRow, area.EndColumn);
        if (moved.EndColumn >= area.EndColumn)
        {
            adjustRowsRemainder(is972, moved, offset, r1, leftOvers, results);
            return;
        }

        // Example: area rows 0..9, columns 2..8 with moved rows 3..4, columns 4..5 and offset 2
        // sends columns 2..3 and columns 6..8 to leftOvers, and rows 0..7 columns 4..5 to results.
        CellArea overlap = CellArea.createCellArea(area.StartRow, moved.StartColumn, area.EndRow, moved.EndColumn);
        adjustRowsRemainder(is972, moved, offset, overlap, leftOvers, results);

        // r1 was not passed on above, so it is reused here as the right strip.
        r1.StartColumn = moved.EndColumn + 1;
        ListUtil.add(leftOvers, r1);

        return;
    }

    /**
     * The column twin of moveRowsWithin. Pieces in affected's rows at or right of
     * affected.StartColumn come back moved by offset columns, and the rest come back unchanged.
     * When affected misses area's rows or starts right of area, isIn[0] is false and the list
     * holds area alone.
     */
    static java.util.ArrayList shiftColumnsWithin(CellArea affected, int offset, CellArea area, boolean[] isIn)
    {
        java.util.ArrayList results = new java.util.ArrayList();
        if (affected.StartRow > area.EndRow || affected.EndRow < area.StartRow || affected.StartColumn > area.EndColumn)
        {
            isIn[0] = false;
            ListUtil.add(results, area);
            return results;
        }

        if (affected.StartRow <= area.StartRow)
        {
            if (affected.EndRow >= area.EndRow)
            {
                if (affected.StartColumn <= area.StartColumn)
                {
                    // With full row overlap and affected starting at or left of area, area itself
                    // is shifted in place.
                    area.StartColumn += offset;
                    area.EndColumn += offset;
                    ListUtil.add(results, area);
                    isIn[0] = true;
                    return results;
                }

                CellArea r1 = new CellArea();
                r1.StartRow = area.StartRow;
                r1.EndRow = area.EndRow;
                r1.StartColumn = area.StartColumn;
                r1.EndColumn = affected.StartColumn - 1;
                ListUtil.add(results, r1);

                CellArea r2 = new CellArea();
                r2.StartRow = area.StartRow;
                r2.EndRow = area.EndRow;
                r2.StartColumn = affected.StartColumn + offset;
                r2.EndColumn = area.EndColumn + offset;
                ListUtil.add(results, r2);

                isIn[0] = true;
                return results;
            }

            if (affected.StartColumn <= area.StartColumn)
            {
                CellArea r2 = new CellArea();
                r2.StartRow = area.StartRow;
                r2.EndRow = affected.EndRow;
                r2.StartColumn = area.StartColumn + offset;
                r2.EndColumn = area.EndColumn + offset;
                ListUtil.add(results, r2);

                CellArea r3 = new CellArea();
                r3.StartRow = affected.EndRow + 1;
                r3.EndRow = area.EndRow;
                r3.StartColumn = area.StartColumn;
                r3.EndColumn = area.EndColumn;
                ListUtil.add(results, r3);

                isIn[0] = true;
                return results;
            }

            CellArea r2 = new CellArea();
            r2.StartRow = area.StartRow;
            r2.EndRow = affected.EndRow;
            r2.StartColumn = area.StartColumn;
            r2.EndColumn = affected.StartColumn - 1;
            ListUtil.add(results, r2);

            CellArea r3 = new CellArea();
            r3.StartRow = area.StartRow;
            r3.EndRow = affected.EndRow;
            r3.StartColumn = affected.StartColumn + offset;
            r3.EndColumn = area.EndColumn + offset;
            ListUtil.add(results, r3);

            CellArea r4 = new CellArea();
            r4.StartRow = affected.EndRow + 1;
            r4.EndRow = area.EndRow;
            r4.StartColumn = area.StartColumn;
            r4.EndColumn = area.EndColumn;
            ListUtil.add(results, r4);

            isIn[0] = true;
            return results;
        }

        // affected starts below area's top row, so the rows above it stay as they are.
        CellArea r1 = new CellArea();
        r1.StartColumn = area.StartColumn;
        r1.EndColumn = area.EndColumn;
        r1.StartRow = area.StartRow;
        r1.EndRow = affected.StartRow - 1;
        ListUtil.add(results, r1);

        if (affected.EndRow >= area.EndRow)
        {
            if (affected.StartColumn <= area.StartColumn)
            {
                CellArea r3 = new CellArea();
                r3.StartRow = affected.StartRow;
                r3.EndRow = area.EndRow;
                r3.StartColumn = area.StartColumn + offset;
                r3.EndColumn = area.EndColumn + offset;
                ListUtil.add(results, r3);

                isIn[0] = true;
                return results;
            }

            CellArea r3 = new CellArea();
            r3.StartRow = affected.StartRow;
            r3.EndRow = area.EndRow;
            r3.StartColumn = area.StartColumn;
            r3.EndColumn = affected.StartColumn - 1;
            ListUtil.add(results, r3);

            CellArea r4 = new CellArea();
            r4.StartRow = affected.StartRow;
            r4.EndRow = area.EndRow;
            r4.StartColumn = affected.StartColumn + offset;
            r4.EndColumn = area.EndColumn + offset;
            ListUtil.add(results, r4);
            isIn[0] = true;
            return results;
        }

        // affected ends inside area, so the rows below it stay as well.
        CellArea r3 = new CellArea();
        r3.StartColumn = area.StartColumn;
        r3.EndColumn = area.EndColumn;
        r3.StartRow = affected.EndRow + 1;
        r3.EndRow = area.EndRow;
        ListUtil.add(results, r3);

        if (affected.StartColumn <= area.StartColumn)
        {
            CellArea r4 = new CellArea();
            r4.StartRow = affected.StartRow;
            r4.EndRow = affected.EndRow;
            r4.StartColumn = area.StartColumn + offset;
            r4.EndColumn = area.EndColumn + offset;
            ListUtil.add(results, r4);

        }
        else
        {
            // Example: area rows 0..9, columns 2..6 with affected rows 3..5 from column 4 and
            // offset 3 gives rows 0..2, rows 6..9, rows 3..5 columns 2..3 and rows 3..5 columns
            // 7..9.
            CellArea r4 = new CellArea();
            r4.StartRow = affected.StartRow;
            r4.EndRow = affected.EndRow;
            r4.StartColumn = area.StartColumn;
            r4.EndColumn = affected.StartColumn - 1;
            ListUtil.add(results, r4);

            CellArea r5 = new CellArea();
            r5.StartRow = affected.StartRow;
            r5.EndRow = affected.EndRow;
            r5.StartColumn = affected.StartColumn + offset;
            r5.EndColumn = area.EndColumn + offset;
            ListUtil.add(results, r5);
        }

        isIn[0] = true;
        return results;
    }
}
