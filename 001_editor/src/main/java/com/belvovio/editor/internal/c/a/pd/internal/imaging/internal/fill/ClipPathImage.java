/*
 * Serves ARGB32 pixels from a raster source with the source's clipping paths applied.
 * loadPartialArgb32Pixels fills a buffer covering the whole source bounds and then runs the
 * requested rectangle through applyClipPaths. That step turns the path resource into a byte mask
 * and reads the buffer back through a RegionClipper built on the mask chained with a
 * BitmapSourceAdapter. The buffer then hands the rectangle to the caller's processor. The mask is
 * held in a PathCache that lives as long as the instance, so it is redrawn only when the path
 * bytes change. Raw data is never offered: availability is false, settings are null and loading
 * raw data throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BitmapSourceAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.RegionClipper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PathResourceBase;
import com.belvovio.editor.internal.imaging.pixels.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PathRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.PathRecord;

public class ClipPathImage implements RawDataProvider
{
	private final RasterSource source;
	/**
	 * Kept per instance so repeated loads with unchanged paths reuse one rendered mask.
	 */
	private final PathCache pathCache = new PathCache();

	public ClipPathImage(RasterSource source)
	{
		this.source = source;
	}

	@Override
	public final boolean isRawDataAvailable()
	{
		// Only the ARGB32 route works here, so callers that check this flag never reach
		// loadRawData.
		return false;
	}

	@Override
	public final RawDataSettings2 getRawDataSettings()
	{
		return null;
	}

	@Override
	public final void loadRawData(Rectangle2 rectangle, RawDataSettings2 settings, RegionProcessor processor)
	{
		throw new NotImplementedException();
	}

	@Override
	public final void loadPartialArgb32Pixels(Rectangle2 rectangle, ImageProcessor processor)
	{
		// The buffer spans the full source bounds, not just the requested rectangle, while the
		// handler is still given that rectangle.
		final PixelBuffer buffer = new PixelBuffer(this.source.getBounds().Clone());
		final RegionHandler handler = this.source.createRegionHandler(buffer, rectangle.Clone());
		Argb32Loader.loadRegion(buffer.getBounds().Clone(), handler);

		// Clipping has to run after the buffer is loaded and before the processor reads it, or the
		// processor would receive unclipped pixels.
		applyClipPaths(buffer, rectangle.Clone());
		buffer.loadPartialArgb32Pixels(rectangle.Clone(), processor);
	}

	private void applyClipPaths(PixelBuffer buffer, Rectangle2 rectangle)
	{
		final PathResourceBase clippingPaths = (PathResourceBase) this.source.getResource(TypeHelper.typeOf(PathResourceBase.class));
		// A source with no path resource is returned unchanged.
		if (clippingPaths == null)
		{
			return;
		}

		// The mask is sized from the container's width and height, not from the source bounds.
		final PixelResult<byte[], Rectangle2> clip = this.pathCache.getOrRender(clippingPaths,
			this.source.getContainer().getWidth(), this.source.getContainer().getHeight());
		// The clipper's rectangle is placed at the origin with the mask's size, so any offset in
		// the rendered bounds is dropped; bounds at (10,20) sized 50x30 give (0,0,50,30).
		final ImageProcessor[] processors =
		{
			new RegionClipper(clip.getPixels(), new Rectangle2(Point2.getEmpty().Clone(), clip.getBounds().getSize().Clone())),
			new BitmapSourceAdapter(buffer)
		};
		final Block2 filter = new Block2(processors);
		final PixelSource pixelSource = new PixelSource(buffer, filter);

		// Only the requested rectangle is pushed through the filter, so buffer pixels outside it
		// keep their loaded values.
		Argb32Loader.loadPixels(rectangle.Clone(), pixelSource);
	}

	/// <summary>
	/// Keeps the last rendered clip mask and re-renders it only when the paths change.
	/// </summary>
	private static class PathCache
	{
		/**
		 * Mask bytes from the last render; null until the first render.
		 */
		private byte[] renderedData;
		private Rectangle2 renderedBounds = new Rectangle2();
		/**
		 * Byte snapshot of each path record as of the last render; a null value forces the first
		 * call to render.
		 */
		private byte[][] pathData;

		/**
		 * Whether to re-render depends only on the path bytes; the canvas width and height are not
		 * compared, so a changed size alone reuses the cached mask.
		 */
		public final PixelResult<byte[], Rectangle2> getOrRender(PathResourceBase paths, int canvasWidth, int canvasHeight)
		{
			if (!this.pathsMatch(paths.getPaths()))
			{
				this.storePaths(paths.getPaths());

				final PathRenderer renderer = new PathRenderer(paths, canvasWidth, canvasHeight);
				this.renderedData = renderer.render(true);
				// Copies into the existing bounds object, which is returned only as a clone.
				renderer.getBounds().CloneTo(this.renderedBounds);
			}
			return new PixelResult<byte[], Rectangle2>(this.renderedData, this.renderedBounds.Clone());
		}

		private boolean pathsMatch(PathRecord[] records)
		{
			// A differing record count ends the check early; two empty arrays match.
			if (this.pathData == null || this.pathData.length != records.length)
			{
				return false;
			}
			for (int i = 0; i < records.length; i++)
			{
				// Each record is serialized again on every call and compared byte by byte against
				// the stored copy.
				byte[] bytes = records[i].toBytes();
				byte[] stored = this.pathData[i];
				if (bytes.length != stored.length)
				{
					return false;
				}
				for (int j = 0; j < bytes.length; j++)
				{
					if ((byte)bytes[j] != (byte)stored[j])
					{
						return false;
					}
				}
			}
			return true;
		}

		private void storePaths(PathRecord[] paths)
		{
			// Replaces the whole snapshot so it reflects exactly the paths that were rendered.
			this.pathData = new byte[paths.length][];
			for (int i = 0; i < paths.length; i++)
			{
				PathRecord path = paths[i];
				this.pathData[i] = path.toBytes();
			}
		}
	}
}
