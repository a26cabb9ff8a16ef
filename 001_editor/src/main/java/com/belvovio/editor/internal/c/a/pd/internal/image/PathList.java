/*
 * Keeps PathBuilder objects on a stack. add pushes, removeLast pops the most recently added path,
 * and removeFirst returns that same top element but leaves it in place. Both return null when the
 * list is empty, and iteration follows the ObjectStack iterator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.image;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

import java.util.Iterator;

public class PathList implements Iterable<PathBuilder>
{
	private ObjectStack<PathBuilder> items = new ObjectStack<PathBuilder>();

	public void add(PathBuilder path)
	{
		items.push(path);
	}

	public PathBuilder removeLast()
	{
		// Returns null on an empty list instead of calling pop on an empty stack.
		if (items.size() == 0)
		{
			return null;
		}

		return items.pop();
	}

	public PathBuilder removeFirst()
	{
		if (items.size() == 0)
		{
			return null;
		}

		// peek leaves the size unchanged, so repeated calls return the same path.
		return items.peek();
	}

	public void clear()
	{
		items.clear();
	}

	public ElementIterator elementIterator()
	{
		return items.iterator();
	}

	public Enumerator<PathBuilder> enumerator()
	{
		return items.iterator();
	}

	public int size()
	{
		return items.size();
	}

	/**
	 * Returns the stack's Enumerator as a raw Iterator, which requires Enumerator to be an
	 * Iterator.
	 */
	@Override
	public Iterator iterator()
	{
		return enumerator();
	}
}
