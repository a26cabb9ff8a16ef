/*
 * Reads the single r:id attribute of an element and writes it back, adding the relationships
 * namespace declaration only when the writer cannot already resolve it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class RelIdReference2 extends TextElementBase
{
	private String relId;

	/**
	 * Holds the qualified name, so only an attribute named r:id with exactly that prefix is
	 * captured.
	 */
	private static final NameIndex attributeNames = new NameIndex("r:id");

	public RelIdReference2(XmlReader2 reader)
	{
		readAttributes(
			reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(String attrName, String attrValue)
				{
					switch (attributeNames.indexOf(attrName))
					{
						case 0:
							relId = attrValue;
							return true;

						default:
							return false;
					}
				}
			}
		);

		skipElement(reader);
	}

	public RelIdReference2()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// declare the relationships namespace if it is not yet in scope
		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}

		// relId is passed to the writer even when null, as it is in a default-constructed
		// instance.
		writer.writeAttributeUri("r:id", relId);
		writer.endElement();
	}
}
