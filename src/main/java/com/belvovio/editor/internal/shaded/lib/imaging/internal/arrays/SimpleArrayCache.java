package com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;

/**
 * Keeps a single array that only grows: get returns it once it is at least as long as the
 * requested size (ResizeMode.EXACT_OR_GREATER_SIZE), so the result may be longer than asked for.
 */
class SimpleArrayCache<T> extends AbstractArrayCache<T>
{
	private Object buffer;

	/**
	 *  Initializes a new instance of the {@link SimpleArrayCache} class.
	 *
	 * @param factory
	 *            The factory function used to initialize new objects, or null.
	 */
	public SimpleArrayCache(Class<T> type, Func0<T> factory)
	{
		super(type, factory);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <RetT> RetT get(int size)
	{
		// resize keeps the current array when it is long enough and copies it into a larger one
		// otherwise; the factory fills only the new slots.
		buffer = resize(buffer, size);
		return (RetT) buffer;
	}

	@Override
	public void clear()
	{
		buffer = null;
	}
}
