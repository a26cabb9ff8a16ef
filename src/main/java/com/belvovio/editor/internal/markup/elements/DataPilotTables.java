/*
 * Collects table:data-pilot-table children as SpreadsheetTable objects and writes them back in the
 * order read, inside an element whose prefix and name the caller supplies.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/*
 * Container of data-pilot-table elements.
 */
public class DataPilotTables extends TextElementBase
{
	/*
	 * The data-pilot-table child elements.
	 */
	private List<SpreadsheetTable> tables;

	/*
	 * Reads the data-pilot-table child elements.
	 */
	public DataPilotTables(XmlReader2 reader)
	{
		// The list must exist before readChildren runs, since the filter appends to it for each
		// matching child.
		initTables();
		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				// Any child other than data-pilot-table returns false and is not stored.
				switch (TABLE_ELEMENT_NAME.indexOf(reader.getLocalName()))
				{
					case 0:
						SpreadsheetTable table = new SpreadsheetTable(reader);
						DataPilotTables.this.tables.addItem(table);
						return true;
					default:
						return false;
				}
			}
		});
	}

	/**
	 * Starts with an empty list, so writeElement then produces an element with no children.
	 */
	public DataPilotTables()
	{
		initTables();
	}
	
	private void initTables()
	{
		this.tables = new List<SpreadsheetTable>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// Tables are written in list order under the table prefix; the finally block disposes the
		// iterator when it implements IDisposable, even if a write fails.
		Iterator itTableStart = this.tables.iterator();
		try
		{
			while (itTableStart.hasNext())
			{
				SpreadsheetTable tableStart = (SpreadsheetTable) itTableStart.next();
				tableStart.writeElement("table", writer, "data-pilot-table");
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(itTableStart, IDisposable.class))
				((IDisposable) itTableStart).dispose();
		}
		writer.writeEndElement();
	}

	private static final NameIndex TABLE_ELEMENT_NAME = new NameIndex("data-pilot-table");
}
