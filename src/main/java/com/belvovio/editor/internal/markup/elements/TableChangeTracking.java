/*
 * Reads and writes a container of table change cut-offs, holding insertion-cut-off and
 * movement-cut-off children together in one list in document order. Each entry pairs the child's
 * element name with its parsed object, a TableReference2 or a TablePosition. writeElement looks
 * that name up in cutOffNames again to choose the cast.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class TableChangeTracking extends TextElementBase
{
	private List<NamedObject> cutOffs;
	
	public TableChangeTracking(final XmlReader2 reader)
	{
		// The list must exist before readChildren appends to it.
		initCutOffs();
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(final XmlReader2 childReader)
			{
				switch(cutOffNames.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						final TableReference2 cutOff = new TableReference2(reader);
						// The stored name must match cutOffNames so that writeElement maps the
						// entry back to case 0.
						cutOffs.addItem(new NamedObject("insertion-cut-off", cutOff));
						break;
					}
					case 1:
					{
						final TablePosition cutOff = new TablePosition(reader);
						cutOffs.addItem(new NamedObject("movement-cut-off", cutOff));
						break;
					}
					default:
					{
						return false;
					}
				}
				return true;
			}
		});
	}
	
	public TableChangeTracking()
	{
		initCutOffs();
	}
	
	private void initCutOffs()
	{
		cutOffs = new List<NamedObject>();
	}
		
	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		final Iterator iterator = cutOffs.iterator();
		try
		{
			while (iterator.hasNext())
			{
				final NamedObject entry = (NamedObject)iterator.next();
				// Entries are written under the "table" prefix with their stored name as the local
				// name; a name outside cutOffNames matches no case and is skipped.
				switch(cutOffNames.indexOf(entry.getName()))
				{
					case 0:
					{
						((TableReference2)entry.getValue()).writeElement("table", writer, entry.getName());
						break;
					}
					case 1:
					{
						((TablePosition)entry.getValue()).writeElement("table", writer, entry.getName());
						break;
					}
				}
			}
		}
		finally
		{
			// Disposes the iterator when it supports IDisposable, even if a write throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		writer.writeEndElement();
	}
	
	private static final NameIndex cutOffNames = new NameIndex("insertion-cut-off", "movement-cut-off");
}
