/*
 * Reads and writes a list of deletion entries, each stored with the element name it came from. The
 * reading constructor gives readChildren a filter that looks up the reader's current local name. A
 * cell-content-deletion becomes a TableChangeElement2, a change-deletion becomes a TableReference,
 * and any other name is reported as not handled. writeElement opens the element, writes each entry
 * in list order by switching on its saved name, then closes it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

// <summary>
// Collection of deletions: <cell-content-deletion> and <change-deletion> elements,
// each stored together with its element name
// </summary>
public class ChangeDeletions extends TextElementBase
{
	private List<NamedObject> items;
	/**
	 * Indexes 0 and 1 are the case labels in both the reading filter and writeElement, so both
	 * switches depend on this order.
	 */
	private static final NameIndex names = new NameIndex("cell-content-deletion", "change-deletion");

	public ChangeDeletions(XmlReader2 reader)
	{
		initList();
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (names.indexOf(reader.getLocalName()))
				{
					case 0:
						TableChangeElement2 change = new TableChangeElement2(reader);
						items.addItem(new NamedObject("cell-content-deletion", change));
						break;
					case 1:
						TableReference reference = new TableReference(reader);
						items.addItem(new NamedObject("change-deletion", reference));
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public ChangeDeletions()
	{
		initList();
	}

	private void initList()
	{
		items = new List<NamedObject>();
	}

	@Override
	public void writeElement(String theNameSpace, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(theNameSpace, elementName, null);
		Iterator<NamedObject> iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject pair = iterator.next();
				// An entry whose name matches neither index falls through the switch and is not
				// written.
				switch (names.indexOf(pair.getName()))
				{
					case 0:
						((TableChangeElement2) pair.getValue()).writeElement("table", writer, pair.getName());
						break;
					case 1:
						((TableReference) pair.getValue()).writeElement("table", writer, pair.getName());
						break;
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		writer.endElement();
	}
}
