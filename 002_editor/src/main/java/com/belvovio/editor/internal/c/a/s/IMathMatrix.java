package com.belvovio.editor.internal.c.a.s;

/**
 * Represents a matrix math object within an OfficeMath object.
 */
public interface IMathMatrix extends IMathElement {
    /**
     * Gets or sets the Item at the specified row and column positions.
     */
    public IMathElement get_Item(int row, int column);
    /**
     * Indices are given row first, then column, as in get_Item. getRowCount and getColumnCount
     * give the current sizes.
     */
    public void set_Item(int row, int column, IMathElement value);
    /**
     * Gets a value representing the number of rows in the matrix.
     */
    int getRowCount();
    /**
     * Gets a value representing the number of columns in the matrix.
     */
    int getColumnCount();

    /**
     * Gets or sets a value indicating whether placeholders have to be hidden or
     * not.
     */
    boolean getHidePlaceholders();
    void setHidePlaceholders(boolean value);

    /**
     * Gets or sets the justification of matrix relative to equation baseline.
     */
    int getBaseJustification();
    /**
     * The justification is an int code.
     */
    void setBaseJustification(int value);

    /**
     * Gets or sets the minimum width of columns.
     */
    long getMinColumnWidth();
    void setMinColumnWidth(long value);

    /**
     * Gets or sets the rule for determining column gap.
     */
    int getColumnGapRule();
    /**
     * This rule decides whether getColumnGap is applied at all.
     */
    void setColumnGapRule(int value);

    /**
     * Gets or sets column gap. Applied only if ColumnGapRule is Exact, AtLeast,
     * Exactly and Multiplied.
     */
    long getColumnGap();
    /**
     * The gap is ignored unless the column gap rule is one of the listed kinds.
     */
    void setColumnGap(long value);

    /**
     * Gets or sets the rule for determining row gap.
     */
    int getRowGapRule();
    /**
     * This rule decides whether getRowGap is applied at all.
     */
    void setRowGapRule(int value);

    /**
     * Gets or sets row gap. Applied only if RowGapRule is Exact, AtLeast, Exactly
     * and Multiplied.
     */
    long getRowGap();
    /**
     * The gap is ignored unless the row gap rule is one of the listed kinds.
     */
    void setRowGap(long value);

    /**
     * Gets or sets alignment of a specific column.
     */
    int getColumnAlignment(int index);
    /**
     * This changes alignment only. setColumnsAlignment sets the width as well.
     */
    void setColumnAlignment(int index, int value);

    /**
     *  Sets the alignment and width values of the column by index.
     *
     * Parameters:
     * index
     * The index.
     * width
     * The width of the column.
     * alignment
     * The alignment of the column.
     */
    void setColumnsAlignment(int index, long width, int alignment);

    /**
     * Inserts a new row before index row.
     *
     * Parameters:
     * index
     * The index.
     */
    void insertRowBefore(int index);

    /**
     * Inserts a new row after index row.
     *
     * Parameters:
     * index
     * The index.
     */
    void insertRowAfter(int index);

    /**
     * Deletes row by index.
     *
     * Parameters:
     * index
     * The index.
     */
    void deleteRow(int index);

    /**
     * Inserts a new column before index column.
     *
     * Parameters:
     * index
     * The index.
     */
    void insertColumnBefore(int index);

    /**
     * Inserts a new column after index column.
     *
     * Parameters:
     * index
     * The index.
     */
    void insertColumnAfter(int index);

    /**
     * Deletes column by index.
     *
     * Parameters:
     * index
     * The index.
     */
    void deleteColumn(int index);
}
