/*
 * Reads and writes a list of col children. The reading constructor gives readChildren a filter
 * that builds a ColumnInfo2 for each col and keeps it, and writeElement emits them all back under
 * the ssml prefix in the same order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ColumnList extends TextElementBase {
	private List<ColumnInfo2> columns;
	private static final NameIndex keys = new NameIndex("col");

	public ColumnList(final XmlReader2 reader) {
		initColumns();
		readChildren(reader, new NodeFilter2() { // anonymous
			@Override
			public boolean accept(XmlReader2 node) {
				// Returning true marks a col child as handled; any other name returns false and is
				// not stored.
				switch (keys.indexOf(reader.getLocalName())) {
				case 0: // "col"
					ColumnInfo2 column = new ColumnInfo2(reader);
					columns.addItem(column);
					return true;
				default:
					return false;
				}
			}
		});
	}

	public ColumnList() {
		initColumns();
	}

	private void initColumns() {
		columns = new List<ColumnInfo2>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		Iterator<ColumnInfo2> iterator = columns.iterator();
		try {
			while (iterator.hasNext()) {
				ColumnInfo2 column = iterator.next();
				column.writeElement("ssml", writer, "col");
			}
		} finally {
			// Disposes the iterator only when it implements IDisposable, and does so even if
			// writing a column throws.
			if (TypeHelper.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}

	/**
	 * Returns the columns in stored order, so an element read with no col children gives a
	 * zero-length array.
	 */
	public final ColumnInfo2[] getColumns() {
		return columns.toArray(new ColumnInfo2[0]);
	}
}
