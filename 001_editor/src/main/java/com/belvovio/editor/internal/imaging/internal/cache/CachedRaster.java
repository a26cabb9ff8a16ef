/*
 * Holds width × height ARGB pixels either in an in-memory IntRasterBuffer from a MemoryManager or
 * in a byte stream of four bytes per pixel, and moves them between the two on cache events.
 * createCache picks the first storage after construction. A WeakListener registered with the
 * manager forwards events to handleCacheEvent: a release or disabled caching flushes the buffer
 * into the stream and drops it, while a later non-release event refills a new buffer from the
 * stream. getValue and setValue only store a palette.
 */
package com.belvovio.editor.internal.imaging.internal.cache;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.CacheEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.CacheableSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.IntRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.PixelCopier;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DataStreamSupporter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.CacheSettings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public class CachedRaster extends DataStreamSupporter implements CacheableSource, ValueHolder
{
	static final int BYTES_PER_PIXEL = 4;
	/**
	 * Upper bound, 1 MiB, on each byte chunk copied between buffer and stream.
	 */
	public static final int BUFFER_SIZE = 1048576;
	private final int width, height;
	private final MemoryManager cacheManager;
	private WeakListener listener;
	/**
	 * Holds the palette for getValue and setValue; the pixel stream is reached through the
	 * inherited getDataStreamContainer.
	 */
	private ColorPalette3 dataStreamContainer;
	/**
	 * Set to null once pixels have been moved to the stream.
	 */
	private IntRasterBuffer cache;

	public CachedRaster(int width, int height, MemoryManager cacheManager)
	{
		this.width = width;
		this.height = height;
		this.cacheManager = cacheManager;

		// Receive cache events from the manager
		this.listener = new WeakListener(this);
		this.cacheManager.addListener(this.listener);
	}

	public final int getWidth()
	{
		return this.width;
	}

	public final int getHeight()
	{
		return this.height;
	}

	@Override
	public final MemoryManager getMemoryManager()
	{
		return this.cacheManager;
	}

	@Override
	public final void setMemoryManager(MemoryManager manager)
	{
		// The manager cannot be replaced, since the listener stays registered with the one given
		// to the constructor.
		throw new NotSupportedException();
	}

	@Override
	public final ColorPalette3 getValue()
	{
		return this.dataStreamContainer;
	}

	@Override
	public final void setValue(ColorPalette3 value)
	{
		this.dataStreamContainer = value;
	}

	public final IntRasterBuffer getCache()
	{
		return this.cache;
	}

	public final void setCache(IntRasterBuffer cache)
	{
		this.cache = cache;
	}

	@Override
	public boolean isCached()
	{
		throw new NotSupportedException();
	}

	public final void createCache()
	{
		// The element count is computed as a long; an allocation failure or OverflowException
		// leaves cache null, and the stream is used instead.
		if (!cacheManager.isLimited() && !this.isCacheDisabled())
		{
			try
			{
				this.cache = cacheManager.allocateIntCollection((long) width * height, true);
			}
			catch (OutOfMemoryError | OverflowException ex)
			{
				// Ignored; falls back to stream storage below
			}

			if (this.cache == null)
			{
				this.allocateMemory();
			}
		}
		else
		{
			this.allocateMemory();
		}
	}

	@Override
	public void cacheData()
	{
		throw new NotSupportedException();
	}

	@Override
	protected void saveData(Stream stream)
	{
		throw new NotSupportedException();
	}

	@Override
	protected void releaseManagedResources()
	{
		this.listener = null;
		Disposable cacheDisposable = this.cache;
		if (cacheDisposable != null)
		{
			cacheDisposable.dispose();
		}
		super.releaseManagedResources();
	}

	private void handleCacheEvent(Object sender, CacheEvent event)
	{
		IntRasterBuffer cache = this.cache;
		// A release or disabled caching moves pixels out of memory, creating the stream first if
		// none exists.
		if ((event.released || this.isCacheDisabled()) && cache != null)
		{
			// Data moves only when switchToFileBuffer returns non-null; otherwise the buffer is
			// kept as it is.
			if (cache.switchToFileBuffer() != null)
			{
				if (this.getDataStreamContainer() == null)
				{
					this.allocateMemory();
				}

				this.flushCache(cache);
				cache.dispose();
				this.cache = null;
			}
		}
		else if (!event.released && !isCacheDisabled() && this.getDataStreamContainer() != null)
		{
			// Reloading needs an existing stream; any old buffer is disposed before a new one of
			// width * height ints is filled from it.
			if (cache != null)
			{
				cache.dispose();
			}

			try
			{
				IntRasterBuffer created = cacheManager.allocateIntCollection((long) width * height, true);
				this.loadCache(created);

				this.cache = created;
			}
			catch (OutOfMemoryError | OverflowException ex)
			{
				// Ignored; the cache stays unset
			}
		}
	}

	private void allocateMemory()
	{
		// Sized at four bytes per pixel; e.g. 1000 × 800 pixels take 3,200,000 bytes.
		this.setDataStreamContainer(StreamCache.createStream((long) width * height * CachedRaster.BYTES_PER_PIXEL, 1L));
	}

	private boolean isCacheDisabled()
	{
		// Cache type 1 turns the in-memory buffer off; otherwise it is off when width * height * 4
		// wraps below zero, e.g. 32768 × 16384 × 4 = 2^31.
		if (CacheSettings.getCacheType() == 1)
			return true;

		// A negative product means the byte size overflows int
		return width * height * CachedRaster.BYTES_PER_PIXEL < 0;
	}

	private void flushCache(IntRasterBuffer buffer)
	{
		int bufferLength = (int) ExtendedMath.min(CachedRaster.BUFFER_SIZE, buffer.getLength() * CachedRaster.BYTES_PER_PIXEL); // bounded by BUFFER_SIZE
		byte[] bytes = new byte[bufferLength];
		this.getDataStreamContainer().seek(0L, 0);
		this.getDataStreamContainer().seek(0L, 0);
		Iterator rows = buffer.getRows(true).iterator();

		try
		{
			while (rows.hasNext())
			{
				ArraySegment row = (ArraySegment) rows.next();
				// Rows are copied in chunks of at most BUFFER_SIZE bytes; e.g. a 300,000-pixel row
				// is 1,200,000 bytes, written as 1,048,576 then 151,424, and offset / 4 turns a
				// byte offset into the int index of the chunk's first pixel.
				int rowLength = (int)row.length * CachedRaster.BYTES_PER_PIXEL;
				int offset = 0;

				while (offset < rowLength)
				{
					int length = ExtendedMath.min(rowLength - offset, CachedRaster.BUFFER_SIZE);
					PixelCopier.INSTANCE.copyToBytes(row.getInts(), offset / CachedRaster.BYTES_PER_PIXEL, bytes, 0, length);
					this.getDataStreamContainer().write(bytes, 0, length);
					offset += length;
				}
			}
		}
		finally
		{
			// Row iterators that are Disposable are released even when a write throws.
			if (TypeHelper.isInstanceOf(rows, Disposable.class))
			{
				((Disposable)rows).dispose();
			}
		}
	}

	private void loadCache(IntRasterBuffer buffer)
	{
		int bufferLength = (int) ExtendedMath.min(CachedRaster.BUFFER_SIZE, buffer.getLength() * CachedRaster.BYTES_PER_PIXEL); // bounded by BUFFER_SIZE
		byte[] bytes = new byte[bufferLength];
		this.getDataStreamContainer().seek(0L, 0);
		Iterator rows = buffer.getRows(false).iterator();

		try
		{
			while (rows.hasNext())
			{
				ArraySegment row = (ArraySegment) rows.next();
				int rowLength = (int)row.length * CachedRaster.BYTES_PER_PIXEL;
				int offset = 0;

				while (offset < rowLength)
				{
					int length = ExtendedMath.min(rowLength - offset, CachedRaster.BUFFER_SIZE);
					// A short read ends the load early, leaving later rows of the buffer as they
					// were allocated.
					if (this.getDataStreamContainer().read(bytes, 0, length) != length)
					{
						return;
					}
					PixelCopier.INSTANCE.copyToInts(bytes, 0, row.getInts(), offset / CachedRaster.BYTES_PER_PIXEL, length);
					offset += length;
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(rows, Disposable.class))
			{
				((Disposable)rows).dispose();
			}
		}
	}

	/**
	 * Holds the raster weakly so the manager's listener list does not keep it reachable; after the
	 * raster is collected, events are dropped.
	 */
	static class WeakListener extends DeferredAction<CacheEvent>
	{
		private final WeakReference<CachedRaster> owner;

		WeakListener(CachedRaster owner)
		{
			this.owner = new WeakReference<>(owner);
		}

		@Override
		public void execute(Object sender, CacheEvent event)
		{
			CachedRaster slot = this.owner.get();
			if (slot != null)
			{
				slot.handleCacheEvent(sender, event);
			}
		}
	}
}
