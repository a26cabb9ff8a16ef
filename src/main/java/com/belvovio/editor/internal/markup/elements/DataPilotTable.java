/*
 * Holds a list of TableInfo children and writes them back. The reader constructor builds one
 * TableInfo for each child named data-pilot-member. writeElement emits the element with each entry
 * written under the table prefix and the same child name, in list order. The no-arg constructor
 * starts with an empty list, so only the bare element is written for it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class DataPilotTable extends TextElementBase
{
	private List<TableInfo> members;

	private static final NameIndex ATTRIBUTES = new NameIndex("data-pilot-member");

	public DataPilotTable(XmlReader2 reader)
	{
		initMembers();

		readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				// NameIndex holds a single name, so index 0 is the only match. Each match appends
				// a new TableInfo, so repeated children add up in the list.
				switch (ATTRIBUTES.indexOf(reader.getName()))
				{
					case 0:
						final TableInfo tableInfo = new TableInfo(reader);
						members.addItem(tableInfo);
						return true;

					default:
						return false;
				}
			}
		});
	}

	public DataPilotTable()
	{
		initMembers();
	}

	private void initMembers()
	{
		this.members = new List<TableInfo>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
	{
		// The call with a null value comes first and endElement comes last, so the children are
		// written between the element's opening call and its end.
		writer.writeAttributeValue(prefix, elementName, null);

		Iterator<TableInfo> memberIter = members.iterator();
		
		try 
		{
			while (memberIter.hasNext())
			{
				final TableInfo memberNext = memberIter.next();
				memberNext.writeElement("table", writer, "data-pilot-member");
			}
		} 
		finally 
		{
			// If the iterator implements IDisposable it is disposed here, even when writing a
			// child throws.
			if (TypeHelper.isDisposableIterator(memberIter, IDisposable.class))
	        {
				final IDisposable disposable = (IDisposable)memberIter;
	            disposable.dispose();
	        }
		}
		
		writer.endElement();
	}
}
