/*
 * Holds a column's width, name and index. The Cells constructor uses the standard width in inches
 * and a name of "co" plus the formatted column, leaving index 0. The three-argument constructor
 * sets width and index but leaves name null.
 */
package com.belvovio.editor.internal.shapes;

class ColumnInfo2
{
    private double width;

    double getWidth()
    {
        return width;
    }

    void setWidth(double value)
    {
        width = value;
    }

    private String name;

    String getName()
    {
        return name;
    }

    void setName(String value)
    {
        name = value;
    }

    private int index;

    int getIndex()
    {
        return index;
    }

    void setIndex(int value)
    {
        index = value;
    }

    ColumnInfo2()
    {
        index = 0;
    }

    ColumnInfo2(Cells cells, int newindex)
    {
        width = cells.getStandardWidthInch();
        name = ("co" + CellAddressFormatter.formatColumn(newindex));
    }

    ColumnInfo2(Column column, double width, int index)
    {
        this.width = width;
        this.index = index;
    }

    /**
     * Compares only width and index, using exact double equality.
     */
    boolean matches(Column column, double width, int index)
    {
        if (this.width != width)
        {
            return false;
        }
        if (this.index != index)
        {
            return false;
        }
        return true;
    }
}
