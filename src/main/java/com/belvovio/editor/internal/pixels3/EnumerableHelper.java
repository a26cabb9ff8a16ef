package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class EnumerableHelper
{


	/**
	 * Counts elements of a sequence.
	 *
	 * @param seq sequence.
	 * @return Number of elements.
	 */
	public static int count(Iterable<?> seq)
	{
		int cnt = 0;
		// A null sequence counts as zero elements.
		if (seq == null)
		{
			return cnt;
		}
		Iterator<?> it = seq.iterator();
		while (it.hasNext())
		{
			it.next();
			cnt++;
		}

		return cnt;
	}

	/**
	 * Collects the elements of a sequence that match the predicate.
	 *
	 * @param c element type.
	 * @param seq sequence.
	 * @param pred Filtering predicate.
	 *
	 * @return Filtered elements.
	 */
	public static <T> T[] filter(Class<T> c, IGenericEnumerable<T> seq, ItemFilter<T> pred)
	{
		List<T> result = new List<T>();

		Iterator<T> iter = seq.iterator();
		try
		{
			while (iter.hasNext())
			{
				T item = iter.next();
				if (pred.accept(item))
				{
					result.addItem(item);
				}
			}
		}
		finally
		{
			// The iterator is disposed in finally when it is disposable, even if the predicate
			// throws.
			if (TypeHelper.isDisposableIterator(iter, IDisposable.class))
			{
				IDisposable d = (IDisposable)iter;
				d.dispose();
			}
		}

		return toArray(c,result);
	}

	/**
	 * Converts sequence to fixed size array.
	 *
	 * @param c element type.
	 * @param seq sequence.
	 *
	 * @return array with all elements of sequence.
	 */
	public static <T> T[] toArray(Class<T> c, IGenericEnumerable<T> seq)
	{
		// The sequence is walked twice, once by count to size the array and once to fill it, so it
		// must yield the same elements both times.
		T[] result = (T[]) TypeHelper.newArray(c,new int[] {count(seq)});
		int i = 0;
		Iterator<T> iter = seq.iterator();
		try
		{
			while (iter.hasNext())
			{
				T item = iter.next();
				result[i++] = item;
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iter, IDisposable.class))
			{
				IDisposable d = (IDisposable)iter;
				d.dispose();
			}
		}

		return result;
	}
}
