/*
 * Reads and writes an element whose only data is the tab-ref attribute, held as an unsigned value
 * in a long. Parsing skips any content inside the element. The attribute is written only when it
 * is set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 Represents tab reference element.
 */
public class TabReference extends TextElementBase
{
	private long tabRef;

	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex attributeNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("text:tab-ref");

	public TabReference(final XmlReader2 reader)
	{
		this.resetTabRef();
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (TabReference.attributeNames.indexOf(name))
				{
					case 0:
						TabReference.this.tabRef = parseUnsignedLong(value);
						return true;
					default:
						return false;
				}
			}
		});
		this.skipElement(reader);
	}

	public TabReference()
	{
		this.resetTabRef();
	}

	// 4294967295 (the largest unsigned 32-bit value) marks an unset tab reference
	private void resetTabRef()
	{
		this.tabRef = 4294967295L;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// Only the low 32 bits are compared, so any value whose low 32 bits are all ones counts as
		// unset. A reference of 3 is written as "3".
		if ((tabRef & 0xFFFFFFFFL) != 4294967295L)
		{
			writer.writeAttributeUri("text:tab-ref", com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.formatLong(this.tabRef));
		}

		writer.writeEndElement();
	}
}
