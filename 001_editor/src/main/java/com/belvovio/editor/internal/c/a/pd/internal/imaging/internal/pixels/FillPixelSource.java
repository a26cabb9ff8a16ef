/*
 * Serves a region's ARGB32 pixels as one constant value, with no real pixel data behind it.
 * loadPartialArgb32Pixels hands the requested bounds to Argb32Loader together with a
 * FillRegionProcessor. That processor clips each region it receives against those bounds and
 * passes a filled array to the caller's processor. Raw-data access is not supported.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.CachedImage;

import java.util.Arrays;

public class FillPixelSource implements RawDataProvider
{
	/**
	 * The packed ARGB value written into every pixel.
	 */
	private final int fillValue;
	/**
	 * Used only to supply its owner to Argb32Loader.
	 */
	private final CachedImage source;

	public FillPixelSource(CachedImage image, int fillValue)
	{
		this.fillValue = fillValue;
		source = image;
	}

	@Override
	public boolean isRawDataAvailable()
	{
		// Always false, so callers should use the ARGB path. getRawDataSettings and loadRawData
		// both throw NotImplementedException.
		return false;
	}

	@Override
	public RawDataSettings2 getRawDataSettings()
	{
		throw new NotImplementedException();
	}

	/**
	 * Loads ARGB32 pixels of the specified area, every pixel set to the fill value.
	 *
	 * @param bounds    The loaded regions.
	 * @param processor The processor to handle pixel parts.
	 */
	@Override
	public void loadPartialArgb32Pixels(Rectangle2 bounds, ImageProcessor processor)
	{
		Argb32Loader.loadRegions(bounds, new FillRegionProcessor(fillValue, bounds, processor), source.getOwner());
	}

	@Override
	public void loadRawData(Rectangle2 bounds, RawDataSettings2 settings, RegionProcessor regionProcessor)
	{
		throw new NotImplementedException();
	}

	static class FillRegionProcessor implements RegionHandler
	{
		private final Rectangle2 region = new Rectangle2();
		private final int value;
		private final com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor processor;

		public FillRegionProcessor(int value, Rectangle2 region, ImageProcessor processor)
		{
			this.value = value;
			this.processor = processor;
			// Copies the bounds into this handler's own rectangle, which handleRegion uses for
			// clipping.
			region.CloneTo(this.region);
		}

		@Override
		public void handleRegion(Rectangle2 logicalRegion)
		{
			// Only the overlap with the requested bounds is filled. For bounds (0,0,10,10) and a
			// logical region (5,5,10,10), the overlap is (5,5,5,5) and 25 pixels are filled.
			Rectangle2 intersect = Rectangle2.intersect(region, logicalRegion);
			if (!intersect.isEmpty())
			{
				int pixelCount = intersect.getWidth() * intersect.getHeight();
				int[] argb = (int[]) AllocatorFactory.getAllocator(1).allocateSingleArray(int.class, pixelCount);
				Arrays.fill(argb, value);

				// Passes the logical region's location as the origin and the overlap's
				// right-bottom corner as the end point.
				processor.process(intersect, argb, logicalRegion.getLocation(), new Point2(intersect.getRight(), intersect.getBottom()));
			}
		}
	}
}
