/*
 * Holds ValueResolver items in an ArrayList in insertion order; add goes through ListUtil, while
 * iteration and the count read the list directly.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class ShapeCollection implements Iterable<ValueResolver>
{
	final void add(ValueResolver item) {
		ListUtil.add(this.items, item);
	}

	@Override
	public final Iterator<ValueResolver> iterator() {
		return this.items.iterator();
	}

	final int getCount() {
		return this.items.size();
	}

	private ArrayList<ValueResolver> items = new ArrayList<ValueResolver>();
}
