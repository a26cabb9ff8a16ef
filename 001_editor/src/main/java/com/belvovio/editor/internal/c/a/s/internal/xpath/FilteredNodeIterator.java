/*
 * For each node the source iterator yields, walks a copy of that node with moveToFirst and
 * moveToNext and returns only the positions that pass the inherited matches filter. The finished
 * flag carries state between advance calls. When it is true, the copy still sits on a valid
 * position, so the next call continues with moveToNext instead of pulling a new source node.
 */
package com.belvovio.editor.internal.c.a.s.internal.xpath;

import com.belvovio.editor.internal.c.a.s.internal.navigation.Navigator;
import com.belvovio.editor.internal.c.a.s.internal.navigation.NodeIterator;

public final class FilteredNodeIterator extends AxisIterator
{
	private boolean finished = false;

	public FilteredNodeIterator(Query source, String name, String namespace, int getType)
	{
		super(source, name, namespace, getType);
	}

	private FilteredNodeIterator(FilteredNodeIterator other)
	{
		super(other);
		finished = other.finished;
	}

	@Override
	public void reset()
	{
		finished = false;
		super.reset();
	}

	@Override
	public Navigator advance()
	{
		do
		{
			if (!finished)
			{
				current = sourceIterator.advance();
				if (current == null)
				{
					return null;
				}
				// position restarts for each source node, so it counts matches within one source
				// node, starting at 1 after the increment below.
				position = 0;
				// Copying keeps the moves below from shifting the navigator that the source
				// iterator handed out.
				current = current.copy();
				finished = current.moveToFirst();
			}
			else
			{
				finished = current.moveToNext();
			}
		} while (!finished || !matches(current));

		position++;
		return current;
	}

	@Override
	public Navigator match(Navigator node)
	{
		// Only a node of type 2 that passes the filter can match, and then its parent must also be
		// matched by the source iterator.
		if (node != null && node.getNodeType() == 2 && matches(node))
		{
			Navigator child = node.copy();
			if (child.moveToParent())
			{
				return sourceIterator.match(child);
			}
		}
		return null;
	}

	@Override
	public NodeIterator cloneIterator()
	{
		return new FilteredNodeIterator(this);
	}

	@Override
	public Object deepClone()
	{
		return cloneIterator();
	}
}
