/*
 * Holds a copy of an image area's ARGB32 pixels in an int buffer allocated by a memory manager,
 * and can later write them back to the image. The constructor allocates the buffer and has
 * RegionProcessor walk the bounds with ReadThroughPixelCache, whose CachedPixelLoader copies each
 * loaded block into place. writeBack walks the buffer's bounds with WriteBackPixelCache, which
 * copies each region out into a flat array, passes it to the optional callback and then saves it
 * to the image. Both helpers share the one cacheBuffer, so writeBack has to run before disposal
 * releases it.
 */
package com.belvovio.editor.internal.raster.cache;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.memory.LoadStateHolder;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IFrameWriter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public class RasterImageCache extends DisposableObject implements LoadStateHolder
{
	/**
	 * Shown each region's pixels during writeBack before they are saved; writeBack calls invoke
	 * directly, while beginInvoke and endInvoke run it through AsyncHelper as an AsyncOperation.
	 */
	public static abstract class PixelWriteCallback extends MulticastDelegate
	{
		public abstract void invoke(Rectangle bounds, int[] pixelData);

		public final IAsyncResult beginInvoke(final Rectangle bounds, final int[] pixelData, AsyncCallback callback, Object object)
		{
			return AsyncHelper.beginInvoke(new AsyncOperation<Object>(this, callback, object)
			{
				@Override
				public void execute()
				{
					PixelWriteCallback.this.invoke(bounds, pixelData);
				}
			});
		}

		public final void endInvoke(IAsyncResult result)
		{
			AsyncHelper.endInvoke(this, result);
		}
	}

	private final RasterImage image;

	private final IntMemoryBuffer cacheBuffer;

	private MemoryManager memoryManager;

	public RasterImageCache(RasterImage image)
	{
		this(image, image.getBounds(), image.getImageMemoryManager());
	}

	public RasterImageCache(RasterImage image, Rectangle imageBounds, MemoryManager memoryManager)
	{
		this.image = image;
		// The buffer's own bounds, not imageBounds, later set the area writeBack walks and the
		// origin from which every offset is measured.
		cacheBuffer = memoryManager.createIntCollection(imageBounds);
		this.memoryManager = memoryManager;
		// Fill the cache with the pixels of the given region
		RegionProcessor.processRegions(imageBounds, new RasterImageCache.ReadThroughPixelCache(image, cacheBuffer, memoryManager), image);
	}

	@Override
	public final MemoryManager getMemoryManager()
	{
		return memoryManager;
	}

	/**
	 * A manager set here reaches only helpers built by later writeBack calls; the cache buffer was
	 * already allocated by the manager given to the constructor.
	 */
	@Override
	public final void setMemoryManager(MemoryManager value)
	{
		memoryManager = value;
	}

	private Rectangle getBufferBounds()
	{
		return cacheBuffer.getBounds();
	}

	public final void writeBack(RasterImageCache.PixelWriteCallback callback)
	{
		RegionProcessor.processRegions(getBufferBounds(), new RasterImageCache.WriteBackPixelCache(image, cacheBuffer, callback, memoryManager), image);
	}

	@Override
	protected void releaseManagedResources()
	{
		cacheBuffer.dispose();
		super.releaseManagedResources();
	}

	/**
	 * Frame-writer base for both directions: holds the image and a fixed memory manager, and
	 * derives byte counts from getBytesPerPixel.
	 */
	private abstract static class PixelCacheBase implements IFrameWriter
	{
		private final MemoryManager memoryManager;

		protected final RasterImage image;

		protected PixelCacheBase(RasterImage image, MemoryManager memoryManager)
		{
			this.image = image;
			this.memoryManager = memoryManager;
		}

		@Override
		public final MemoryManager getMemoryManager()
		{
			return memoryManager;
		}

		/**
		 * The manager is fixed at construction, so any change is refused with
		 * NotSupportedException.
		 */
		@Override
		public final void setMemoryManager(MemoryManager value)
		{
			throw new NotSupportedException("Memory manager change is not allowed because it is injected through the constructor");
		}

		@Override
		public abstract void processRegion(Rectangle bounds);

		@Override
		public abstract long getBytesPerPixel();

		/**
		 * Casting to long before multiplying keeps large regions from overflowing int; a 100×50
		 * region at 4 bytes per pixel gives 400 bytes per row and 20000 in all.
		 */
		@Override
		public final long getRegionByteCount(Rectangle bounds)
		{
			return (long) bounds.getHeight() * this.getRowByteCount(bounds);
		}

		@Override
		public final long getRowByteCount(Rectangle bounds)
		{
			return (long) bounds.getWidth() * this.getBytesPerPixel();
		}
	}

	/**
	 * Used while the cache is filled: each region RegionProcessor hands it is loaded from the
	 * image as ARGB32 and copied into the shared buffer by the loader.
	 */
	private static class ReadThroughPixelCache extends RasterImageCache.PixelCacheBase
	{
		private final CachedPixelLoader loader;

		public ReadThroughPixelCache(RasterImage image, IntMemoryBuffer cacheBuffer, MemoryManager memoryManager)
		{
			super(image, memoryManager);
			this.loader = new CachedPixelLoader(cacheBuffer);
		}

		@Override
		public void processRegion(Rectangle bounds)
		{
			image.loadPartialArgb32Pixels(bounds, this.loader);
		}

		@Override
		public long getBytesPerPixel()
		{
			return 4L;
		}
	}

	private static class WriteBackPixelCache extends RasterImageCache.PixelCacheBase
	{
		private final IntMemoryBuffer buffer;

		private final RasterImageCache.PixelWriteCallback callback;

		public WriteBackPixelCache(RasterImage image, IntMemoryBuffer cacheBuffer, RasterImageCache.PixelWriteCallback callback, MemoryManager memoryManager)
		{
			super(image, memoryManager);
			this.buffer = cacheBuffer;
			this.callback = callback;
		}

		/**
		 * Copies the region out of the cache into a fresh width×height array, lets the callback
		 * see it, then saves that same array, so any edits the callback makes to pixelData are
		 * what reach the image.
		 */
		@Override
		public void processRegion(Rectangle bounds)
		{
			int[] pixelBuffer = (int[]) AllocatorFactory.sharedAllocator(1).allocateRawArray(int.class, (long) bounds.getWidth() * (long) bounds.getHeight());
			Rectangle imageBounds = this.buffer.getBounds();
			// Index of the region's first pixel inside the cache buffer
			int offset = (bounds.getTop() - imageBounds.getTop()) * imageBounds.getWidth() + bounds.getLeft() - imageBounds.getLeft();
			long pos;
			int i;
			// Full-width regions have adjacent rows, so one copy suffices; otherwise a 40×3 region
			// in a 100-wide buffer copies 40 ints three times, with source starts 100 apart.
			if (bounds.getWidth() == imageBounds.getWidth())
			{
				IntMemoryBuffer.copyElements(this.buffer, offset, pixelBuffer, 0L, pixelBuffer.length);
			}
			else
			{
				pos = 0L;

				for (i = 0; i < bounds.getHeight(); ++i)
				{
					IntMemoryBuffer.copyElements(this.buffer, offset, pixelBuffer, pos, bounds.getWidth());
					pos += (long) bounds.getWidth();
					offset += imageBounds.getWidth();
				}
			}

			if (this.callback != null)
			{
				this.callback.invoke(bounds, pixelBuffer);
			}

			this.image.saveArgb32Pixels(bounds, pixelBuffer);
		}

		@Override
		public long getBytesPerPixel()
		{
			return 4L;
		}
	}

	/**
	 * Handed to loadPartialArgb32Pixels; writes each delivered block into the shared cache buffer
	 * at its position relative to the buffer's bounds.
	 */
	private static class CachedPixelLoader implements IPartialArgb32PixelLoader
	{
		private final IntMemoryBuffer buffer;

		public CachedPixelLoader(IntMemoryBuffer cacheBuffer)
		{
			this.buffer = cacheBuffer;
		}

		@Override
		public final void process(Rectangle bounds, int[] pixelData, Point point1, Point point2)
		{
			// With buffer bounds left 10, top 20, width 100 and a block at left 30, top 25, the
			// offset below is (25 − 20) × 100 + 30 − 10 = 520.
			Rectangle imageBounds = this.buffer.getBounds();
			// Index of the region's first pixel inside the cache buffer
			int offset = (bounds.getTop() - imageBounds.getTop()) * imageBounds.getWidth() + bounds.getLeft() - imageBounds.getLeft();
			int pos;
			int i;
			// Equal widths put the block's rows back to back in the buffer, so one copy of
			// pixelData is enough; otherwise rows are copied one at a time, the source advancing
			// by block width and the destination by buffer width.
			if (bounds.getWidth() == imageBounds.getWidth())
			{
				IntMemoryBuffer.copyElements(pixelData, 0L, this.buffer, offset, pixelData.length);
			}
			else
			{
				pos = 0;

				for (i = 0; i < bounds.getHeight(); ++i)
				{
					IntMemoryBuffer.copyElements(pixelData, pos, this.buffer, offset, bounds.getWidth());
					pos += bounds.getWidth();
					offset += imageBounds.getWidth();
				}
			}
		}
	}
}
