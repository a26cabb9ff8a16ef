/*
 * Holds two repeated child lists of a table element: highlighted ranges and operations. Both
 * constructors create the lists first. The reader constructor appends each recognised child to its
 * list, and writeElement writes all ranges and then all operations.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class TableHighlights extends TextElementBase
{
	private List<CellRangeValidation> highlightedRanges;

	private List<TableReference4> operations;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("highlighted-range", "operation");

	public TableHighlights(XmlReader2 reader)
	{
		initLists();
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				// Interleaved source order is not kept: range, operation, range is written back as
				// range, range, operation.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						CellRangeValidation range = new CellRangeValidation(reader);
						highlightedRanges.addItem(range);
						return true;
					case 1:
						TableReference4 operation = new TableReference4(reader);
						operations.addItem(operation);
						return true;
					default:
						// Other children return false and are not stored.
						return false;
				}
			}
		});
	}

	public TableHighlights()
	{
		initLists();
	}

	private void initLists()
	{
		highlightedRanges = new List<>();
		// Both lists start empty and are never null, so writeElement can iterate them without
		// checks.
		operations = new List<>();
	}

	@Override
	public void writeElement(String ns, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(ns, elementName, null);
		Iterator<CellRangeValidation> rangeEnumerator = highlightedRanges.iterator();
		try
		{
			while (rangeEnumerator.hasNext())
			{
				CellRangeValidation range = rangeEnumerator.next();
				range.writeElement("table", writer, "highlighted-range");
			}
		}
		finally
		{
			// Disposal runs in finally, so an iterator that supports IDisposable is released even
			// if writing a range throws. The operation loop below does the same.
			if (TypeHelper.isDisposableIterator(rangeEnumerator, IDisposable.class))
				((IDisposable)rangeEnumerator).dispose();
		}

		Iterator<TableReference4> operationEnumerator = operations.iterator();
		try
		{
			while (operationEnumerator.hasNext())
			{
				TableReference4 operation = operationEnumerator.next();
				operation.writeElement("table", writer, "operation");
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(operationEnumerator, IDisposable.class))
				((IDisposable)operationEnumerator).dispose();
		}

		// With both lists empty, only the bare element is written.
		writer.writeEndElement();
	}
}
