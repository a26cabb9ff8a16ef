/*
 * Base for region handlers that search a source image for pixels differing from transparentColor;
 * subclasses accumulate bounds in handleRegion, report them through hasBounds and clear them with
 * reset.
 */
package com.belvovio.editor.internal.imaging.internal.cache;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

abstract class TrimBase implements RegionHandler
{
	protected final RasterImage4 source;
	protected final int transparentColor;

	protected TrimBase(RasterImage4 source, int transparentColor)
	{
		this.source = source;
		this.transparentColor = transparentColor;
	}

	abstract boolean hasBounds();

	abstract void reset();

	@Override
	public abstract void handleRegion(Rectangle2 rectangle2);
}
