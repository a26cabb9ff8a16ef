/*
 * Wraps one common time node child, cTn, reading it from XML and writing it back inside this
 * element with prefix "p".
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element wrapping a single common time node ("cTn").
 *
 */
public class TimeNodeHolder extends TextElementBase
{
	/**
	 * Set from the cTn child when reading, or created empty by the no-argument constructor;
	 * writeElement uses it directly.
	 */
	private TimeNodeProperties timeNode;

	private static final NameIndex CTN_TAG_NAMES = new NameIndex("cTn");

	public TimeNodeHolder(final XmlReader2 reader)
	{
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (CTN_TAG_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						// If several cTn children appear, the last one read is kept.
						timeNode = new TimeNodeProperties(reader);
						return true;
				}

				return false;
			}
		});
	}

	public TimeNodeHolder()
	{
		timeNode = new TimeNodeProperties();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// The child is written with prefix "p" and tag "cTn", whatever prefix was passed for this
		// element.
		timeNode.writeElement("p", writer, "cTn");

		writer.writeEndElement();
	}

	/** Gets time node.

	 @return Time node.
	 */
	public final TimeNodeProperties getTimeNode()
	{
		return timeNode;
	}
}
