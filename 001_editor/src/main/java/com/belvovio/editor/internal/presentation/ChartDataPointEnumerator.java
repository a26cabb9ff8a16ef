/*
 * Walks a chart data-point collection by position and yields each point's data label. hasNext
 * moves the cursor, so it must be called before next, and reset restarts the walk.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

class ChartDataPointEnumerator implements IGenericEnumerator {

    private IChartDataPointCollection points;
    /**
     * A value of -1 means before the first point, and the first hasNext moves it to 0.
     */
    private int index = -1;

    ChartDataPointEnumerator(IChartDataPointCollection collection)
    {
        points = collection;
    }

    public final IDataLabel currentLabel()
    {
        try
        {
            return points.get_Item(index).getLabel();
        }
        catch (IndexOutOfRangeException e)
        {
            // An index-out-of-range error from the collection reaches the caller as an
            // invalid-operation error.
            throw new InvalidOperationException();
        }
    }

    @Override
    public final boolean hasNext()
    {
        // Advances before it tests, so two calls in a row skip one label.
        index++;
        return index < points.size();
    }

    @Override
    public final void reset()
    {
        this.index = -1;
    }

    @Override
    public final void dispose() {

    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return currentLabel();
    }
}
