package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Represents a reference to a text style by its name (text:style-name attribute);
/// </summary>
public class TextStyleReference extends TextElementBase
{
	/**
	 * Null unless the text:style-name attribute was read.
	 */
	private String styleName;
	private final static NameIndex names = new NameIndex("text:style-name");

	/// <summary>
	/// Text style reference ctor
	/// </summary>
	/// <param name="reader">Xml reader to read data</param>
	public TextStyleReference(XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (names.indexOf(name))
				{
					case 0:
						styleName = value;
						return true;
					default:
						return false;
				}
			}
		});
		// Any child content is consumed and discarded.
		skipElement(reader);
	}

	public TextStyleReference()
	{}

	@Override
	public void writeElement(String theNameSpace, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(theNameSpace, elementName, null);
		// The style name is passed to the writer even when no attribute was read and the field is
		// null.
		writer.writeAttributeUri("text:style-name", styleName);
		writer.endElement();
	}
}
