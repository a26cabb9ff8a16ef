/*
 * Holds the property and list-property children in the order they were read. Each child is stored
 * with its element name in a NamedObject, and writeElement uses that name to choose the cast and
 * replays the children in their original order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class FormProperties extends TextElementBase
{
	
	/**
	 * A single list keeps both child kinds interleaved, so their relative order is preserved on
	 * output.
	 */
	private com.belvovio.editor.internal.presentation.Collections.Generic.List<NamedObject> items;
	
	private static final NameIndex ELEMENT_NAMES = new NameIndex("property", "list-property");

	public FormProperties(final XmlReader2 reader)
	{
		// The list must exist before readChildren runs, because the callback adds to it.
		initItems();

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 element)
			{
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						FormProperty formProperty = new FormProperty(reader);
						// The stored name is the same literal as the ELEMENT_NAMES entry, so the
						// lookup in writeElement maps each item back to the matching cast.
						items.addItem(new NamedObject("property", formProperty));
						break;
					case 1:
						com.belvovio.editor.internal.markup.elements.ListPropertyElement listProperty = new com.belvovio.editor.internal.markup.elements.ListPropertyElement(reader);
						items.addItem(new NamedObject("list-property", listProperty));
						break;
					// Children other than the two known kinds are reported as not handled and are
					// not stored.
					default:
						return false;
				}

				return true;
			}
		});
	}
	
	public FormProperties()
	{
		initItems();
	}

	private void initItems()
	{
		items = new List<NamedObject>();
	}

	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
	
		Iterator<NamedObject> iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				final NamedObject itemGroup = iterator.next();
	
				// Dispatches on the stored name rather than on the runtime type. An item whose
				// name is not in ELEMENT_NAMES is passed over silently.
				switch (ELEMENT_NAMES.indexOf(itemGroup.getName()))
				{
					case 0:
						((FormProperty)itemGroup.getValue()).writeElement("form", writer, itemGroup.getName());
						break;
					case 1:
						((com.belvovio.editor.internal.markup.elements.ListPropertyElement)itemGroup.getValue()).writeElement("form", writer, itemGroup.getName());
						break;
					default:
						break;
				}
	
			}
		}
		finally
		{
			// Runs in finally so that the iterator is disposed even when writing a child throws.
			// Disposal happens only when the iterator implements IDisposable.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	
		writer.writeEndElement();
	}

}
