package com.belvovio.editor.internal.shapes;

/// <summary>
/// Represents a sheet rename.
/// </summary>
public class RevisionRenameSheet extends Revision {
    String newName;
    String oldName;
    boolean hasNewName;
    boolean hasOldName;

    /// <summary>
    /// Initializes a new instance of the <see cref="RevisionRenameSheet"/> class.
    /// </summary>
    /// <param name="collection">The collection.</param>
    RevisionRenameSheet(RevisionCollection collection) {
        super(collection);

    }

    /// <inheritdoc/>
    @Override
    public int getType() {
        return RevisionType.RENAME_SHEET;
    }

    /// <summary>
    /// Gets the old name.
    /// </summary>
    /// <value>The old name.</value>
    public String getOldName() {
        return oldName;
    }

    /// <summary>
    /// Gets the new name.
    /// </summary>
    /// <value>The new name.</value>
    public String getNewName() {
        return newName;
    }

    /**
     * Column 6 (range) is skipped so the new name lands in 7 and the old name in 8, matching the
     * "New Value" and "Old Value" headers.
     */
    @Override
    int writeRow(Cells cells, int rowIndex, HighlightChangesOptions options) {
        Row row = cells.getRows().get(rowIndex);
        writeCommon(row);
        int colIndex = 4;
        row.get(colIndex++).putValue("Worksheet Rename");
        Worksheet sheet = getWorksheet();
        if (sheet != null) {
            row.get(colIndex).putValue(sheet.getName());
        }
        colIndex++;
        colIndex++;
        row.get(colIndex++).putValue(stripWorkbookPrefix(getNewName()));
        row.get(colIndex++).putValue(stripWorkbookPrefix(getOldName()));

        return rowIndex + 1;
    }

    /**
     * Drops a leading "[...]" prefix: "[Book1]Sheet2" becomes "Sheet2". Null or empty input comes
     * back unchanged. A name containing ']' but not starting with '[' is kept whole.
     */
    private String stripWorkbookPrefix(String name) {
        if (com.belvovio.editor.internal.cells.model.core.runtime.system.StringHelper.isNullOrEmpty(name)) {
            return name;
        }

        int index = name.indexOf(']');
        if (index != -1 && name.charAt(0) == '[') {
            return name.substring(index + 1);
        }

        return name;
    }
}
