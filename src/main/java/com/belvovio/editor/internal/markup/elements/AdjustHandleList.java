/*
 * Holds an ordered list of adjust-handle children, each paired with its element name, either
 * "ahXY" or "ahPolar". The reading constructor walks the child elements, builds an AdjustHandleXY
 * or a RadialGuideRange for each one, and appends it in document order. writeElement replays that
 * list, picking the cast from the stored name, so the order read is the order written. parseLong
 * adds a blank entry of either kind, and getEntries hands out the same list that writeElement
 * walks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.util.TypeChecks;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class AdjustHandleList extends TextElementBase
{
	public AdjustHandleList(XmlReader2 reader)
	{
		// The list must exist before readChildren runs, because the callback appends to it.
		initEntries();
		
		// Case numbers are positions in elementNames: 0 is "ahXY" and 1 is "ahPolar". Any other
		// child returns false, so no entry is added for it.
		readChildren(reader, new NodeFilter2() { @Override public boolean accept(XmlReader2 node) { switch (elementNames.indexOf(reader.getLocalName()))
		{
			case 0:
				{
					AdjustHandleXY ah = new AdjustHandleXY(reader);
					entries.addItem(new NamedObject("ahXY", ah));
					break;
				}
			case 1:
				{
					RadialGuideRange gd = new RadialGuideRange(reader);
					entries.addItem(new NamedObject("ahPolar", gd));
					break;
				}

			default:
				return false;
		}

		return true;}});
	}

	public AdjustHandleList()
	{
		initEntries();
	}
	
	private void initEntries()
	{
		entries=new List<NamedObject>();
	}
	
	private List<NamedObject> entries;

	/**
	 * The constructor, writeElement and parseLong all switch on these positions, so reordering the
	 * names would change all three.
	 */
	private static final NameIndex elementNames = new NameIndex("ahXY", "ahPolar");

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		// Opens the element named by prefix and name; writeEndElement at the end closes it, with
		// the entries written between them.
		writer.writeAttributeValue(prefix, name, null);

		Iterator iterator = entries.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject entry = (NamedObject) iterator.next();
				// The stored name picks both the cast and the element name to write. An entry
				// whose name is not in elementNames is passed over without output.
				switch (elementNames.indexOf(entry.getName()))
				{
					case 0:
						((AdjustHandleXY) entry.getValue()).writeElement("a", writer, entry.getName());
						continue;
					case 1:
						((RadialGuideRange) entry.getValue()).writeElement("a", writer, entry.getName());
						continue;
					default:
						continue;
				}
			}
		}
		finally
		{
			// Disposal happens only when the iterator implements IDisposable, and the finally
			// block runs it even if writing an entry throws.
			if (TypeChecks.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		writer.writeEndElement();
	}

	// creates an empty entry for the given element name and appends it
	public final NamedObject parseLong(String localName)
	{
		NamedObject item;

		switch (elementNames.indexOf(localName))
		{
			case 0:
				item = new NamedObject("ahXY", new AdjustHandleXY());
				break;
			case 1:
				item = new NamedObject("ahPolar", new RadialGuideRange());
				break;
			default:
				// An unknown name such as "ahFoo" throws before anything is appended, so the list
				// is left unchanged.
				throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(Strings.concat(new String[]{"Wrong element: ", localName}));
		}

		entries.addItem(item);
		return item;
	}

	/**
	 * Returns the field itself, so entries the caller adds or removes show up in the next
	 * writeElement.
	 */
	public final List<NamedObject> getEntries()
	{
		return entries;
	}
}
