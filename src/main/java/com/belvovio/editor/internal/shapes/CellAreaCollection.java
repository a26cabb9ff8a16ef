package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The cell areas a record lists (the ranges of a conditional format), in record order.
 */
class CellAreaCollection implements Iterable<CellArea>
{
    private final ArrayList<CellArea> areas;

    CellAreaCollection(int capacity)
    {
        this.areas = new ArrayList<CellArea>(capacity);
    }

    void add(CellArea area)
    {
        areas.add(area);
    }

    CellArea get(int index)
    {
        return areas.get(index);
    }

    CellArea getArea(int index)
    {
        return areas.get(index);
    }

    int getCount()
    {
        return areas.size();
    }

    @Override
    public Iterator<CellArea> iterator()
    {
        return areas.iterator();
    }
}
