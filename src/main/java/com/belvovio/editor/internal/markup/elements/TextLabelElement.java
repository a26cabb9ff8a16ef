package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Holds a text label and the text content of the element.
 */ 

public class TextLabelElement extends TextElementBase
{
	/**
	 * Name of a text label.
	 * OpenDocument markup name: text:label.
	 */
	private String label;
	/**
	 * Text of a text label.
	 */
	private String text;

	private static final NameIndex attributeKeys = new NameIndex("text:label");

	/// <param name="reader">Reader.</param>
	public TextLabelElement(XmlReader2 reader)
	{
		// Only text:label is stored. Any other attribute returns false, so readAttributes sees it
		// as not handled.
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeKeys.indexOf(name))
				{
					case 0: {
						label = value;
						return true;
					}
				}
				return false;
			}
		});

		// An empty element has no content and no end tag, so reading stops here and text stays
		// null.
		if (reader.isEmptyElement())
		{
			return;
		}

		String endName = reader.getName();
		boolean existUnrecognizedElement = false;
		// node types: 1 element, 3 text, 13 whitespace, 14 significant whitespace, 15 end element
		while ((existUnrecognizedElement && !reader.isEof() || reader.read()) && !(reader.getNodeType() == 15 && StringHelper.areEqual(reader.getName(), endName)))
		{
			existUnrecognizedElement = false;

			if (reader.getNodeType() == 1)
			{
				// Every child element is skipped. Only text and whitespace nodes feed the text.
				switch (attributeKeys.indexOf(reader.getName()))
				{
					default:
					{
						reader.skip();
						existUnrecognizedElement = true;
						break;
					}
				}
			}
			else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
			{
				// Text and whitespace values are joined in document order.
				text = StringHelper.concat(text, reader.getValue());
			}
		}
	}

	public TextLabelElement()
	{
	}

	/// <param name="nsPrefix">Namespace prefix.</param>
	/// <param name="writer">Xml writer.</param>
	/// <param name="elementName">Name of the element.</param>
	@Override
	public void writeElement(String nsPrefix, OoxmlUriWriter writer, String elementName)
	{
		writer.writeStartElement(nsPrefix, elementName, null);

		if (label != null)
		{
			writer.writeAttributeUri("text:label", label);
		}

		if (text != null)
		{
			writer.writeString(text);
		}

		writer.writeEndElement();
	}
}
