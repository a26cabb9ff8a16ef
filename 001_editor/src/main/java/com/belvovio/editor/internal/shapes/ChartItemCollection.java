/*
 * Holds a chart's RecordStream entries in a list that can be padded out to an index, appended to,
 * or kept ordered by sort key, with primary and non-primary streams told apart by isPrimary.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

class ChartItemCollection extends CollectionBase
{
    private Chart chart;

    ChartItemCollection(Chart chart)
    {
        this.chart = chart;
    }

    Chart getChart()
    {
        return chart;
    }

    public RecordStream getItem(int index)
    {
        return InnerList.get(index); 
    }

    /**
     * Appends new empty streams owned by this collection until the index exists. For example, with
     * 1 item, index 3 adds three streams and returns the last.
     */
    RecordStream getOrCreate(int index)
    {        
        if (index >= getCount())
        {
            for (int i = getCount(); i <= index; i++)
            {
                RecordStream cs = new RecordStream(this);
                ListUtil.add(InnerList, cs);
            }
        }
        return getItem(index);
    }

    /**
     * Inserts before the first stream with a larger key, or, for a non-primary stream, before the
     * first primary stream with an equal key, and returns the position; with no such place it
     * appends. For example, with keys 1 primary and 2 primary, inserting non-primary 1 gives 0.
     */
    int insertSorted(RecordStream stream)
    {
        for (int j = 0; j < InnerList.size(); j++)
        {
            RecordStream curSeries = getItem(j);
            if (stream.getSortKey() < curSeries.getSortKey())
            {
                InnerList.add(j, stream);
                return j;
            }

            if ((stream.getSortKey() == curSeries.getSortKey()) && !stream.isPrimary() && curSeries.isPrimary())
            {
                InnerList.add(j, stream);
                return j;
            }
        }

        ListUtil.add(InnerList, stream);
        return getCount() - 1;
    }

    int add(RecordStream stream)
    {
        ListUtil.add(InnerList, stream);
        return getCount() - 1;
    }

    boolean hasPrimary()
    {
        for (RecordStream stream : (Iterable<RecordStream>) this)
        {
            if (stream.isPrimary())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when no stream has the requested primary state.
     */
    RecordStream findFirst(boolean primary)
    {        
        for (RecordStream stream : (Iterable<RecordStream>) this)
        {
            if (stream.isPrimary() == primary)
            {
                return stream;
            }
        }
        return null;
    }

    void remove(RecordStream value)
    {
        InnerList.remove(value);
    }

    @Override
    public Object get(int index)
    {        
        return getItem(index);
    }
}
