/*
 * Recognizes a table cell whose left neighbor holds a list number, and merges the two cells into
 * one numbered cell. findCell parses the left cell's text with parseNumber. It then searches the
 * cell's section, and sections linked through upperContainer or lowerContainer, for cells numbered
 * at the same level. It accepts the number only if its value fits in sequence with what it finds.
 * attachCell then moves the right cell's content into the left cell, tags the first fragment with
 * the level and reprocesses the cell.
 */
package com.belvovio.editor.internal.c.a.pd.internal.borders;

import com.belvovio.editor.internal.c.a.pd.internal.collections.NumberConverter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.HorizontalAlignment2;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.pdf.internal.list.ListFormat2;
import com.belvovio.editor.internal.pdf.internal.list.ListLevel2;
import com.belvovio.editor.internal.c.a.pd.internal.system.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.system.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.system.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.table.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.text2.TextUtils;

public class TableCellFinder extends BaseObject
{
    public TableCellFinder(final Context context)
    {
    }
    
    public TableCellFinder()
    {
        initialize(this);
    }
    
    protected static void initialize(final TableCellFinder finder)
    {
    }
    
    /**
     * Returns null unless the left cell parses as a number and the gap to this cell is under the
     * left cell's width times ListDetector.gapFactor. On success hanging is that gap, e.g. left
     * cell right 50 and cell left 62 give 12.
     */
    public static ListLevel2 findCell(final TableCell cell) {
        if (cell.cellOnLeft == null) {
            return null;
        }
        final ListLevel2 prevCellLevel = parseNumber(cell.cellOnLeft);
        if (prevCellLevel != null && cell.cellOnLeft.distanceTo(cell) < cell.cellOnLeft.getWidth() * ListDetector.gapFactor) {
            ListLevel2 nearestBelowLevel = null;
            ListLevel2 nearestLevel = null;
            if (nearestBelowLevel == null) {
                nearestBelowLevel = findNearest(cell.cellOnLeft, prevCellLevel, cell.getParentRow().parentContainer);
            }
            if (nearestLevel == null) {
                nearestLevel = findNearestBelow(cell.cellOnLeft, prevCellLevel, cell.getParentRow().parentContainer);
            }
            // isFirstInList follows the findNearestBelow result, and isLastInList follows the
            // findNearest result.
            final boolean isFirstInList = nearestLevel == null;
            final boolean isLastInList = nearestBelowLevel == null;
            // With a match from findNearestBelow, the number is accepted when it follows that
            // level, or when its value is "1" and its parent follows that level; otherwise the
            // method returns null.
            if (!isFirstInList) {
                prevCellLevel.isFirst = false;
                if (prevCellLevel.isNextTo(nearestLevel)) {
                    prevCellLevel.hanging = cell.left - cell.cellOnLeft.right;
                    return prevCellLevel;
                }
                if (prevCellLevel.isParentNextTo(nearestLevel) && ValueConverter.valueEquals(prevCellLevel.value, "1")) {
                    prevCellLevel.hanging = cell.left - cell.cellOnLeft.right;
                    return prevCellLevel;
                }
            }
            else if (!isLastInList && prevCellLevel.format == ListFormat2.Decimal && ValueConverter.isNumericEqual(NumberConverter.parse(nearestBelowLevel.value), Integer.valueOf(ValueConverter.toInt(ValueConverter.add(NumberConverter.parse(prevCellLevel.value), Integer.valueOf(1)))))) {
                prevCellLevel.hanging = cell.left - cell.cellOnLeft.right;
                prevCellLevel.isFirst = true;
                return prevCellLevel;
            }
        }
        return null;
    }
    
    /**
     * Searches this section, then each upperContainer in turn, and stops at the first section with
     * a match; returns null when the chain ends.
     */
    public static ListLevel2 findNearest(final TableCell cell, final ListLevel2 cellListLevel, final Section2 currentContainer) {
        if (currentContainer == null) {
            return null;
        }
        final ListLevel2 nearestLevel = findInRow(cell, cellListLevel, currentContainer, true);
        if (nearestLevel == null) {
            return findNearest(cell, cellListLevel, currentContainer.upperContainer);
        }
        return nearestLevel;
    }
    
