package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PremultiplyRemovingFilter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;

/**
 * The RowConsumer form of PremultiplyRemovingFilter: each pixel that is not fully opaque goes
 * through PremultiplyRemovingFilter.unpremultiply before the rows are passed on.
 */
public class AlphaUnpremultiplier implements RowConsumer
{
	private final RowConsumer next;

	public AlphaUnpremultiplier(RowConsumer next)
	{
		this.next = next;
	}

	@Override
	public final void pushRows(Rectangle2 rect, int[] tile, Point2 tileOffset, Point2 tileExtents)
	{
		for (int i = 0; i < tile.length; i++) {
			if ((tile[i] >>> 24) != 0xFF) {
				tile[i] = PremultiplyRemovingFilter.unpremultiply(tile[i]);
			}
		}
		this.next.pushRows(rect.copy(), tile, tileOffset.copy(), tileExtents.copy());
	}
}
