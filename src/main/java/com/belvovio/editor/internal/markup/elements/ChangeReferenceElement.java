/*
 * Holds a change id and an optional outline level read from attributes, and writes them back as
 * text:id and text:outline-level. An outline level of 0xFFFFFFFF marks "not set", so that
 * attribute is written only when a real value was read or assigned.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ChangeReferenceElement extends TextElementBase
{
	private String changeId;
	private long outlineLevel;
	
	public ChangeReferenceElement(final XmlReader2 reader)
	{
		// The sentinel is set before attributes are read, so a missing text:outline-level keeps
		// it.
		initOutlineLevel();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(final String localName, final String value)
			{
				switch (attributeNames.indexOf(localName))
				{
					case 0:
					{
						changeId = value;
						return true;
					}
					case 1:
					{
						outlineLevel = ChangeReferenceElement.parseUnsignedLong(value);
						return true;
					}
				}
				return false;
			}
		});
		// Child content is not read; the reader is moved past the element.
		skipElement(reader);
	}
	
	public ChangeReferenceElement()
	{
		initOutlineLevel();
	}
	
	private void initOutlineLevel()
	{
		outlineLevel = 0xFFFFFFFFl;
	}

	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		writer.writeAttributeUri("text:id", changeId);
		// Only the low 32 bits are compared: a level of 3 is written as "3", while 0xFFFFFFFF is
		// omitted.
		if ((outlineLevel & 0xFFFFFFFFl) != 0xFFFFFFFFl)
		{
			writer.writeAttributeUri("text:outline-level", XmlConvert.format(outlineLevel));
		}
		writer.writeEndElement();
	}

	private static final NameIndex attributeNames = new NameIndex("text:id", "text:outline-level");
}
