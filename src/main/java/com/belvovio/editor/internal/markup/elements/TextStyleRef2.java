/*
 * Models an element that carries only a text:style-name attribute, reading it from an XmlReader2
 * and writing it back when set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/** 
 Element referring to a text style through its text:style-name attribute.
*/
public class TextStyleRef2 extends TextElementBase
{
	private String styleName;
    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ATTRIBUTES = 
        new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("text:style-name");

	public TextStyleRef2(final XmlReader2 reader)
	{
		this.readAttributes(reader, new TextElementBase.AttributeHandler() 
			{
				@Override
				public boolean handle(String attributeName, String attributeValue)
				{
					switch (ATTRIBUTES.indexOf(attributeName))
					{
						case 0:
                            TextStyleRef2.this.styleName = attributeValue;
							return true;
					}

					return false;
				}
			});

		// Child content is not parsed; the element is skipped once its attribute has been read.
		skipElement(reader);
	}

	public TextStyleRef2()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
        writer.writeAttributeValue(prefix, name, null);

		// styleName stays null when the attribute is missing or the no-argument constructor is
		// used, and then no attribute is written.
		if (this.styleName != null)
		{
			writer.writeAttributeUri("text:style-name", this.styleName);
		}

		writer.writeEndElement();
	}
}
