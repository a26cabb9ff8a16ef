/*
 * Wraps a Series with a settable index, starting at -1, and orders wrappers by the series' plot
 * order.
 */
package com.belvovio.editor.internal.shapes;

class SeriesSortKey implements Comparable
{
    private int index;
    private Series series;

    SeriesSortKey(Series ser)
    {
        this.series = ser;
        index = -1;
    }

    int getIndex()
    {
        return index;
    }

    void setIndex(int value)
    {
        index = value;
    }

    Series getSeries()
    {
        return series;
    }

    int getOrder()
    {
        return series.getPlotOrder();
    }

    @Override
    public int compareTo(Object obj)
    {
        // A null argument compares as greater, so non-null keys sort first; equal plot orders
        // compare as 0.
        if (obj == null)
        {
            return -1;
        }
        SeriesSortKey that = (SeriesSortKey)obj;
        if (this.getOrder() == that.getOrder())
        {
            return 0;
        }
        if (this.getOrder() > that.getOrder())
        {
            return 1;
        }
        return -1;
    }

}
