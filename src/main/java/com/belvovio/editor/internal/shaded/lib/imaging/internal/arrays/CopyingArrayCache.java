package com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays;

import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

import java.lang.reflect.Array;

/**
 * Keeps one array per requested length. Repeated get calls with the same size return the same
 * array instance.
 */
class CopyingArrayCache<T> extends AbstractArrayCache<T>
{
	// The allocation cache reference.
	private final IntKeyMap<Object> cache = new IntKeyMap<>();
	/**
	 * Grows through resize and is reused across sizes. Its first size elements seed each new
	 * block.
	 */
	private Object buffer;

	/**
	 *  Initializes a new instance of the {@link CopyingArrayCache} class.
	 *
	 * @param factory
	 *            The factory function used to initialize new objects.
	 */
	public CopyingArrayCache(Class<T> type, final Func0<T> factory)
	{
		super(type, factory);
	}

	/**
	 *  Gets a cached array of the specified size or creates a new one.
	 *
	 * @param size
	 *            The size
	 * @return The array with a length equals to given size.
	 */
	@Override
	public <RetT> RetT get(int size)
	{
		// A negative size is rejected before the cache lookup.
		if (size < 0)
			throw new OutOfMemoryError();

		// Gets data block from cache if found.
		if (cache.containsKey(size))
		{
			// A hit returns the stored array itself, including anything a caller wrote into it
			// earlier.
			return (RetT) cache.get(size);
		}

		Object dataBlock = null;

		// Without a factory, every block is a fresh array and nothing is carried over between
		// sizes.
		if (factory != null)
		{
			// resize only grows the buffer, so the factory runs only for indices beyond the
			// longest size seen so far.
			buffer = resize(buffer, size);

			// Create new instance of data block.
			dataBlock = Array.newInstance(elementType, size);

			// Assign factory initialized items.
			ArrayHelper2.copy(buffer, 0, dataBlock, 0, size);
		}
		else
		{
			// Create new data block.
			dataBlock = TypeHelper.newArray(elementType, new int[] {size});
		}

		// Updates cache with new data block object.
		cache.put(size, dataBlock);

		return (RetT) dataBlock;
	}

	/**
	 *  Cleans the cache.
	 */
	@Override
	public void clear()
	{
		cache.clear();
		// Clearing buffer too means the next get runs the factory again from index 0.
		buffer = null;
	}
}
