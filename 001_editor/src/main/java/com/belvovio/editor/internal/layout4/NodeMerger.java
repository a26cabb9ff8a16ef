/*
 * Decides how two boundary nodes should be merged and dispatches the work to abstract subclass
 * operations. classifyNodes returns a code: 0 means no merge, 1 a shared container, 2 a shared
 * parent of the end and start nodes, 3 a cell merge, and 4 a type-18 node paired with itself.
 * processNodes maps codes 1–4 to mergeSimple, processBlock, mergeVerticalCells and processSingle,
 * and throws on 0.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

abstract class NodeMerger {
    static int classifyNodes(Node prev, Node next, int mode,
            boolean allowDifferentContainers) {
        // Both nodes must be non-null.
        StringUtils.checkNotNull(prev);
        StringUtils.checkNotNull(next);

        // The self-pair check for type 18 runs before the mode is looked at.
        if (prev == next) {
            if (prev.getNodeType() == 18)
                return 4;
        }

        // Mode 2 decides on table cells alone.
        if (mode == 2)
            return canMergeCells(prev, next, allowDifferentContainers);

        // Mode 1 tests for a common parent first and allows different containers; other modes test
        // last and without that allowance.
        if (mode == 1 && haveCommonParent(prev, next, true))
            return 2;

        if (haveSameContainer(prev, next))
            return 1;

        if (mode != 1 && haveCommonParent(prev, next, false))
            return 2;

        return 0;
    }

    private static boolean haveSameContainer(Node prev, Node next) {
        // Compares grandparents. Two different grandparents still count as the same container when
        // each one is type 3 inside a type 2 node.
        Node block1 = prev.getParentNode().getParentNode();
        Node block2 = next.getParentNode().getParentNode();

        if (block1 == block2)
            return true;

        if ((block1.getNodeType() == 3 && block1.getParentNode()
                .getNodeType() == 2) == false || (block2.getNodeType() == 3
                && block2.getParentNode().getNodeType() == 2) == false)
            return false;

        return true;
    }

    private static boolean haveCommonParent(Node prev, Node next,
            boolean allowDifferentContainers) {
        // True only when both boundary nodes are found and they share a parent.
        Node last = NodeTypeChecker.getEndNode(prev);
        Node first = NodeTypeChecker.getStartNode(next,
                allowDifferentContainers);
        return last != null && first != null
                && last.getParentNode() == first.getParentNode();
    }

    private static int canMergeCells(Node prev, Node next,
            boolean skipFrameCheck) {
        // When the flag is false the cells are not examined and 3 is returned. Through
        // processNodes, mode 2 therefore yields 3 unless the earlier self-pair check returned 4.
        if (skipFrameCheck == false)
            return 3;

        Cell cell1 = Cell.enclosing(prev);
        Cell cell2 = Cell.enclosing(next);

        if (cell1 != null && cell2 != null
                && cell1.getParentRow().getParentTable() == cell2.getParentRow()
                        .getParentTable()) {
            // Within one table, a merge needs the second cell to be neither above nor left of the
            // first. Row 2 col 1 with row 3 col 4 gives 3, but row 2 col 3 with row 3 col 1 gives
            // 0.
            if (cell1.getRowIndex() > cell2.getRowIndex()) {
                return 0;
            } else if (cell1.getColumnIndex() > cell2.getColumnIndex()) {
                return 0;
            }

            return 3;
        }

        return 0;
    }

    protected final void processNodes(Node prev, Node next, int mode)
            throws Exception {
        // The false flag only matters in mode 2, where it skips the cell checks.
        switch (classifyNodes(prev, next, mode, false)) {
        case 1:
            mergeSimple(prev, next);
            break;
        case 2:
            // In mode 1 the start node search may look beyond the container.
            processPair(prev, next, mode == 1);
            break;
        case 3:
            mergeVerticalCells(prev, next);
            break;
        case 4:
            processSingle(prev);
            break;
        default:
            throw new IllegalStateException();
        }
    }

    protected abstract void mergeSimple(Node prev, Node next)
            throws Exception;

    private void processPair(Node prev, Node next, boolean process)
            throws Exception {
        processBlock(NodeTypeChecker.getEndNode(prev),
                NodeTypeChecker.getStartNode(next, process));
    }

    protected abstract void processBlock(Node endNode, Node startNode) throws Exception;

    protected abstract void processSingle(Node prev) throws Exception;

    /**
     * Merges, row by row, the cell at the first column with the cell at the last column,
     * from the row of the first cell down to the last row spanned by the second cell.
     */
    private void mergeVerticalCells(Node prev, Node next) throws Exception {
        Cell cell1 = Cell.enclosing(prev);
        Cell cell2 = Cell.enclosing(next);
        int columnIndex = cell1.getColumnIndex();
        // Last column covered by the second cell; for example, column 2 with span 3 ends at column
        // 4.
        int endColumnIndex = cell2.getColumnIndex()
                + cell2.getColumnSpan() - 1;
        Row row1 = cell1.getParentRow();
        Row row2 = cell2.getParentRow();

        // Steps down rowSpan − 1 rows; for example, a span of 3 moves two rows down.
        for (int i = 1, to = cell2.getRowSpan(); i < to; i++)
            // Store the last row occupied by the cell.
            row2 = (Row) row2.getNextNode();

        Row row = row1;
        Cell cell = cell1;

        while (true) {
            // For each row, the cell covering the end column is aligned to its end and merged with
            // the current start cell.
            CellSpan span2 = NodeTypeChecker.getCellSpan(row, endColumnIndex);
            Cell cell22 = span2.getCell();

            if (cell22 != null)
                span2.alignEnd();

            // The two cells must share a parent node; otherwise the structure is rejected.
            if (cell.getParentNode() != cell22.getParentNode())
                throw new IllegalStateException(
                        "Unsupported node structure of a data band or conditional block affecting table columns.");

            mergeCells(cell, cell22);

            // The stop check comes after the merge, so the last row is merged too.
            if (row == row2)
                break;

            // Moves to the next row and takes the cell covering the start column as the new start,
            // aligned to its start.
            CellSpan span = NodeTypeChecker.getCellSpan(row = (Row) row
                    .getNextNode(), columnIndex);
            cell = span.getCell();

            if (cell != null)
                span.alignStart();
        }
    }

    protected abstract void mergeCells(Cell firstCell, Cell secondCell)
            throws Exception;

}
