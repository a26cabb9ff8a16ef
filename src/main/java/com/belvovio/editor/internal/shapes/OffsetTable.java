/*
 * Holds a list of items with start and end positions as long values, both 0 after construction;
 * the item list stays null until setItems is called.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class OffsetTable
{

    private ArrayList items;

    ArrayList getItems()
    {
        return this.items;
    }

    void setItems(ArrayList value)
    {
        this.items = value;
    }

    private long start;

    long getStart()
    {
        return this.start;
    }

    void setStart(long value)
    {
        this.start = value;
    }

    private long end;

    long getEnd()
    {
        return this.end;
    }

    void setEnd(long value)
    {
        this.end = value;
    }

    OffsetTable()
    {
        this.start = 0;
        this.end = 0;
    }

}
