/*
 * Serves ARGB32 pixels of one constant value for any rectangle of a page, without a source image.
 * loadPartialArgb32Pixels passes a SolidRegionFiller and the page's parent image to
 * RegionProcessor.processWithProgress. The filler clips each region to the requested rectangle and
 * sends a buffer filled with fillValue to the caller's loader. Raw data is not supported:
 * isRawDataAvailable returns false and the raw-data methods throw NotImplementedException.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvurender;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuPage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.memory.AllocatorFactory;

import java.util.Arrays;

public class SolidPixelLoader implements IRasterImageArgb32PixelLoader {
	private final int fillValue;
	private final DjvuPage page;

	public SolidPixelLoader(DjvuPage page, int fillValue) {
		this.fillValue = fillValue;
		this.page = page;
	}

	@Override
	public boolean isRawDataAvailable() {
		return false;
	}

	@Override
	public RawDataSettings getRawDataSettings() {
		throw new NotImplementedException();
	}

	@Override
	public void loadPartialArgb32Pixels(final Rectangle rect, final IPartialArgb32PixelLoader loader) {
		RegionProcessor.<SolidRegionFiller>processWithProgress(rect, new SolidRegionFiller(this.fillValue, rect, loader), page.getParentImage());
	}

	@Override
	public void loadRawData(Rectangle rect, RawDataSettings desiredSettings, IPartialRawDataLoader loader) {
		throw new NotImplementedException();
	}

	/**
	 * Holds the requested rectangle in bounds and answers each region with a buffer filled with
	 * fillValue.
	 */
	static class SolidRegionFiller implements IPaintable {
		private final int fillValue;
		private final IPartialArgb32PixelLoader loader;
		private final Rectangle bounds = new Rectangle();

		public SolidRegionFiller(final int fillValue, final Rectangle rect, final IPartialArgb32PixelLoader loader) {
			this.fillValue = fillValue;
			this.loader = loader;
			rect.CloneTo(bounds);
		}

		@Override
		public void loadRegion(final Rectangle region) {
			// A region outside the requested rectangle gives an empty intersection and produces no
			// call to the loader.
			final Rectangle targetRect = Rectangle.intersect(this.bounds, region);
			if (!targetRect.isEmpty()) {
				// One int per pixel of the overlap, so a 4x3 overlap gives 12 entries, all set to
				// fillValue by Arrays.fill.
				final int chunks = targetRect.getWidth() * targetRect.getHeight();
				final int[] chunk = (int[]) AllocatorFactory.sharedAllocator(1).allocate(int.class, (long) chunks);
				Arrays.fill(chunk, this.fillValue);

				// The end point is the exclusive bottom-right corner of the clipped rectangle.
				this.loader.process(targetRect, chunk, region.getLocation(),
						new Point(targetRect.getRight(), targetRect.getBottom()));
			}
		}
	}
}
