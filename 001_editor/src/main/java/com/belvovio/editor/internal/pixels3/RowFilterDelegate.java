package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.internal.codecs.IntRowFilter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;

/**
 * Passes row filtering on to the inner filter.
 * 
 */
class RowFilterDelegate implements IntRowFilter
{
	private IntRowFilter inner;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void filterRows(final Rectangle2 rectangle, final int []rows, final Vector2 step, final Vector2 offset)
	{
		// The rows array is passed through uncopied, so the inner filter writes straight into the
		// caller's buffer.
		inner.filterRows(rectangle.copy(), rows, step.copy(), offset.copy());
	}

	/**
	 * Resets this instance; do nothing in this case.
	 */
	public final void reset()
	{
	}
}
