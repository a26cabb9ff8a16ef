/*
 * Collects the direct children of a table whose name equals a given tag, then answers count,
 * indexed access, enumeration and id-or-name lookup from that snapshot. The list is filled once in
 * the constructor in child order, so later edits to the table are not seen. Each matching child is
 * cast to TableSectionElement, so a child that has the tag but another type makes the constructor
 * throw ClassCastException. The nested enumerator adapts the list enumerator to ValueNode2 and
 * refuses removal.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class NamedElementCollection extends ElementCollection
{
	private List<TableSectionElement> elements = new List<TableSectionElement>();

	public NamedElementCollection(HtmlTableElement table, String tag) {
		for (XmlNode2 element = table.getFirstChild(); element != null; element = element.getNextSibling()) {
			// Compares with StringHelper.areEqual against the tag as given; for example, tag
			// "TBODY" collects the table's direct TBODY children, and sections nested deeper are
			// not reached.
			if (StringHelper.areEqual(element.getName(), tag)) {
				elements.addItem((TableSectionElement)element);
			}
		}
	}

	@Override
	public int getCount() {
		return elements.size();
	}

	@Override
	public IGenericEnumerator<ValueNode2> iterator() {
		return new ElementEnumerator(elements);
	}

	// Looks the element up by its ID first, then by its NAME.
	@Override
	public XmlNode2 namedItem(String name) {
		// The ID pass runs over every element before any NAME is checked; with sections A
		// (NAME="x") then B (ID="x"), namedItem("x") returns B.
		Iterator iterator = elements.iterator();
		try {
			while (iterator.hasNext()) {
				TableSectionElement element = (TableSectionElement) iterator.next();
				String id = element.getAttribute("ID");
				if (id != null && StringHelper.equalsWithComparison(id, name, (short) 5)) {
					return element;
				}
			}
		} finally {
			// Runs in finally, so the iterator is disposed on an early return too.
			if (TypeHelper.isType(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		Iterator nameIterator = elements.iterator();
		try {
			while (nameIterator.hasNext()) {
				TableSectionElement element = (TableSectionElement) nameIterator.next();
				String n = element.getAttribute("NAME");
				if (n != null && StringHelper.equalsWithComparison(n, name, (short) 5)) {
					return element;
				}
			}
		} finally {
			if (TypeHelper.isType(nameIterator, IDisposable.class)) {
				((IDisposable) nameIterator).dispose();
			}
		}

		// Null when nothing matches, which includes a table with no children of that tag.
		return null;
	}

	@Override
	public ValueNode2 item(int index) {
		return elements.get_Item(index);
	}

	/**
	 * Wraps the list's enumerator: dispose, hasNext, reset and next pass through, and remove
	 * throws.
	 */
	private static class ElementEnumerator implements IGenericEnumerator
	{
		private IGenericEnumerator<TableSectionElement> enumerator;

		public ElementEnumerator(List<TableSectionElement> elements) {
			enumerator = elements.iterator();
		}

		@Override
		public final void dispose() {
			enumerator.dispose();
		}
		@Override
		public final boolean hasNext() {
			return this.enumerator.hasNext();
		}
		@Override
		public final void reset() {
			enumerator.reset();
		}


		public final ValueNode2 nextElement() {
			return enumerator.next();
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}


		@Override
		public Object next() {
			return nextElement();
		}
	}
}
