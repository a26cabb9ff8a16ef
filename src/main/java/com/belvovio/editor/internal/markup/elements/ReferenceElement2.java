/*
 * Keeps the ref attribute of an element as an unparsed string and writes it back on an empty
 * element; any child content is skipped on reading.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ReferenceElement2 extends TextElementBase
{
	private String reference;

	private static final NameIndex attributeNames = new NameIndex(
		"ref");

	public ReferenceElement2(final XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String attributeName, String value) {
				switch (attributeNames.indexOf(attributeName)) {
					case 0: // ref
						ReferenceElement2.this.reference = value;
						return true;
				}
				return false;
			}
		});

		skipElement(reader);
	}

	/**
	 * Leaves the reference null, which writeElement turns into an element without a ref attribute.
	 */
	public ReferenceElement2()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		if (this.reference != null)
		{
			writer.writeAttributeUri("ref", this.reference);
		}

		writer.writeEndElement();
	}
}
