/*
 * Builds a table from a subset of a data table's rows, chosen by a pair of signed bounds.
 * selectRows routes the bounds to a helper according to which are present and their signs. The
 * helpers add 1-based row numbers to a RowSelection, which drops numbers outside the table and
 * keeps the rest as 0-based indexes in the order chosen. toTable then copies those rows into a new
 * table. The class also serves as a two-argument operator that returns the angle of a point.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;
import java.util.Iterator;

class TableRowSelector implements BinaryDoubleOperator {
    // Integer.MIN_VALUE marks an omitted bound.
    static FieldDatabaseDataTable selectRows(FieldDatabaseDataTable table, int first, int last) {
        RowSelection selection = new RowSelection(table);
        // With no bounds the whole table is selected. With only last given, selectTailRows handles
        // it, so last=3 gives rows 1 to 3.
        if (first != Integer.MIN_VALUE || last != Integer.MIN_VALUE) {
            if (first == Integer.MIN_VALUE) {
                selectTailRows(selection, last);
            } else if (last == Integer.MIN_VALUE) {
                selectRowsFrom(selection, first);
            } else {
                selectRowRange(selection, first, last);
            }
        } else {
            selection.selectAll();
        }
        return selection.toTable();
    }

    private static void selectRowRange(RowSelection selection, int first, int last) {
        // Two positive bounds select the rows between them in either order, so (5, 2) gives rows 2
        // to 5. A first bound of zero selects nothing.
        if (first <= 0 || last <= 0) {
            if (first != 0) {
                if (last != 0) {
                    // Here both bounds are non-zero and at least one is not positive. For example,
                    // (-1, 4) gives rows 1 to 4, (-3, 4) gives rows 4 to the end, and two
                    // negatives go to selectNegativeRows.
                    if (first > 0) {
                        selection.selectFrom(first);
                        return;
                    } else if (last > 0) {
                        if (first == -1) {
                            selection.selectRange(1, last);
                            return;
                        } else {
                            selection.selectFrom(last);
                            return;
                        }
                    } else {
                        selectNegativeRows(selection, first, last);
                        return;
                    }
                } else if (first > 0) {
                    selection.selectLast();
                    selection.selectRange(1, first);
                    return;
                } else if (first == -1) {
                    selection.selectRow(1);
                    return;
                } else {
                    selection.selectLast();
                    selection.selectAll();
                    return;
                }
            }
            return;
        }
        if (first < last) {
            selection.selectRange(first, last);
        } else {
            selection.selectRange(last, first);
        }
    }

    /**
     * Works on the negated bounds. For example, (-3, -1) on ten rows gives first2=3 and last2=1,
     * so rowCount is 4; rows 7 to 10 are added, then rows 1 to 10. Magnitudes of 16 or more go to
     * selectRowSpan or selectRowsBefore, except that when neither exceeds 16 only the last row is
     * taken.
     */
    private static void selectNegativeRows(RowSelection selection, int first, int last) {
        int first2 = -first;
        int last2 = -last;
        if (first2 == 1) {
            selection.selectAll();
        } else if (first2 >= 16 || last2 != 1) {
            if (first2 >= 16 || last2 >= 16) {
                if (first2 <= 16 && last2 <= 16) {
                    selection.selectLast();
                } else if (first2 > 16 && last2 > 16) {
                    selectRowSpan(selection, first2, last2);
                } else if (first2 > 16) {
                    selectRowsBefore(selection, first2);
                } else {
                    selectRowsBefore(selection, last2);
                }
            } else {
                selectRowSpan(selection, first2, last2);
            }
        } else {
            int rowCount = 1 + first2;
            for (int i = 0; i < rowCount; i++) {
                int index = (selection.getRowCount() - rowCount) + 1 + i;
                if (index <= 0) {
                    index = 1;
                }
                selection.selectRow(index);
            }
            selection.selectAll();
        }
    }

    /**
     * Counts both bounds back from the row count. For example, ten rows with 3 and 5 give rows 5
     * to 7. Indexes at or below zero become row 1, so that row can be added more than once.
     */
    private static void selectRowSpan(RowSelection selection, int first, int last) {
        int first2;
        int last2;
        if (first < last) {
            first2 = selection.getRowCount() - last;
            last2 = selection.getRowCount() - first;
        } else {
            first2 = selection.getRowCount() - first;
            last2 = selection.getRowCount() - last;
        }
        int rowCount = (last2 - first2) + 1;
        for (int i = 0; i < rowCount; i++) {
            int index = first2 + i;
            if (index <= 0) {
                index = 1;
            }
            selection.selectRow(index);
        }
    }

    /**
     * Zero adds nothing. For example, -20 on thirty rows goes to selectRowsBefore(20).
     */
    private static void selectRowsFrom(RowSelection selection, int n) {
        if (n == -1) {
            selection.selectAll();
        } else if (n < -1) {
            selectRowsBefore(selection, -n);
        } else if (n > 0) {
            selection.selectFrom(n);
        }
    }

    /**
     * A negative n selects every row. Zero selects the last row and then row 1.
     */
    private static void selectTailRows(RowSelection selection, int n) {
        if (n < 0) {
            selection.selectAll();
        } else if (n == 0) {
            selection.selectLast();
            selection.selectRow(1);
        } else {
            selection.selectRange(1, n);
        }
    }

    /**
     * Adds n-16 rows starting n rows before the end, each clamped to row 1, then the last row. For
     * example, thirty rows and n=20 give rows 10 to 13 and then 30. An n of 16 or less adds only
     * the last row.
     */
    private static void selectRowsBefore(RowSelection selection, int n) {
        int count = n - 16;
        for (int i = 0; i < count; i++) {
            int index = (selection.getRowCount() - n) + i;
            if (index <= 0) {
                index = 1;
            }
            selection.selectRow(index);
        }
        selection.selectLast();
    }

    @Override
    public double apply(double x, double y) {
        // Gives the angle of the point (x, y) from atan2, which takes y first, normalised by
        // MapUtil.normalizeAngle.
        return MapUtil.normalizeAngle(Math.atan2(y, x));
    }

    /**
     * Collects chosen rows for one table. Duplicate handling is left to ListUtil.add.
     */
    static final class RowSelection {
        private FieldDatabaseDataTable table;
        private ArrayList<Integer> selectedIndexes;

        RowSelection(FieldDatabaseDataTable table) {
            table.getRows().size();
            this.table = table;
            this.selectedIndexes = new ArrayList<Integer>(this.table.getRows().size());
        }

        final int getRowCount() {
            return this.table.getRows().size();
        }

        final void selectAll() {
            selectRange(1, this.table.getRows().size());
        }

        final void selectRange(int first, int last) {
            for (int i = first; i <= last; i++) {
                selectRow(i);
            }
        }

        final void selectFrom(int startRow) {
            selectRange(startRow, this.table.getRows().size());
        }

        final void selectRow(int index) {
            // Takes a 1-based row number and ignores it silently when it is outside 1..size. It
            // stores the number as a 0-based index.
            if (index > 0 && index <= this.table.getRows().size()) {
                ListUtil.add(this.selectedIndexes, Integer.valueOf(index - 1));
            }
        }

        final void selectLast() {
            selectRow(this.table.getRows().size());
        }

        final FieldDatabaseDataTable toTable() {
            // An empty selection yields a new table without the source's column names.
            if (this.selectedIndexes.size() == 0) {
                return new FieldDatabaseDataTable();
            }
            // When every row is chosen once, in order, the source table object itself is returned
            // rather than a copy.
            if (isIdentitySelection()) {
                return this.table;
            }
            FieldDatabaseDataTable selection = new FieldDatabaseDataTable(this.table.getColumnNames());
            Iterator<Integer> it = this.selectedIndexes.iterator();
            while (it.hasNext()) {
                int i = it.next();
                selection.getRows().add(this.table.getRows().get(i));
            }
            return selection;
        }

        private boolean isIdentitySelection() {
            if (this.selectedIndexes.size() != this.table.getRows().size()) {
                return false;
            }
            for (int i = 0; i < this.selectedIndexes.size(); i++) {
                if (this.selectedIndexes.get(i).intValue() != i) {
                    return false;
                }
            }
            return true;
        }
    }
}
