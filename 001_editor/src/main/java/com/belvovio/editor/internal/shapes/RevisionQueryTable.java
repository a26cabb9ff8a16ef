package com.belvovio.editor.internal.shapes;

/// <summary>
/// Represents a query table change.
/// </summary>
public class RevisionQueryTable extends Revision {
    /**
     * Defaults to 0 until set.
     */
    int fieldId;
    /**
     * getCellArea returns this as stored, which is null when never assigned.
     */
    CellArea cellArea;

    /// <summary>
    /// Initializes a new instance of the <see cref="RevisionQueryTable"/> class.
    /// </summary>
    /// <param name="collection">The collection.</param>
    RevisionQueryTable(RevisionCollection collection) {
        super(collection);

    }

    /// <inheritdoc/>
    @Override
    public int getType() {
        return RevisionType.QUERY_TABLE;
    }

    /// <summary>
    /// Returns the cell range.
    /// </summary>
    /// <value>The cell area.</value>
    public CellArea getCellArea() {
        return cellArea;
    }

    /// <summary>
    /// Gets the field id.
    /// </summary>
    /// <value>The field id.</value>
    public int getFieldId() {
        return fieldId;
    }
}
