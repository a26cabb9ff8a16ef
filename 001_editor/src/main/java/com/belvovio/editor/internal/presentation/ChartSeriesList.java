/*
 * A generic list bound to chart data; its add, remove and insert operations are marked final and
 * pass straight to the base list.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class ChartSeriesList<T> extends List<T>
{
    private ChartData chartData;

    public ChartSeriesList(IChartData chartData)
    {
        // Null chart data is rejected up front; an implementation other than ChartData fails at
        // the cast with ClassCastException.
        if (chartData == null)
        {
            throw new ArgumentNullException("chartData argument can't be null");
        }

        this.chartData = (ChartData)chartData;
    }

    @Override
    public final void addItem(T item)
    {
        super.addItem(item);
    }

    @Override
    public final boolean removeItem(T item)
    {
        return super.removeItem(item);
    }

    @Override
    public final void insertItem(int index, T item)
    {
        super.insertItem(index, item);
    }
}
