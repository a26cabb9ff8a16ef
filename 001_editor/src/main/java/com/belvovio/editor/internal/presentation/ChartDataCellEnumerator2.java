/*
 * Walks a List of ChartDataCell with a cursor that starts one position before the first item.
 * hasNext peeks one position ahead, nextCell advances and then reads, and reset puts the cursor
 * back before the start.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

class ChartDataCellEnumerator2 implements IGenericEnumerator {
	private int index = -1;
	private List<ChartDataCell> cells;

	ChartDataCellEnumerator2(List<ChartDataCell> cells) {
		this.cells = cells;
	}

	public final IChartDataCell nextCell()
    {
		try
		{
            // The cursor moves before the read, so the first call reads item 0. If get_Item throws
            // IndexOutOfRangeException, the cursor stays advanced and the error is rethrown as
            // InvalidOperationException with the same message and cause.
            index++;
            return cells.get_Item(index);
        }
		catch (IndexOutOfRangeException e)
		{
            throw new InvalidOperationException(e.getMessage(), e);
        }
    }
	
	@Override
	public final boolean hasNext()
    {
    	
            int next = index;
            next++;
            return next < cells.size();
        
    }
	
    @Override
    public final void reset()
    {
        index = -1;
    }

    @Override
    public final void dispose()
    {
    }

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object next() {
		return nextCell();
	}
}
