/*
 * Holds CellRunGroup items in a raw list and walks them to look up a group, apply a column or
 * visit them, dropping groups that have become empty along the way. Removal uses remove(i--), so
 * the group that shifts down into slot i is not skipped.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

/**
 * List of cell run groups; empty groups are dropped while scanning
 */
@SuppressWarnings("rawtypes")
class CellRunList extends ArrayList {
    /**
     * Returns the first non-empty group whose first element, read as a RangeCursor, has kind equal
     * to colIndex, or null if there is none. Empty groups passed before the match are removed.
     */
    CellRunGroup findRunByIndex(final int colIndex) {
        for (int i = 0; i < this.size(); ++i) {
            final CellRunGroup group = (CellRunGroup) this.get(i);
            if (group.size() == 0) {
                this.remove(i--);
            } else if (((RangeCursor) group.get(0)).kind == colIndex) {
                return group;
            }
        }
        return null;
    }

    void applyToRuns(final int col, final com.belvovio.editor.internal.shapes.CellRangeCursor2 cursor) {
        for (int i = 0; i < this.size(); ++i) {
            final CellRunGroup group = (CellRunGroup) this.get(i);
            if (group.size() == 0) {
                this.remove(i--);
            } else {
                group.applyColumn(cursor, col);
                // Stops once the cursor sits at col + 1 with lastColumn equal to column. Otherwise
                // the next group is tried.
                if (cursor.column != col + 1 || cursor.lastColumn != cursor.column) {
                    continue;
                }
                break;
            }
        }
    }

    void visitRuns(final int xf, final int count, final CellFormatState2 state) {
        for (int i = 0; i < this.size(); ++i) {
            final CellRunGroup group = (CellRunGroup) this.get(i);
            if (group.visit(xf, count, state)) {
                break;
            }
        }
    }

    void visitAll(final com.belvovio.editor.internal.shapes.CellRangeCursor2 cursor, final CellFormatState2 state) {
        for (int i = 0; i < this.size(); ++i) {
            final CellRunGroup group = (CellRunGroup) this.get(i);
            group.apply(cursor, state);
            // The emptiness check runs after apply, so groups that applying has emptied are
            // dropped too.
            if (group.size() == 0) {
                this.remove(i--);
            }
        }
    }
}
