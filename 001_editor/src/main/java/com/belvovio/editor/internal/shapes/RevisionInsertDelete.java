/*
 * Holds one insert or delete revision, its cell area and an optional nested collection of
 * revisions, and writes it as one history-sheet row. writeRow fills columns 4 to 6 after the
 * shared columns from writeCommon and returns the next free row index, which RevisionLog.writeRows
 * passes to the following revision. The numeric action code picks both the label and whether the
 * range is shown as columns, rows or a full area.
 */
package com.belvovio.editor.internal.shapes;

/// <summary>
/// Represents inserts, deletes, and auto-inserts.
/// </summary>
public class RevisionInsertDelete extends Revision {

    int actionType;
    boolean shiftCells;
    boolean wholeRow;
    boolean hasSheet;
    CellArea cellArea;
    boolean isAuto;
    /**
     * Nested revisions, created on demand by getRevisions and walked recursively by
     * RevisionCollection.transformReferences.
     */
    RevisionCollection revisions;

    /// <summary>
    /// Initializes a new instance of the <see cref="RevisionInsertDelete"/> class.
    /// </summary>
    /// <param name="collection">The collection.</param>
    RevisionInsertDelete(RevisionCollection collection) {
        super(collection);

    }

    /// <inheritdoc/>
    @Override
    public int getType() {
        return RevisionType.INSERT_DELETE;
    }

    /// <summary>
    /// Returns the cell range where the revision occurred.
    /// </summary>
    /// <value>The cell area.</value>
    public CellArea getCellArea() {
        return cellArea;
    }

    /// <summary>
    /// Gets the type of the action.
    /// </summary>
    /// <value>The type of the action.</value>
    public int getActionType() {
        return actionType;
    }

    /// <summary>
    /// Gets the revisions.
    /// </summary>
    /// <value>The revisions.</value>
    public RevisionCollection getRevisions() {
        if (revisions == null) {
            // The new collection's owner is this revision, so getOwnerLog and findWorkbook on it
            // walk up through this revision's own collection to reach the log.
            revisions = new RevisionCollection(this);
        }
        return revisions;
    }

    @Override
    int writeRow(Cells cells, int rowIndex, HighlightChangesOptions options) {
        Row row = cells.getRows().get(rowIndex);
        writeCommon(row);
        int colIndex = 4;
        row.get(colIndex++).putValue(actionTypeLabel(getActionType(), wholeRow));

        Worksheet sheet = getWorksheet();
        if (sheet != null) {
            row.get(colIndex).putValue(sheet.getName());
        }
        // Advanced even when there is no sheet, so the range always lands in column 6.
        colIndex++;
        String range = null;
        // Codes 4 and 2 (column insert or delete) show only column names, and codes 3 and 5 (row
        // delete or insert) show only row names. Any other code shows the full area name. Every
        // form starts with an apostrophe.
        switch (getActionType()) {
            case 4:
            case 2:
                range = "'" + CellsHelper.columnIndexToName(getCellArea().StartColumn) + ":"
                        + CellsHelper.columnIndexToName(getCellArea().EndColumn);
                break;

            case 3:
            case 5:
                range = "'" + CellsHelper.rowIndexToName(getCellArea().StartRow) + ":"
                        + CellsHelper.rowIndexToName(getCellArea().EndRow);
                break;

            default:
                range = "'" + cellArea.toAreaName();
                break;
        }

        if (range != null) {
            row.get(colIndex).putValue(range);
        }
        colIndex++;

        return rowIndex + 1;
    }

    /**
     * Code 5 reads as an auto-insert unless wholeRow is set, and any code not listed falls to
     * Auto-Insert.
     */
    private static String actionTypeLabel(int actionType, boolean wholeRow) {
        switch (actionType) {
            case 4:
                return "Column Insert";
            case 2:
                return "Column Delete";
            case 5:
                return wholeRow ? "Row Insert" : "Row Auto-Insert";
            case 3:
                return "Row Delete";
            default:
                return "Auto-Insert";
        }
    }
}
