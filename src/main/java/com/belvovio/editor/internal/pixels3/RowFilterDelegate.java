package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

/**
 * Passes row filtering on to the inner filter.
 * 
 */
class RowFilterDelegate implements RowConsumer
{
	private RowConsumer inner;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void pushRows(final Rectangle2 rectangle, final int []rows, final Point2 step, final Point2 offset)
	{
		// The rows array is passed through uncopied, so the inner filter writes straight into the
		// caller's buffer.
		inner.pushRows(rectangle.copy(), rows, step.copy(), offset.copy());
	}

	/**
	 * Resets this instance; do nothing in this case.
	 */
	public final void reset()
	{
	}
}
