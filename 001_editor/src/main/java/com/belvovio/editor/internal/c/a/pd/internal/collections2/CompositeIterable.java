package com.belvovio.editor.internal.c.a.pd.internal.collections2;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;

/**
 * Composite iterable
 */
public class CompositeIterable<E> implements IReadOnlyList<E>
{
	/**
	 * Enumerators are created once per source and shared by every iterator this class returns. A
	 * second iteration continues from where the previous one stopped unless it is reset.
	 */
	private final GenericList<Enumerator<E>> sources = new GenericList<Enumerator<E>>();

	/**
	 * Initializes a new instance of the {@link CompositeIterable} class.
	 */
	public CompositeIterable()
	{
	}

	/**
	 * Initializes a new instance of the {@link CompositeIterable} class.
	 *
	 * @param source The source.
	 */
	public CompositeIterable(final IReadOnlyList<E> source)
	{
		this(source, null);
	}

	/**
	 * Initializes a new instance of the {@link CompositeIterable} class.
	 *
	 * @param source The source.
	 * @param filter The filter.
	 */
	public CompositeIterable(final IReadOnlyList<E> source, final ResultDelegate<E, Boolean> filter)
	{
		this();
		// The identity transform keeps elements unchanged; a null filter accepts every element.
		addFilteredSource(source, new ResultDelegate<E, E>()
 {
					@Override
					public E invoke(final E o)
					{
						return o;
					}
				}, filter);
	}

	/**
	 * Adds the source.
	 *
	 * @param <T>       The type of the source elements.
	 * @param source    The source.
	 * @param transform The selector.
	 */
	public <T> void addSource(IReadOnlyList<T> source, final ResultDelegate<T, E> transform)
	{
		addFilteredSource(source, transform, null);
	}

	/**
	 * Adds the filtered source.
	 *
	 * @param <T>       The type of the source elements.
	 * @param source    The source.
	 * @param transform The selector.
	 * @param filter    The filter.
	 */
	public <T> void addFilteredSource(IReadOnlyList<T> source, final ResultDelegate<T, E> transform, final ResultDelegate<T, Boolean> filter)
	{
		// A null filter goes to the two-argument constructor, which supplies an accept-all filter.
		SelectIterator<T, E> selectIterator = filter == null
				? new SelectIterator<T, E>(source, transform)
				: new SelectIterator<T, E>(source, transform, filter);
		sources.addItem(selectIterator);
	}

	/**
	 * Iterates over the elements of all sources.
	 *
	 * @return The iterator for the sources.
	 */
	@Override
	public Enumerator<E> iterator()
	{
		return new ConcatIterator<E>(sources);
	}

	/**
	 * Gets the element at index by enumerating the sources (the shared enumerators advance as
	 * with any other iteration).
	 */
	@Override
	public E get_Item(int index)
	{
		int i = 0;
		for (E item : this)
		{
			if (i++ == index)
			{
				return item;
			}
		}
		throw new ArgumentOutOfRangeException2("index");
	}
}
