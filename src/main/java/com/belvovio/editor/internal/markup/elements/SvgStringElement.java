/*
 * Carries a single optional svg:string attribute, kept as raw text on read and written back only
 * when it was present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SvgStringElement extends TextElementBase
{
	private static final NameIndex ATTRIBUTES = new NameIndex("svg:string");

	public SvgStringElement(final XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTES.indexOf(name))
				{
					case 0: /*svg:string*/
						svgString = value;
						return true;

					default:
						return false;
				}
			}
		});

		// Consumes the rest of the element so the reader ends up past it.
		skipElement(reader);
	}

	/**
	 * Nothing needs resetting here: svgString starts as null, which writeElement treats as absent.
	 */
	public SvgStringElement()
	{
	}

	private String svgString;

	@Override
	public void writeElement(String defaultNamespace, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(defaultNamespace, localName, null);

		// svg:string
		if (svgString != null)
		{
			writer.writeAttributeUri("svg:string", svgString);
		}

		writer.writeEndElement();
	}
}
