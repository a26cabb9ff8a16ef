/*
 * Keeps page buffers as in-memory arrays and swaps the oldest ones out through the memory tracker
 * when usage nears the stream length. swapIn loads a buffer, first evicting one if the doubled
 * projected usage would exceed that length. Eviction takes indices from freeIndices in load order,
 * hands the buffer to the tracker, marks it dirty and pools its array. loadBuffer reuses pooled
 * arrays, restores dirty data, and on OutOfMemoryError evicts up to three buffers and retries.
 * usedBytes, freeIndices and the pool must stay in step across these calls.
 */
package com.belvovio.editor.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.chunked.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ArrayBlockingQueue;

final public class ArrayBufferCache extends BufferCacheBase
{
	private static final int MAX_POOLED = 10;

	/** Arrays released by evicted buffers, kept for reuse */
	private final Deque<Object> pool = new ArrayDeque<Object>(MAX_POOLED)
	{
		@Override
		synchronized public Object pop()
		{
			return isEmpty() ? null : super.pop();
		}

		@Override
		synchronized public void push(Object o)
		{
			if (size() < MAX_POOLED)
				super.push(o);
		}
	};

	public ArrayBufferCache(Class<?> elementType, LoadOptions2 stream, Page2[] buffers, int blockCount)
	{
		super(elementType, stream, buffers, blockCount);
		this.freeIndices = new ArrayBlockingQueue<>(Math.max(1, buffers.length));
		this.evictCounter = 0;
	}

	@Override
	public void swapIn(Page2 buffer, int index)
	{
		if (buffer.getValue() != null)
			return;

		// Example: used 400, block 100 and page start 0 give 1000, so a limit of 900 evicts one
		// buffer first; at most one eviction happens per load.
		if ((getUsedBytes() + getBlockSize() + buffer.getPageStart()) * 2 > stream.getTimeout())
			evictOne();

		loadBuffer(buffer, index);
	}

	@Override
	synchronized public void reset()
	{
		// Only the bookkeeping is cleared; arrays already held by buffers stay attached.
		this.setUsedBytes(0);
		freeIndices.clear();
		evictCounter = 0;
		pool.clear();
	}

	@Override
	public void setBuffers(Page2[] value)
	{
		super.setBuffers(value);
		pool.clear();

		ArrayBlockingQueue<Integer> newFreeIndices = new ArrayBlockingQueue<>(Math.max(1, value.length));
		final int length = value.length;
		// Keeps the oldest-first order of the surviving indices and drops any index at or past the
		// new length.
		while (!freeIndices.isEmpty())
		{
			int index = freeIndices.poll();
			if (index < length)
			{
				try
				{
					newFreeIndices.put(index);
				}
				catch (InterruptedException ex)
				{
					Thread.currentThread().interrupt();
					throw new InvalidOperationException(ex.getMessage(), ex);
				}
			}
		}
		freeIndices = newFreeIndices;
	}

	@Override
	protected void trimTo(long size)
	{
		while (getUsedBytes() > size)
			evictOne();

		pool.clear();
	}

	/** Indices of buffers held in memory, oldest first */
	private ArrayBlockingQueue<Integer> freeIndices;

	private int evictCounter;

	/** Tries to evict the oldest loaded buffer from memory to temp storage.
	 * @return true if buffer was evicted, false otherwise
	 */
	private boolean evictOne()
	{
		if (freeIndices.isEmpty())
			return false;

		int index;
		try
		{
			index = freeIndices.take();
		}
		catch (InterruptedException ex)
		{
			Thread.currentThread().interrupt();
			throw new InvalidOperationException(ex.getMessage(), ex);
		}

		Page2 buffer = getBuffers()[index];

		synchronized (buffer.getLock())
		{
			if (buffer.getValue() == null)
				return true;

			ensureInitialized();

			final long page = getBlockSize() + buffer.getPageStart();

			getMemoryTracker().readItem(index, buffer);
			buffer.setDirty(true);

			pool.push(buffer.getValue());

			buffer.setValue(null);
			setUsedBytes(getUsedBytes() - page);
		}

		// Because of the post-increment, every eleventh eviction calls GC.collect, and the call is
		// skipped while the cache is dirty.
		if (evictCounter++ >= MAX_POOLED)
		{
			evictCounter = 0;
			if (!isDirty())
			{
				GC.collect();
			}
		}

		return true;
	}

	/** Tries to evict n buffers from memory to temp storage.
	 * @return true if at least 1 buffer was evicted, false otherwise
	 */
	private boolean evictN(int evict)
	{
		boolean arraysRemoved = false;
		while (evict-- > 0)
		{
			if (evictOne())
				arraysRemoved = true;
		}
		return arraysRemoved;
	}

	private void loadBuffer(Page2 buffer, int bufferIndex)
	{
		try
		{
			Object obj = pool.pop();
			if (obj == null)
			{
				CadEntity.ensureMemory((getBlockSize()
						+ buffer.getPageStart()) * 2L, stream.getPageWidth());

				buffer.setValue(createValue());
			}
			else
			{
				buffer.setValue(obj);
				// A pooled primitive array is not refilled for a dirty buffer because writeItem
				// overwrites it below; any other reused array is filled with getValue() first.
				if (!buffer.isDirty() || !obj.getClass().getComponentType().isPrimitive())
				{
					this.valueCopier.fill(obj, getValue());
				}
			}

			if (buffer.isDirty())
			{
				// Restores swapped-out data from temp storage
				getMemoryTracker().writeItem(bufferIndex, buffer);
			}

			freeIndices.put(bufferIndex);
			setUsedBytes(getUsedBytes() + (getBlockSize() + buffer.getPageStart()));
		}
		catch (OutOfMemoryError e)
		{
			// Frees up to three buffers and retries recursively; if none could be evicted, the
			// error is rethrown.
			if (evictN((3)))
			{
				GC.collect();
				loadBuffer(buffer, bufferIndex);
			}
			else
			{
				throw e;
			}
		}
		catch (InterruptedException ex)
		{
			Thread.currentThread().interrupt();
			throw new InvalidOperationException(ex.getMessage(), ex);
		}
	}
}
