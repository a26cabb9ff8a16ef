/*
 * Models a track changes element: a text:track-changes boolean attribute that is true by default,
 * and any number of changed-region children, each parsed into a ShapeContext and kept in a list.
 * Reading fills both through the shared ATTRIBUTES table, using position 0 for the attribute and
 * position 1 for children. Writing emits the attribute only when it differs from the default, then
 * every region in list order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * The element that describes the tracking of changes made to the document.
 */
public class TrackChangesElement extends TextElementBase
{
	private boolean trackChanges;
	private List<ShapeContext> changedRegions;

	private static final NameIndex ATTRIBUTES = new NameIndex("text:track-changes", "changed-region");

	public TrackChangesElement(final XmlReader2 reader)
	{
		super();

		// This must run before readChildren, because the child filter adds to changedRegions and
		// needs the list to exist.
		resetDefaults();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTES.indexOf(name))
				{
					case 0:
						TrackChangesElement.this.trackChanges = XmlConvert.parseBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (ATTRIBUTES.indexOf(reader.getLocalName()))
				{
					case 1:
						ShapeContext region = new ShapeContext(reader);
						changedRegions.addItem(region);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public TrackChangesElement()
	{
		resetDefaults();
	}

	private void resetDefaults()
	{
		this.trackChanges = true;
		this.changedRegions = new List<ShapeContext>();
	}


	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String qName)
	{
		writer.writeAttributeValue(prefix, qName, null);

		// Only false reaches this branch, so the attribute is written as false, and a true value
		// is never written.
		if (this.trackChanges != true)
			writer.writeAttributeUri("text:track-changes", this.trackChanges ? "true" : "false");

		Iterator<ShapeContext> iterator = changedRegions.iterator();
		try
		{
			// Regions are written in the order they were read or added, each under the text
			// prefix.
			while (iterator.hasNext())
				iterator.next().writeElement("text", writer, "changed-region");
		}
		finally
		{
			// Release the iterator when it holds resources.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		writer.writeEndElement();
	}
}
