/*
 * Folds runs of adjacent tables that share a parent and first-row layout into one table, and can
 * also give them a common column grid. Tables are fed in one call at a time, so the tableStack
 * field carries open groups between calls: a table matching the table right before it is pushed
 * into the group for its parent and null is returned. The next table that is not such a match but
 * shares the topmost group's parent closes that group. On closing, the column boundaries of all
 * its tables are unioned, each row and cell is restated against that shared grid, and the tables
 * are merged, with the group's first table returned.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;
import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

final class TableGridLayout {
    private ObjectStack<ArrayList<Table>> tableStack = new ObjectStack<ArrayList<Table>>();
    /**
     * Put in ascending order by the static initializer and passed to AttributeSet2.areEqual as the
     * row attribute keys to compare.
     */
    private static int[] sortedTagIds;

    final Table finishTable(Table table) {
        return this.processTable(table, true);
    }

    final Table collectTable(Table table) {
        return this.processTable(table, false);
    }

    private Table processTable(Table table, boolean finish) {
        // A null return means the table was taken into an open group; it is merged only once a
        // later sibling closes that group.
        if (isNestedTable(table)) {
            this.pushTable(table);
            return null;
        } else if (!this.isStackSibling(table)) {
            return table;
        } else {
            ArrayList<Table> tables = this.tableStack.pop();
            int tableCount = tables.size();
            Table firstTable = tables.get(0);

            // The closing table joins the group before the grid is computed, so its boundaries and
            // rows are included.
            ListUtil.addItem(tables, table);
            // With finish false the tables are still merged, but cell widths and attribute 5107
            // are left as they were.
            if (finish) {
                AngleMap<Object> columnStartPositions = collectGridPositions(tables);
                applyColumnWidths(tables, mapGridPositions(tables, columnStartPositions));

                ColumnWidthsAttr widthsAttr = new ColumnWidthsAttr(buildColumnWidths(columnStartPositions));
                // Attribute 5107 is what getGridWidths reads, so the first table now reports the
                // unioned grid.
                firstTable.getTableAttributes().setAttr(5107, widthsAttr);
            }

            // The collected tables are joined into the first one.
            mergeTables(tables);
            return firstTable;
        }
    }

    private void pushTable(Table table) {
        // A new group starts when the top group belongs to another parent, so tables under
        // different parents keep separate groups on the stack.
        if (!this.isStackSibling(table)) {
            this.tableStack.push(new ArrayList<Table>());
        }

        ArrayList<Table> allTables = this.tableStack.peek();
        ListUtil.addItem(allTables, table);
    }

    private boolean isStackSibling(Table currentTable) {
        if (this.tableStack.size() == 0) {
            return false;
        } else {
            ArrayList<Table> peekedTableList = this.tableStack.peek();
            int itemsCount = peekedTableList.size();
            Table peekedTable = peekedTableList.get(0);

            return peekedTable.getParentNode() == currentTable.getParentNode();
        }
    }

    private static boolean isSameTableLayout(Table table, Table otherTable) {
        if (!table.hasAnyCell()) {
            return false;
        } else if (!otherTable.hasAnyCell()) {
            return false;
        } else {
            // Normalizing writes into both tables' first-row attributes, so a comparison can
            // change the tables even when it returns false.
            normalizeTableStyle(table);
            normalizeTableStyle(otherTable);
            Row currentRow = table.getFirstRow();
            Row otherRow = otherTable.getFirstRow();
            if (!AttributeSet2.areEqual(currentRow.getRowAttributes(), otherRow.getRowAttributes(), sortedTagIds)) {
                return false;
            } else {
                return currentRow.hasSameRowLayout(otherRow);
            }
        }
    }

    private static void normalizeTableStyle(Table table) {
        Row row = table.getFirstRow();
        TableProperties attrs = row.getRowAttributes();
        // When the row's style id resolves to a style whose type is not 3, attribute 4005 is
        // overwritten with 11 before the comparison sees it.
        if (attrs.hasAttr(4005)) {
            Style style = table.getDocument().getStyles().getStyleById(attrs.getStyleId(), false);
            if (style != null && style.getType() != 3) {
                attrs.setAttr(4005, 11);
            }

        }
    }

    private static boolean isNestedTable(Table table) {
        Node prevBody = table.getPreviousNode();
        // Only the node directly before the table is looked at, and its type is checked for 5
        // before the cast.
        if (prevBody != null && prevBody.getNodeType() == 5) {
            Table prevTable = (Table) prevBody;
            if (isSameTableLayout(table, prevTable)) {
                return true;
            }
        }

        return false;
    }

    private static void mergeTables(ArrayList<Table> tables) {
        Table firstTable = tables.get(0);
        // Index 0 is the target and is skipped; tables no longer under a parent are skipped as
        // well.
        for (int i = 1; i < tables.size(); ++i) {
            Table table = tables.get(i);
            if (table.getParentNode() != null) {
                Table ownerTable = MapUtil.castTo(table.getOwnerNode(), Table.class);
                if (ownerTable != null) {
                    ownerTable.linkAfter(ownerTable.getNextSibling(), table, ownerTable.getLastChild());

                    // Taking getFirstChild each time keeps the moved children in their order.
                    while (table.getFirstChild() != null) {
                        ownerTable.appendChild(table.getFirstChild());
                    }

                    table.remove();
                    ComplexAttrList shading = ownerTable.getTableAttributes().getShadingAttr();
                    if (shading != null) {
                        shading.setMode(1);
                    }
                }
            }
        }

    }

    private static EdgeList buildColumnWidths(AngleMap<Object> columnMap) {
        // Capacity is clamped at 0 so an empty map does not give a negative size.
        EdgeList columnWidths = new EdgeList(Math.max(columnMap.getCount() - 1, 0));

        for (int i = 1; i < columnMap.getCount(); ++i) {
            // Widths are differences of neighbouring keys: keys -108, 892, 2892 give 1000 and
            // 2000, so n keys yield n-1 widths.
            columnWidths.add(columnMap.getKeyAt(i) - columnMap.getKeyAt(i - 1));
        }

        return columnWidths;
    }

    private static AngleMap<Object> collectGridPositions(ArrayList<Table> tables) {
        AngleMap<Object> columnStartPositions = new AngleMap<Object>();
        Iterator tableEnum = tables.iterator();

        while (tableEnum.hasNext()) {
            Table table = (Table) tableEnum.next();
            EdgeList gridColumns = getGridWidths(table);
            int currentColumnStart = getTableOffset(table, false);
            if (!columnStartPositions.containsKey(currentColumnStart)) {
                columnStartPositions.set(currentColumnStart, null);
            }

            for (int i = 0; i < gridColumns.getCount(); ++i) {
                // Each boundary is a running sum from the table offset, e.g. offset -108 with grid
                // widths 1000 and 2000 adds -108, 892 and 2892.
                currentColumnStart += gridColumns.get(i);
                if (!columnStartPositions.containsKey(currentColumnStart)) {
                    columnStartPositions.set(currentColumnStart, null);
                }
            }
        }

        return columnStartPositions;
    }

    private static EdgeList getGridWidths(Table table) {
        ColumnWidthsAttr columnWidthsAttr = (ColumnWidthsAttr) table.getTableAttributes().getAttr(5107);
        EdgeList widths = columnWidthsAttr == null ? new EdgeList() : columnWidthsAttr.widths;
        // When attribute 5107 is absent an empty list is used, and sumWidths then falls back to
        // its default width for every column.
        GridWidthUtil.prepare(widths);
        return widths;
    }

    private static AngleMap<Object> mapGridPositions(ArrayList<Table> allTables, AngleMap<Object> tableColumnStarts) {
        AngleMap<Object> effectiveColumnStarts = new AngleMap<Object>(tableColumnStarts.getCount());

        for (int i = 0; i < tableColumnStarts.getCount(); ++i) {
            // The result starts with all table grid boundaries and then gains every row start and
            // cell end, which can lie off a table's own grid when spans run past its known widths.
            effectiveColumnStarts.put(tableColumnStarts.getKeyAt(i), null);
        }

        Iterator tableEnum = allTables.iterator();

        while (tableEnum.hasNext()) {
            Table table = (Table) tableEnum.next();
            EdgeList gridColumns = getGridWidths(table);
            int tableOffset = getTableOffset(table, false);
            Iterator rowEnum = table.getRows().iterator();

            while (rowEnum.hasNext()) {
                Row row = (Row) rowEnum.next();
                // This value is used as a count of grid columns skipped before the row's first
                // cell, not as a distance.
                int leftPadding = row.getRowAttributes().getTopPaddingAttr();
                int rowStart = sumWidths(gridColumns, 0, 0, leftPadding);
                int rowStartKey = rowStart + tableOffset;
                if (!effectiveColumnStarts.containsKey(rowStartKey)) {
                    effectiveColumnStarts.set(rowStartKey, null);
                }

                int gridColumn = leftPadding;
                int currentColumnStart = rowStart;
                Iterator cellEnum = row.getCells().iterator();

                while (cellEnum.hasNext()) {
                    Cell cell = (Cell) cellEnum.next();
                    int span = cell.getAttrs().getGridSpan();
                    // With grid widths 1000 and 2000, a row skipping 1 column and holding one cell
                    // of span 2 starts at 1000 and ends at 1000 + 2000 + 360 = 3360.
                    int cellEnd = sumWidths(gridColumns, gridColumn, currentColumnStart, span);
                    int currentColumnKey = cellEnd + tableOffset;
                    if (!effectiveColumnStarts.containsKey(currentColumnKey)) {
                        effectiveColumnStarts.set(currentColumnKey, null);
                    }

                    gridColumn += span;
                    currentColumnStart = cellEnd;
                }
            }
        }

        return effectiveColumnStarts;
    }

    private static void applyColumnWidths(ArrayList<Table> tables, AngleMap<Object> columnStartPositions) {
        int lastColumnKeyIndex = columnStartPositions.getCount() - 1;
        int lastColumnKey = columnStartPositions.getKeyAt(lastColumnKeyIndex);
        tables.get(0).getFirstRow().getRowAttributes().getTableWidthMode();

        for (Table t : tables) {
            EdgeList gridWidths = getGridWidths(t);
            int offset = getTableOffset(t, false);
            t.getFirstRow().getRowAttributes().getTableWidthMode();
            // Each key looked up in this method uses the same widths, offsets and sums by which
            // mapGridPositions inserted it.
            int tableStartIndex = columnStartPositions.indexOf(offset);

            for (Row row : t.getRows()) {
                int endOfTableCell = 0;
                int columnStart = tableStartIndex;
                int leadingOffset = row.getRowAttributes().getTopPaddingAttr();
                if (leadingOffset > 0) {
                    endOfTableCell = sumWidths(gridWidths, 0, 0, leadingOffset);
                    int columnKey = endOfTableCell + offset;
                    columnStart = columnStartPositions.indexOf(columnKey);
                }

                // Attribute 5104 gets the merged-grid index where the row begins.
                row.getRowAttributes().setAttr(5104, columnStart);
                int gridColumn = leadingOffset;
                int startWidth = endOfTableCell;
                int startIndex = columnStart;
                Iterator cellEnum = row.getCells().iterator();

                while (cellEnum.hasNext()) {
                    Cell cell = (Cell) cellEnum.next();
                    int span = cell.getAttrs().getGridSpan();
                    endOfTableCell = sumWidths(gridWidths, gridColumn, startWidth, span);
                    int columnKey = endOfTableCell + offset;
                    columnStart = columnStartPositions.indexOf(columnKey);
                    // The cell width becomes a count of merged grid columns: a cell running from
                    // index 2 to index 5 gets 3.
                    cell.getAttrs().setCellWidth(columnStart - startIndex);
                    // Only when the table does not allow auto-fit and the preferred width is auto
                    // is the cell's width in twips pinned as its preferred width.
                    if (!t.getAllowAutoFit() && cell.getAttrs().getPreferredWidth().isAuto()) {
                        cell.getAttrs().setPreferredWidth(PreferredWidth.fromTwips(endOfTableCell - startWidth));
                    }

                    gridColumn += span;
                    startWidth = endOfTableCell;
                    startIndex = columnStart;
                }

                // Unlike the keys above, this end uses the raw offset. E.g. last key 5000 and a
                // row ending at 4000 with raw offset 0 give 1000 of right padding; with last index
                // 5 and the row ending at index 3, attribute 5105 is set to 2.
                int extraSpace = lastColumnKey - (endOfTableCell + getTableOffset(t, true));
                if (extraSpace > 0) {
                    row.getRowAttributes().setRightPaddingValue(extraSpace);
                    row.getRowAttributes().setAttr(5105, lastColumnKeyIndex - columnStart);
                }
            }
        }
    }

    private static int getTableOffset(Table table, boolean raw) {
        int widthMode = table.getFirstRow().getRowAttributes().getTableWidthMode();
        // With raw set, a negative value from the first row's getTableWidthMode counts as 0.
        if (raw && widthMode < 0) {
            widthMode = 0;
        }

        int startOffset = 0;
        Cell startCell = table.getFirstRow().getFirstCell();
        if (startCell != null) {
            // The document's compatibility flag picks how the first cell gives the start offset; a
            // table with no first cell uses 0.
            if (table.getDocument().getCompatSettings().flags.isUsingCompatibility()) {
                startOffset = getLeftIndent(startCell);
            } else {
                startOffset = getCellOffset(startCell);
            }
        }

        return widthMode + startOffset;
    }

    private static int getCellOffset(Cell cell) {
        // Outside a shape the offset is the larger of the two measures, negated, e.g. indent width
        // 200 and left indent 150 give -200.
        return cell.getParentRow().getParentTable().isInsideShape() ? getLeftIndent(cell) : -Math.max(NodeTypeChecker.getIndentWidth(cell), getLeftIndent(cell));
    }

    private static int getLeftIndent(Cell cell) {
        return MapUtil.roundTo(NodeTypeChecker.getCellWidth(cell), 2);
    }

    // Grid columns past the end of the known widths count as 360 each.
    private static int sumWidths(EdgeList widths, int startIndex, int startValue, int count) {
        int sum = startValue;

        for (int i = 0; i < count; ++i) {
            int index = startIndex + i;
            // E.g. widths 100 and 200, startIndex 1, startValue 100, count 3 give 100 + 200 + 360
            // + 360 = 1020; a count of 0 returns startValue.
            sum += index < widths.getCount() ? widths.get(index) : 360;
        }

        return sum;
    }

    // Row attribute keys that must match for adjacent tables to be treated as one layout.
    static {
        int[] localRowIds = new int[]{4020, 4040, 4050, 4060, 4070, 4080, 4090, 4100, 4120, 4230, 4240, 4260, 4320, 4360, 4400, 5105, 5106, 5107};
        sortedTagIds = localRowIds;
        int[] localSortedTagIds = sortedTagIds;
        // localSortedTagIds is the same array as sortedTagIds, so this sorts the static field in
        // place.
        Arrays.sort(localSortedTagIds);
    }
}
