/*
 * Serves ARGB32 pixels for rectangles of a page from a row-major int array held in memory.
 * loadPartialArgb32Pixels hands a PixelRegionCopier and the page's parent image to
 * RegionProcessor.processWithProgress. The copier clips each region to the requested rectangle,
 * copies that block into a compact buffer and passes it to the caller's loader. Raw-data access is
 * not offered: isRawDataAvailable returns false and the raw-data methods throw
 * NotImplementedException.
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

public class IntArrayPixelLoader implements IRasterImageArgb32PixelLoader {
	private final int width;
	private final int[] pixels;
	private final DjvuPage page;

	public IntArrayPixelLoader(int width, int height, int[] pixels, DjvuPage page) {
		this.width = width;
		this.pixels = pixels;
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
		RegionProcessor.<PixelRegionCopier>processWithProgress(rect, new PixelRegionCopier(pixels, width, rect, loader), this.page.getParentImage());
	}

    @Override
    public void loadRawData(Rectangle rect, RawDataSettings desiredSettings, IPartialRawDataLoader loader) {
        throw new NotImplementedException();
    }

    /**
     * Uses the source width as the stride, so pixel (x, y) sits at y * stride + x.
     */
    private static class PixelRegionCopier implements IPaintable {
		private final int[] pixels;
		private final int stride;
		private final IPartialArgb32PixelLoader loader;
		private final Rectangle bounds = new Rectangle();

		public PixelRegionCopier(final int[] pixels, final int stride, final Rectangle rect,
								 final IPartialArgb32PixelLoader loader) {
			this.pixels = pixels;
			this.stride = stride;
			this.loader = loader;
			// Keeps the requested rectangle in bounds, which clips every region passed to
			// loadRegion.
			rect.CloneTo(bounds);

			// Checks the array length against the stride before any region is copied.
			DjvuRasterFactory.checkStride(pixels.length, stride);
		}

		@Override
		public void loadRegion(final Rectangle region) {
			// Only the overlap of the requested rectangle and this region is delivered; an empty
			// overlap sends nothing to the loader.
			final Rectangle targetRect = Rectangle.intersect(this.bounds, region);
			if (!targetRect.isEmpty()) {
				// The buffer size is width times height computed as a long, so a 3x2 overlap needs
				// 6 ints.
				final long chunkPixelIndex = (long) targetRect.getWidth() * targetRect.getHeight();
				final int[] chunkPixels = (int[]) AllocatorFactory.sharedAllocator(0).allocate(int.class, chunkPixelIndex);

				int i = 0;

				// Copies row by row, from top to bottom-1 and from left to right-1. With stride
				// 100 and an overlap at left 10, top 20, size 3x2, the source indices are
				// 2010-2012 and then 2110-2112.
				for (int p = targetRect.getTop(), pEnd = targetRect.getBottom(), x = targetRect.getLeft(), xEnd = targetRect.getRight(); p < pEnd; p++) {
					final int lineIndex = p * this.stride;
					for (int xIn = x; xIn < xEnd; xIn++)
						chunkPixels[i++] = this.pixels[lineIndex + xIn];
				}

				// The loader receives the clipped rectangle, the packed buffer, its top-left point
				// and its exclusive bottom-right point.
				this.loader.process(targetRect, chunkPixels, targetRect.getLocation(),
						new Point(targetRect.getRight(), targetRect.getBottom()));
			}
		}
	}
}
