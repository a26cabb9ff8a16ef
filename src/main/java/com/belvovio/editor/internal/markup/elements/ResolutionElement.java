/*
 * Holds a single val attribute as an integer resolution, defaulting to 150, and writes it back
 * only when it differs from that default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ResolutionElement extends TextElementBase
{
	private int resolution;
	
	public ResolutionElement(final XmlReader2 reader)
	{
		initDefaults();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(final String localName, final String value)
			{
				switch(attributeNames.indexOf(localName))
				{
					case 0:
					{
						resolution = XmlConvert.parseInt(value);
						return true;
					}
				}
				/*default*/return false;
			}
		});
		// Only the attribute is read; the rest of the element is skipped.
		skipElement(reader);
	}
	
	public ResolutionElement()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		resolution = 150;
	}

	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		// Only the low 16 bits are compared: 300 is written as "300", while 150, and also 65686
		// (65536 + 150), are omitted.
		if ((resolution & 0xFFFF) != 150)
		{
			writer.writeAttributeUri("val", XmlConvert.format(resolution));
		}
		writer.writeEndElement();
	}

	public final int getResolution()
	{
		return resolution;
	}

	/**
	 * Setting 150 makes writeElement leave the val attribute out.
	 */
	public final void setResolution(int value)
	{
		this.resolution = value;
	}

	private static final NameIndex attributeNames = new NameIndex("val");
}