    /**
     * With searchUpper, only cells whose top is less than the given cell's top count, and the
     * first match in row and cell order is returned. Otherwise only cells with a greater top
     * count, and the last match across all rows wins. A counted cell must also overlap the given
     * cell horizontally and have a parsed level that hasSameLevel accepts.
     */
    public static ListLevel2 findInRow(final TableCell cell, final ListLevel2 cellListLevel, final Section2 currentContainer, final boolean searchUpper) {
        if (currentContainer == null) {
            return null;
        }
        ListLevel2 nearestLevel = null;
        final ObjectList rows = currentContainer.rows;
        for (int rowIndex = 0; rowIndex < rows.count; ++rowIndex) {
            final TableRow row = (TableRow) rows.get(rowIndex);
            final ObjectList cells = row.getCells();
            for (int cellIndex = 0; cellIndex < cells.count; ++cellIndex) {
                final TableCell nearestCell = (TableCell) cells.get(cellIndex);
                if ((searchUpper ? nearestCell.top >= cell.top : nearestCell.top <= cell.top) || !cell.isIntersectByX(nearestCell)) {
                    continue;
                }
                final ListLevel2 level = parseNumber(nearestCell);
                if (!cellListLevel.hasSameLevel(level)) {
                    continue;
                }
                nearestLevel = level;
                if (searchUpper) {
                    break;
                }
            }
            if (searchUpper && nearestLevel != null) {
                return nearestLevel;
            }
        }
        return nearestLevel;
    }
    
    /**
     * Mirrors findNearest but walks lowerContainer, using the search for cells with a greater top.
     */
    public static ListLevel2 findNearestBelow(final TableCell cell, final ListLevel2 cellListLevel, final Section2 currentContainer) {
        if (currentContainer == null) {
            return null;
        }
        final ListLevel2 nearestLevel = findInRow(cell, cellListLevel, currentContainer, false);
        if (nearestLevel == null) {
            return findNearestBelow(cell, cellListLevel, currentContainer.lowerContainer);
        }
        return nearestLevel;
    }
    
    /**
     * Needs cell.cellOnLeft to be set and to hold at least one fragment. Once its content is
     * merged, the right cell is removed from the row, so the row ends up one cell shorter.
     */
    public static void attachCell(final PageLayout page, final TableRow row, final TableCell cell, final ListLevel2 level) {
        final TableCell leftCell = cell.cellOnLeft;
        leftCell.fragments.get(0).ruleId = level;
        removeTrailingCells(leftCell);
        leftCell.addIntersectedXFragment(cell);
        leftCell.horizontalAlignment = HorizontalAlignment2.Left;
        row.getCells().remove(cell);
        TableRecognizer.processCell(leftCell, page);
    }
    
    public static void removeTrailingCells(final TableCell cell) {
        // Removal starts at index 1, so the first fragment, which attachCell has just tagged,
        // stays in place.
        cell.fragments.removeRange(1, cell.fragments.count - 1);
    }
    
    /**
     * Accepts text made only of digits and dots, with an optional ")" as the last character, and
     * returns null for anything else. Each dot raises the level that the next digit will open.
     * When a digit arrives at a higher level, the current value is pushed to parentValues and a
     * new value starts. So "1.2" ends at level 1 with value 2, and its first number is in
     * parentValues.
     */
    public static ListLevel2 parseNumber(final TableCell cell) {
        final ListLevel2 levels = new ListLevel2();
        levels.endingSymbol = "";
        levels.color = new ArgbColor2(ValueConverter.asString((Object)null), Integer.valueOf(cell.fragments.get(0).color));
        final String text = cell.getText();
        levels.level = 0;
        int lookingForLevel = 0;
        boolean hasDot = false;
        int index = 0;
        final int length = text.length();
        while (index < length) {
            final int i = index++;
            final String c2 = StringHelper.charAt(cell.getText(), i);
            if (TextUtils.isDigit(c2)) {
                // The Decimal format is set only when the text starts with a digit.
                if (i == 0) {
                    levels.format = ListFormat2.Decimal;
                }
                if (levels.level != lookingForLevel) {
                    // A new level may not start with 0, so "1.0" is rejected.
                    if (ValueConverter.valueEquals(c2, "0")) {
                        return null;
                    }
                    levels.parentValues.add(NumberConverter.parse(levels.value));
                    levels.level = lookingForLevel;
                    levels.value = c2;
                    levels.hasBreadCrumbs = true;
                    levels.endingSymbol = "";
                }
                else {
                    levels.value += c2;
                }
            }
            else if (ValueConverter.valueEquals(c2, ".")) {
                if (!hasDot) {
                    hasDot = true;
                    // Only the first dot sets the ending symbol, and a later level start clears it
                    // again. So "1." keeps "." but "1.2" ends with "".
                    levels.endingSymbol = ".";
                }
                ++lookingForLevel;
            }
            else {
                if (!ValueConverter.valueEquals(c2, ")") || i != text.length() - 1) {
                    return null;
                }
            }
        }
        // Text without any dot is accepted only when it is exactly "1".
        if (!hasDot && !ValueConverter.valueEquals(text, "1")) {
            return null;
        }
        // Font size comes from the height of the cell's first fragment.
        levels.fontSize = cell.fragments.get(0).getHeight();
        return levels;
    }
}
