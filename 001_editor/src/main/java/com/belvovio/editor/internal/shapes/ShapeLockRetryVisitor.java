/*
 * Recalculates the cells of an autofill session as the tree calls it for each node. A formula cell
 * is recalculated only if its single token points to a cell whose range maps to this session.
 * Every node that is skipped or handled lowers `session.pendingCount`. Each calculation runs
 * between `session.enter` and `session.exit`, with the owner's active cell and target set first.
 */
package com.belvovio.editor.internal.shapes;

/**
 * 单元格遍历回调：逐个重新计算区域内的单元格。
 */
class ShapeLockRetryVisitor implements CellVisitor {
    /** 当前表格区域。 */
    private final Area2 owner;
    /** 综合表达式游标。 */
    private final FormulaTokenReader cursor;
    /** 自动填充区域。 */
    private final AutoFillRange session;
    private final int row;
    private final int col;
    /**
     * Counts consecutive failures across calls on this instance; any success resets it to 0.
     */
    private int retries = 0;// 重试次数

    ShapeLockRetryVisitor(Area2 owner, AutoFillRange session) {
        this.owner = owner;
        this.cursor = owner.getFormulaReader();
        this.session = session;
        this.row = session.startRow;
        this.col = session.startColumn;
    }

    @Override
    public boolean visit(AbstractTreeMap tree, int index) {
        if (tree.firstChild(index) != 5) {
            session.pendingCount--;
            return false;
        }

        CellLocation cell = (CellLocation) tree.getObject(index);
        if (cell.getState() == 2 || cell.isProcessed()) {
            session.pendingCount--;
            return false;
        }

        // The session's start cell is the only node that returns true, and its count is not
        // lowered.
        if (cell.row == row && cell.column == col) return true;

        cursor.reset(cell.formulaData, 0, -1);
        // A formula with no tokens is marked state 2, so later visits skip it early.
        if (!cursor.hasTokens()) {
            session.pendingCount--;
            cell.setState((byte) 2);
            return false;
        }

        if (cursor.getTokenCount() == 1) {
            FormulaPart2 lastChild = cursor.getLastToken();
            if (owner.rangeMap.get(Cell.getKey(owner.cellKeyBase, lastChild.getRow(), lastChild.getColumn())) == session) {
                // This returns without lowering `pendingCount`.
                if (cell.getState() != 0) return false;

                owner.setActiveCell(cell);
                owner.currentTarget = session.target;
                session.enter(this.owner);
                ErrorInfoException exception = null;
                try {
                    cell.calculate(session.value, this.owner);
                    retries = 0;
                } catch (ErrorInfoException ex) {
                    cell.setState((byte) 0);
                    // 连续失败超过三次后才向外抛出
                    if (retries > 3) {
                        exception = ex;
                    } else {
                        retries++;
                    }
                } finally {
                    session.exit();
                }

                if (exception != null)
                    throw exception;
            }
        }

        session.pendingCount--;
        return false;
    }
}
