/*
 * Runs the owning layer's transformRegion on a block of pixels, either on the whole block or only
 * on the part inside a fixed region. In the second case it transforms a copy of that part in a
 * scratch buffer and writes the copy back.
 */
package com.belvovio.editor.internal.imaging.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.imaging.pixels.PixelOperations;

public class RegionPixelLoader implements IPartialArgb32PixelLoader
{
	private final RasterLayerBase owner;
	private final Rectangle bounds = new Rectangle();

	public RegionPixelLoader( RasterLayerBase owner, Rectangle region )
	{
		this.owner = owner;
		region.CloneTo( this.bounds );
	}

	public RegionPixelLoader( RasterLayerBase owner )
	{
		this.owner = owner;
	}

	@Override
	public final void process( Rectangle rectangle, int[] pixels, Point p1, Point p2 )
	{
		// The whole block is transformed when no region was given or when the region is at least
		// as wide or as tall as the block.
		if( bounds.isEmpty() || bounds.getWidth() >= rectangle.getWidth()
				|| bounds.getHeight() >= rectangle.getHeight() )
		{
			this.owner.transformRegion( rectangle, pixels, p1, p2 );
		}
		else
		{
			try
			{
				Rectangle inflatedRect = Rectangle.intersect( rectangle, bounds );

				// Sized by the region, not the intersection; a 20 by 30 region gives 600 ints.
				int[] p1_ = new int[bounds.getWidth() * bounds.getHeight()];

				PixelOperations.copyRegion( pixels, rectangle, p1_, inflatedRect );

				Point topLeft = new Point( inflatedRect.getLeft(), inflatedRect.getTop() );
				Point bottomRight = new Point( inflatedRect.getRight(), inflatedRect.getBottom() );

				this.owner.transformRegion( inflatedRect, p1_, topLeft, bottomRight );

				// Writes the transformed part back into the caller's array, so pixels outside the
				// region stay untouched.
				PixelOperations.copyPixels( pixels, rectangle, p1_, inflatedRect );
			}
			catch( OutOfMemoryError err )
			{
				// fall back to processing the whole rectangle in place
				this.owner.transformRegion( rectangle, pixels, p1, p2 );
			}
		}
	}
}
