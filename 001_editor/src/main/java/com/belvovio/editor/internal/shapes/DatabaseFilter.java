/*
 * Filters the data rows of a cell area against a criteria range in one of two ways: it hides rows
 * that fail and unhides rows that pass, or it copies the header and the passing rows to a target
 * location. filterRows builds a DGET formula, evaluates it to get the offsets of the matching
 * rows, and walks the area once, taking those offsets in step with the row loop. copyRowRange
 * copies one row's cells in a column range to another row. When unique is set, collectUniqueRow
 * and rowsEqual drop any passing row whose values repeat an earlier kept row. A flag on cells.e
 * stays raised while the run lasts.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.vendor.office.cells.platform.runtime.ObjectCasts;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.vendor.office.cells.platform.runtime.TextBuilders;
import java.util.ArrayList;

class DatabaseFilter {
    private final Cells cells;
    
    DatabaseFilter(final Cells cells) {
        this.cells = cells;
    }
    
    public void filterRows(final boolean hide, final String areaStr, final String criteriaStr, final String copyToStr, final boolean unique) {
        // The flag is raised here and lowered only after the last row has been handled.
        this.cells.e.m = true;
        // DGET yields the indexes of the rows matching the criteria
        final StringBuilder formula = new StringBuilder();
        formula.append("=DGET(");
        formula.append(areaStr);
        formula.append(",");
        // The second DGET argument is the area's first cell. For "A1:C10" it is the text before
        // the colon, "A1", giving =DGET(A1:C10,A1,criteria). An area string without a colon is
        // used whole.
        final int pos = areaStr.indexOf(":");
        formula.append((pos == -1) ? areaStr : areaStr.substring(0, 0 + pos));
        formula.append(",");
        formula.append(criteriaStr);
        formula.append(")");
        final Object calcResult = this.cells.e.calculateFormula(TextBuilders.toText(formula));
        int[] rows1 = null;
        final CellArea area = CellArea.a(areaStr);
        final Object[][] rows2 = ObjectCasts.cast(calcResult, Object[][].class);
        // When the result casts to a 2-D array, its first row holds offsets into the data rows,
        // and adding StartRow + 1 skips the header. With StartRow 0 and offsets {0, 2}, rows 1 and
        // 3 match. If the cast yields null, rows1 stays null and no row passes.
        if (rows2 != null) {
            rows1 = new int[rows2[0].length];
            for (int i = 0; i < rows1.length; ++i) {
                rows1[i] = (int)(double)rows2[0][i] + area.StartRow + 1;
            }
        }
        ArrayList<Row> exists = null;
        // exists holds the rows already kept, and it is only created and used when unique is set.
        if (unique) {
            exists = new ArrayList<Row>();
        }
        int toRow = -1;
        int toColumn1 = -1;
        int toColumn2 = -1;
        // Copy mode copies the header row first, either just below the area or to the top-left
        // cell of copyToStr. With EndRow 9 and no target, the header goes to row 10 and passing
        // rows follow from row 11.
        if (!hide) {
            if (copyToStr == null) {
                toRow = area.EndRow + 1;
                toColumn1 = area.StartColumn;
                toColumn2 = area.EndColumn;
            }
            else {
                final CellArea toArea = CellArea.a(copyToStr);
                toRow = toArea.StartRow;
                toColumn1 = toArea.StartColumn;
                // Only the target's start cell is used, and the width comes from the source.
                // Source columns 0..2 with a target starting at column 4 give columns 4..6.
                toColumn2 = toColumn1 + area.EndColumn - area.StartColumn;
            }
            copyRowRange(this.cells, area.StartRow, toRow, toColumn1, toColumn2);
            ++toRow;
        }
        int n = 0;
        // Data rows start after the header. n advances only on a match, so the offsets in rows1
        // must be ascending for each of them to be reached.
        for (int fromRow = area.StartRow + 1; fromRow <= area.EndRow; ++fromRow) {
            boolean ok = false;
            if (rows1 != null && n < rows1.length && rows1[n] == fromRow) {
                ok = true;
                ++n;
            }
            // Uniqueness is tested only on rows that already pass, so failing rows never enter
            // exists.
            if (ok && unique && !this.collectUniqueRow(exists, fromRow, area.StartColumn, area.EndColumn)) {
                ok = false;
            }
            Row fromR = null;
            if (hide) {
                if (ok) {
                    // This lookup can return null, and then there is nothing to unhide. Failing
                    // rows are fetched with get and hidden without a null check.
                    fromR = this.cells.getRows().a(fromRow, true, false, false);
                    if (fromR != null && fromR.isHidden()) {
                        fromR.setHidden(false);
                    }
                }
                else {
                    this.cells.getRows().get(fromRow).setHidden(true);
                }
            }
            else {
                // In copy mode, failing rows are skipped and passing rows fill consecutive target
                // rows.
                if (!ok) {
                    continue;
                }
                copyRowRange(this.cells, fromRow, toRow, toColumn1, toColumn2);
                ++toRow;
            }
        }
        this.cells.e.m = false;
    }
    
    private static void copyRowRange(final Cells cells, final int fromRow, final int toRow, final int minColumn, final int maxColumn) {
        // A null source row makes the target row, if present, call c(). Otherwise each column in
        // the range is copied cell by cell, and a missing source cell makes the matching target
        // cell, if present, call f().
        final Row r1 = cells.getRows().a(fromRow, true, false, false);
        if (r1 == null) {
            final Row r2 = cells.getRows().a(toRow, true, false, false);
            if (r2 != null) {
                r2.c();
            }
        }
        else {
            final Row r2 = cells.getRows().get(toRow);
            for (int i = minColumn; i <= maxColumn; ++i) {
                final Cell c1 = r1.a(i, true, false);
                if (c1 == null) {
                    final Cell c2 = r2.a(i, true, false);
                    if (c2 != null) {
                        c2.f();
                    }
                }
                else {
                    r2.get(i).copy(c1);
                }
            }
        }
    }
    
    /**
     * Returns true and records the row when no kept row equals it. A null row is recorded as well,
     * because rowsEqual treats null and blank rows alike.
     */
    private boolean collectUniqueRow(final ArrayList<Row> exists, final int rowIndex, final int minColumn, final int maxColumn) {
        final Row row = this.cells.getRows().a(rowIndex, true, false, false);
        final boolean empty = row == null || row.isBlank();
        for (final Row obj : exists) {
            if (rowsEqual(obj, row, empty, minColumn, maxColumn)) {
                return false;
            }
        }
        exists.add(row);
        return true;
    }
    
    // compares the cells of two rows within the given column range
    private static boolean rowsEqual(final Row row1, final Row row2, final boolean row2Empty, final int minColumn, final int maxColumn) {
        // Two empty rows are equal, and an empty row never equals a non-empty one. Otherwise every
        // column in the range must match.
        if (row1 == null || row1.isBlank()) {
            if (row2Empty) {
                return true;
            }
        }
        else {
            if (row2Empty) {
                return false;
            }
            // A cell counts as empty when it is null or of type 3. Two cells match if both are
            // empty, or if both are non-empty with the same type and value. Type 0 is compared as
            // boolean, types 1 and 4 as double, and every other type as string.
            for (int i = minColumn; i <= maxColumn; ++i) {
                final Cell c2 = row2.a(i, false, false);
                final Cell c1 = row1.a(i, false, false);
                final boolean empty2 = c2 == null || c2.getType() == 3;
                if (c1 == null || c1.getType() == 3) {
                    if (!empty2) {
                        return false;
                    }
                }
                else {
                    if (empty2) {
                        return false;
                    }
                    if (c1.getType() != c2.getType()) {
                        return false;
                    }
                    switch (c1.getType()) {
                    case 0: {
                        if (c1.getBoolValue() != c2.getBoolValue()) {
                            return false;
                        }
                        continue;
                    }
                    case 1:
                    case 4: {
                        if (c1.getDoubleValue() != c2.getDoubleValue()) {
                            return false;
                        }
                        continue;
                    }
                    default: {
                        if (!StringHelper.areEqual(c1.getStringValue(), c2.getStringValue())) {
                            return false;
                        }
                        continue;
                    }
                    }
                }
            }
            return true;
        }
        // Reached only when row1 is empty and row2 is not.
        return false;
    }
}
