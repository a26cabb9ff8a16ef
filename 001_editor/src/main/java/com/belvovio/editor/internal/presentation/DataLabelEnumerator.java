/*
 * Walks a data point collection and yields each point's label. The index starts before the first
 * point, so the first nextLabel reads index 0.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

class DataLabelEnumerator implements IGenericEnumerator {
    private int index = -1;
    private IChartDataPointCollection points;

    DataLabelEnumerator(IChartDataPointCollection points) {
        this.points = points;
    }

    /**
     * The index advances before the lookup, so a failed lookup still moves it. An
     * IndexOutOfRangeException from the collection is reported as InvalidOperationException.
     */
    public final IDataLabel nextLabel() {
        try {
            index++;
            return points.get_Item(index).getLabel();
        } catch (IndexOutOfRangeException e) {
            throw new InvalidOperationException();
        }
    }

    @Override
    public final boolean hasNext() {
        // With 3 points, hasNext stays true until the index reaches 2.
        return index + 1 < points.size();
    }

    @Override
    public final void reset() {
        index = -1;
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
        return nextLabel();
    }
}
