package com.belvovio.editor.internal.shapes;

/// <summary>
/// Represents a sheet insert.
/// </summary>
public class RevisionInsertSheet extends Revision {
    String sheetName;
    boolean hasPosition;
    int sheetPosition;
    /**
     * Defaults to 0 until an action type is assigned.
     */
    int actionType = 0;
    boolean isVisible;

    /// <summary>
    /// Initializes a new instance of the <see cref="RevisionInsertSheet"/> class.
    /// </summary>
    /// <param name="collection">The collection.</param>
    RevisionInsertSheet(RevisionCollection collection) {
        super(collection);

    }

    /// <inheritdoc/>
    @Override
    public int getType() {
        return RevisionType.INSERT_SHEET;
    }

    /// <summary>
    /// Gets the type of the action.
    /// </summary>
    /// <value>The type of the action.</value>
    public int getActionType() {
        return actionType;
    }

    /// <summary>
    /// Gets the name of the worksheet.
    /// </summary>
    /// <value>The name.</value>
    public String getName() {
        return sheetName;
    }

    /// <summary>
    /// Gets the position of the worksheet.
    /// </summary>
    /// <value>The sheet position.</value>
    public int getSheetPosition() {
        return sheetPosition;
    }

    /**
     * Fills only the label (column 4) and sheet (column 5). The sheet comes from getWorksheet, not
     * sheetName, and the cell stays blank when none resolves.
     */
    @Override
    int writeRow(Cells cells, int rowIndex, HighlightChangesOptions options) {
        Row row = cells.getRows().get(rowIndex);
        writeCommon(row);
        int colIndex = 4;
        row.get(colIndex++).putValue("Worksheet Insert");
        Worksheet sheet = getWorksheet();
        if (sheet != null) {
            row.get(colIndex).putValue(sheet.getName());
        }
        return rowIndex + 1;
    }
}
