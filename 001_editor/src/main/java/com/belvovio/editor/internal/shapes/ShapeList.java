/*
 * Holds drawing objects in insertion order in InnerList, along with the workbook and worksheet
 * passed at construction. getItemByValue creates and appends new objects. getSortedItems returns a
 * separate list ordered by value, and refreshAll refreshes each object in turn.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ShapeList extends CollectionBase implements ItemCollection6
{
    private ChartSeries worksheet;
    private ChartModel workbook;

    ShapeList(ChartModel wbook, ChartSeries wsheet)
    {
        workbook = wbook;
        worksheet = wsheet;
    }

    public ChartSeries getWorksheet()
    {
        return worksheet;
    }

    @Override
    public ChartSeriesFormat getRange()
    {
        return worksheet;
    }

    @Override
    public DrawingOptions getItem(int i)
    {
        // Out-of-range indexes, including any index on an empty list, return null rather than
        // throwing.
        if (i < 0 || i > getCount() - 1)
            return null;
        return (DrawingObject) (InnerList.get(i));
    }

    public DrawingObject getItemAt(int i)
    {
        if (i < 0 || i > getCount() - 1)
            return null;
        return (DrawingObject) (InnerList.get(i));
    }

    public ChartModel getWorkbook()
    {
        return workbook;
    }

    /**
     * initialize runs only after the object is in the list and points back to it through setShape.
     */
    private int addItem(DrawingObject s)
    {
        ListUtil.add(InnerList, s);
        s.setShape(this);
        s.initialize();
        return InnerList.size() - 1;
    }

    /**
     * Despite the lookup-style name, every call creates and appends a new object, so repeated
     * calls with one value add duplicates.
     */
    @Override
    public DrawingOptions getItemByValue(double value)
    {
        DrawingObject s = new DrawingObject(workbook, value);
        addItem(s);
        return s;
    }

    List getInnerList()
    {
        return InnerList;
    }

    /**
     * Insertion sort by getValue, ascending, which leaves InnerList unchanged. Each object goes
     * before the first already placed object with a strictly greater value, so equal values keep
     * their original order. For example, values 5, 3, 5 give 3, then the first 5, then the second.
     */
    ArrayList getSortedItems()
    {
        ArrayList list = new ArrayList();
        DrawingObject p = null;
        int n = -1;
        for (int i = 0; i < InnerList.size(); i += 1)
        {
            DrawingObject s = (DrawingObject) (getItemAt(i));
            if (!(i == 0))
            {
                n = 0;
                for (int j = 0; j < list.size(); j += 1)
                {
                    p = (DrawingObject) (list.get(j));
                    if (p.getValue() > s.getValue())
                    {
                        list.add(j, s);
                        n = -1;
                        break;
                    }
                }
                // n stays 0 only when no placed object was greater, so the object goes at the end.
                if (n == 0)
                    ListUtil.add(list, s);
            }
            else ListUtil.add(list, s);
            p = s;
        }
        return list;
    }

    /**
     * Refreshes in list order. An exception from one object stops the rest from being refreshed.
     */
    void refreshAll() throws Exception
    {
        Iterator ienum = InnerList.iterator();
        while (ienum.hasNext())
        {
            ((DrawingObject) ienum.next()).refresh();
        }
    }

    /**
     * Goes through getItem, so it also returns null for an out-of-range index.
     */
    @Override
    public Object get(int index)
    {
        return getItem(index);
    }
}
