package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;

public class DelegatingFilter implements RawRowSink
{

	private RawRowSink inner;

	/**
	 * Forwards the buffer to the inner consumer.
	 *
	 * @param size  The size.
	 * @param src   The source array.
	 * @param start The start index.
	 * @param end   The end index.
	 */
	@Override
	public final void writeBytes(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 size, byte[] src, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 start, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2 end)
	{
		// Size, start and end are passed as copies. The byte buffer itself is shared with the
		// inner consumer.
		this.inner.writeBytes(size.copy(), src, start.copy(), end.copy());
	}

	/**
	 * Does nothing.
	 */
	public final void reset()
	{
	}
}
