/*
 * Walks a list of chart data cells by position, with hasNext moving the cursor and next or
 * getCurrent reading the cell under it. The cursor starts before the first cell, and reset puts it
 * back there.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

class ChartDataCellEnumerator implements IGenericEnumerator
{
	private int index = -1;
	private List<ChartDataCell> items;

	ChartDataCellEnumerator(List<ChartDataCell> list)
	{
		items = list;
	}

	public final IChartDataCell getCurrent()
	{
		try
		{
			return items.get_Item(index);
		}
		catch (IndexOutOfRangeException ex)
		{
			// Reading before the first hasNext call or after the end turns the list's
			// IndexOutOfRangeException into an InvalidOperationException, keeping the message and
			// the cause.
			throw new InvalidOperationException(ex.getMessage(), ex);
		}
	}

	@Override
	public final boolean hasNext()
	{
		// The cursor moves on each call, so two hasNext calls without a read skip a cell.
		index += 1;
		return (index < items.size());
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
	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public Object next()
	{
		return getCurrent();
	}
}
