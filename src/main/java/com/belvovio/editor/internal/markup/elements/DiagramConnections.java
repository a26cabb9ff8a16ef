package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * SmartArt Connections.
 */
public class DiagramConnections extends TextElementBase
{
	private List<SmartArtConnection> connections;

	/**
	 * Initializes the {@code connections} (SmartArt Connections) element.
	 *
	 * @param reader Element reader.
	 */
	public DiagramConnections(final XmlReader2 reader)
	{
		// Both constructors create the list, so connections is never null here.
		this.initConnections();

		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(final XmlReader2 node)
			{
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
				case 0: // cxn
					SmartArtConnection connection = new SmartArtConnection(reader);
					// Each <cxn> is appended, so the list keeps document order and writeElement
					// emits it in that order.
					DiagramConnections.this.connections.addItem(connection);
					return true;
				}

				return false;
			}
		});
	}

	/**
	 * Initializes a new instance of the {@link DiagramConnections DiagramConnections} class.
	 */
	public DiagramConnections()
	{
		this.initConnections();
	}

	private void initConnections()
	{
		this.connections = new List<SmartArtConnection>();
	}

	/**
	 * Writes the current object using element name.
	 *
	 * @param prefix    The namespace prefix.
	 * @param writer    URI writer.
	 * @param localName Element name.
	 */
	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		Iterator iterator = this.connections.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((SmartArtConnection) iterator.next()).writeElement("dgm", writer, "cxn");
			}
		}
		finally
		{
			// The iterator is disposed in finally when it implements IDisposable, including when
			// writing a connection throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		writer.writeEndElement();
	}

	/**
	 * Adds a SmartArt connection.
	 *
	 * @param connection The SmartArt connection.
	 */
	public final void addConnection(final SmartArtConnection connection)
	{
		this.connections.addItem(connection);
	}

	/**
	 * Gets the connections.
	 *
	 * @return Returns the connections array.
	 */
	public final SmartArtConnection[] getConnections()
	{
		// Returns the connections in insertion order as an array.
		return this.connections.toArray(new SmartArtConnection[0]);
	}

	private static final NameIndex attributeNames = new NameIndex(
		// child elements
		"cxn"
	);
}
