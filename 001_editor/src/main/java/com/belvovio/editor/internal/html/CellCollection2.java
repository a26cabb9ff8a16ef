/*
 * Snapshots the cell children of a table row into a list when it is built, then answers count,
 * indexed access, enumeration and id-or-name lookup from that list. Only direct children that
 * convert to TableCellElement are kept, in document order, so later changes to the row show up
 * only in a newly built collection. The nested enumerator wraps the list's own enumerator so
 * callers iterate the cells as value nodes, and it rejects removal.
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

public class CellCollection2 extends ElementCollection
{
	/**
	 * Filled once by the constructor in child order, so item indexes match cell positions within
	 * the row.
	 */
	private List<TableCellElement> cells = new List<TableCellElement>();

	public CellCollection2(TableRowElement row) {
		// Walks direct children only, through sibling links; text and other non-cell children are
		// dropped by the null check, and cells of nested tables are not reached.
		for (XmlNode2 element = row.getFirstChild(); element != null; element = element.getNextSibling()) {
			TableCellElement cell = TypeHelper.asType(element, TableCellElement.class);
			if (cell != null) {
				cells.addItem(cell);
			}
		}
	}

	@Override
	public int getCount() {
		return cells.size();
	}

	@Override
	public IGenericEnumerator<ValueNode2> iterator() {
		return new CellEnumerator(cells);
	}

	// Looks the cell up by its ID first, then by its NAME.
	@Override
	public XmlNode2 namedItem(String name) {
		// The ID pass covers every cell before any NAME is read, so an ID match wins even over an
		// earlier cell whose NAME matches.
		Iterator iterator = cells.iterator();
		try {
			while (iterator.hasNext()) {
				TableCellElement cell = (TableCellElement) iterator.next();
				String id = cell.getAttribute("ID");
				if (id != null && StringHelper.equalsWithComparison(id, name, (short) 5)) {
					return cell;
				}
			}
		} finally {
			// Runs in finally, so the iterator is disposed on an early return too.
			if (TypeHelper.isType(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		Iterator nameIterator = cells.iterator();
		try {
			while (nameIterator.hasNext()) {
				TableCellElement cell = (TableCellElement) nameIterator.next();
				String n = cell.getAttribute("NAME");
				if (n != null && StringHelper.equalsWithComparison(n, name, (short) 5)) {
					return cell;
				}
			}
		} finally {
			if (TypeHelper.isType(nameIterator, IDisposable.class)) {
				((IDisposable) nameIterator).dispose();
			}
		}

		// Null when no cell's ID or NAME matches, which includes a row with no cells.
		return null;
	}

	@Override
	public ValueNode2 item(int index) {
		// No bounds check is done here; the index goes straight to the list.
		return cells.get_Item(index);
	}

	/**
	 * Adapts the typed list enumerator to the collection's ValueNode2 enumeration; dispose,
	 * hasNext and reset forward to it.
	 */
	private static class CellEnumerator implements IGenericEnumerator
	{
		private IGenericEnumerator<TableCellElement> enumerator;
		public CellEnumerator(List<TableCellElement> cells) {
			enumerator = cells.iterator();
		}

		@Override
		public final void dispose() {
			enumerator.dispose();
		}
		@Override
		public final boolean hasNext() {
			return enumerator.hasNext();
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
			// Removal is unsupported, so iterating cannot change the snapshot list.
			throw new UnsupportedOperationException();
		}
		@Override
		public Object next()
		{
			return nextElement();
		}
	}
}
