package com.belvovio.editor.internal.c.a.c;

/**
* This class stands for an input cell in an Excel Scenario.
*/
public class ScenarioInputCell
{
    int row;
    int column;
    String value;
    int dataType;
    boolean deleted;
    boolean hidden;

    ScenarioInputCell()
    {
        deleted = false;
        hidden = false;
    }

    /**
     * Gets the row of the input cell.
     */
    public int getRow()
    {
        return row;
    }

    /**
     * Gets the column of the input cell.
     */
    public int getColumn()
    {
        return column;
    }

    /**
     * Gets the A1 style name of the cell.
     */
    public String getName()
    {
        // Computed from row and column on every call; the name is never stored.
        return CellsHelper.cellIndexToName(row, column);
    }

    /**
     * Parses the cell name
     */
    void parseName(String value)
    {
        // One-element arrays serve as out parameters. They start from the current row and column,
        // so anything cellNameToIndex leaves unwritten keeps its old value.
        int r[] = {
            row
        };
        int c[] = {
            column
        };
        CellsHelper.cellNameToIndex(value, r, c);
        row = r[0];
        column = c[0];
    }

    /**
     * Gets/Sets value of the cell.
     */
    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Gets/Sets whether the input cell is deleted.
     */
    public boolean isDeleted()
    {
        return deleted;
    }

    public void setDeleted(boolean Value)
    {
        deleted = Value;
    }
}
