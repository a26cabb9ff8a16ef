package com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.lang.TypeUtils;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

import java.lang.reflect.Array;

/**
 *  Provides a basic implementation for an array cache.
 *
 *
 */
public abstract class AbstractArrayCache<T> implements ArrayAllocator<T>
{
	/**
	 *  The factory function used to initialize new elements
	 */

	protected final Func0<T> factory;

	/**
	 *  The cached elements single type.
	 */
	protected Class<?> elementType;

	/**
	 *  Initializes new array cache with the specified factory function.
	 *
	 * @param factory
	 *            The function used to initialize new objects.
	 */
	protected AbstractArrayCache(Class<T> type, Func0<T> factory)
	{
		// The element class is resolved once here; resize uses it for every array it creates.
		elementType = TypeUtils.resolveElementClass(type);
		this.factory = factory;
	}

	/**
	 *  Creates a new instance of the array cache with the specified resize strategy.
	 *
	 * @param strategy
	 *            The resize strategy
	 * @return An implementation of the array cache which resizes arrays with specified strategy.
	 */
	public static <T> ArrayAllocator<T> create(Class<T> type, int strategy)
	{
		// With no factory, slots added by resize are left at the array's default values.
		return create(type, strategy, null);
	}

	/**
	 *  Creates a new instance of the array cache with the specified resize strategy.
	 *
	 * @param strategy
	 *            The resize strategy
	 * @param factory
	 *            The factory function used to initialize new objects.
	 * @return An implementation of the array cache which resizes arrays with specified strategy.
	 */
	public static <T> ArrayAllocator<T> create(Class<T> type, int strategy, Func0<T> factory)
	{
		// Only the two ResizeMode values are accepted. Any other int throws NotSupportedException,
		// and the message names the value through the registered ResizeMode names.
		switch (strategy)
		{
			case ResizeMode.EXACT_SIZE:
				// EXACT_SIZE maps to the copying cache, which keeps one array per requested
				// length.
				return new CopyingArrayCache<>(type, factory);

			case ResizeMode.EXACT_OR_GREATER_SIZE:
				return new SimpleArrayCache<>(type, factory);

			default:
				throw new NotSupportedException(StringHelper.concat(new String[] {
						"The specified strategy type is not supported: ", EnumExtensions.toString(ResizeMode.class,
								strategy)}));
		}
	}

	/**
	 *  Gets or create a new cached T[] of the specified size.
	 *
	 * @param size
	 *            The size
	 * @return The T[] assigned with specified size.
	 */
	@Override
	public abstract <RetT> RetT get(int size);

	/**
	 *  Cleans the cache.
	 */
	@Override
	public abstract void clear();

	/**
	 *  Resize the array to at least specified size.
	 *
	 * @param buffer
	 *            The buffer array we want to resize
	 * @param size
	 *            The new size
	 * @return The new array with a length equals to given size. If the initial buffer size already matches the size
	 *         then return this buffer.
	 */
    protected Object resize(Object buffer, int size)
	{
		// A negative size is reported as OutOfMemoryError, the same as in CopyingArrayCache.get.
		if (size < 0)
			throw new OutOfMemoryError();

		Object newBuffer = null;
        int initialSize = 0;

		if (buffer == null)
		{
			newBuffer = TypeHelper.newArray(elementType, new int[] {size});
		}
		else
		{
			initialSize = Array.getLength(buffer);

			// A buffer that is already long enough is returned as is, even when it is longer than
			// size. The result is therefore at least size long, not exactly size.
			if (initialSize >= size)
				newBuffer = buffer;
			else
			{
				newBuffer = TypeHelper.newArray(elementType, new int[] {size});

				int copySize = java.lang.Math.min(initialSize, size);
				System.arraycopy(buffer, 0, newBuffer, 0, copySize);
			}
		}

		// Only slots past the old length are filled, so existing elements keep their values. For a
		// null buffer initialSize stays 0 and every slot is filled. Example: old length 3 and size
		// 5 fill indices 3 and 4.
		if ((factory != null) && (initialSize < size))
		{
			// The buffer has been extended, let's initialize the new
			// indices with some values.
			for (int i = initialSize; i < size; i++)
			{
                // The factory is invoked once per new slot, not once per call.
                Array.set(newBuffer, i, factory.invoke());
			}
		}

		return newBuffer;
	}
}
