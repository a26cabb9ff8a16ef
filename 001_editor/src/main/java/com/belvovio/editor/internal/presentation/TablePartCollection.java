/*
 * Keeps the table parts of one chart data worksheet in insertion order and creates new ones with a
 * unique number. Parts enter either through add, as given, or through createTable. createTable
 * builds a ChartDataRange for the same worksheet, names it Table<n>, gives it id n and default
 * style flags, then appends it. iterator walks the list in that order.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.runtime.BaseForm;
import com.belvovio.editor.internal.markup.elements.TableColumns2;
import com.belvovio.editor.internal.markup.elements.TableStyleInfo2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

final class TablePartCollection implements IGenericEnumerable<ChartDataRange> {

	private final ChartDataWorksheet worksheet;
	/**
	 * XML text of a table with no columns, row stripes on, and first column, last column and
	 * column stripes off.
	 */
	private String tableXmlTemplate = StringHelper.concat(new String[]{
		"<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><table xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" totalsRowShown=\"0\">",
		"<tableColumns/><tableStyleInfo showFirstColumn=\"0\" showLastColumn=\"0\" showRowStripes=\"1\" showColumnStripes=\"0\" /></table>"});

	private final List<ChartDataRange> tableParts = new List<ChartDataRange>();

	TablePartCollection(ChartDataWorksheet worksheet) {
		this.worksheet = worksheet;
	}

	final void add(ChartDataRange part) {
		tableParts.addItem(part);
	}

	@Override
	public final IGenericEnumerator<ChartDataRange> iterator() {
		return tableParts.iterator();
	}

	/**
	 * The number search runs before the new part is appended, so the part is never compared with
	 * itself.
	 */
	public final ChartDataRange createTable() {
		ChartDataRange part = new ChartDataRange(worksheet);
		// Starts at the count and increments before the first check, so with no tables the first
		// candidate is 1.
		long num = tableParts.size();
		boolean flag;
		// Find the first number not used by any existing table's name, display name or id.
		do {
			flag = false;
			// Example: tables Table1 and Table3 with ids 1 and 3 give a size of 2. Candidate 3
			// clashes and 4 is free, so the new table becomes Table4 with id 4.
			++num;
			Iterator<ChartDataRange> iterator = tableParts.iterator();
			try {
				while (iterator.hasNext()) {
					final ChartDataRange tp = iterator.next();
					if (StringHelper.areEqual(tp.getItems().getDisplayName(), StringHelper.concat(new String[]{"Table", InvariantConverter.toStringInvariant(num)}))
						|| StringHelper.areEqual(tp.getItems().getName(), StringHelper.concat(new String[]{"Table", InvariantConverter.toStringInvariant(num)}))
						|| tp.getItems().getId() == num) {
						flag = true;
						break;
					}
				}
			} finally {
				// The iterator is disposed after each pass when it supports disposal, even if a
				// comparison throws.
				if (BaseForm.as(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		} while (flag);
		// Name and display name are both Table<n>, the same strings the search compared.
		part.getItems().setName(StringHelper.concat(new String[]{"Table", InvariantConverter.toStringInvariant(num)}));
		part.getItems().setDisplayName(StringHelper.concat(new String[]{"Table", InvariantConverter.toStringInvariant(num)}));
		part.getItems().setId(num);
		part.getItems().setTableColumns(new TableColumns2());
		part.getItems().setTableStyleInfo(new TableStyleInfo2());
		// These style flags match tableXmlTemplate: row stripes on, and first column, last column
		// and column stripes off.
		part.getItems().getTableStyleInfo().setShowFirstColumn((byte) 0);
		part.getItems().getTableStyleInfo().setShowLastColumn((byte) 0);
		part.getItems().getTableStyleInfo().setShowRowStripes((byte) 1);
		part.getItems().getTableStyleInfo().setShowColumnStripes((byte) 0);
		tableParts.addItem(part);
		return part;
	}
}
