/*
 * Caches AdjustedValue entries keyed by a layout node and an integer index. getOrAdd scans the
 * list for a match and otherwise creates, stores and returns a new entry, so repeated calls with
 * the same key yield one shared object. iterator exposes every stored entry.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class EffectRegistry implements IGenericEnumerable<AdjustedValue>
{
	private List<AdjustedValue> items = new List<AdjustedValue>();

	public final AdjustedValue getOrAdd(LayoutNode actual, int val)
	{
		Iterator iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				AdjustedValue value = (AdjustedValue) iterator.next();
				// Nodes match by reference rather than equals, so two equal but distinct nodes get
				// separate entries.
				if (value.getNode() == actual && value.getIndex() == val)
				{
					return value;
				}
			}
		}
		finally
		{
			// Release the enumerator if it holds resources.
			if (Operators.asType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		// The new entry is seeded from the node's minimum and computed values for the same index.
		AdjustedValue value = new AdjustedValue(actual, val, actual.getMinValue(val), actual.getComputedValue(val));
		items.addItem(value);
		return value;
	}

	@Override
	public final IGenericEnumerator<AdjustedValue> iterator()
	{
		return items.iterator();
	}
}
