/*
 * Stores a restart count parsed from the restart attribute, defaulting to 300000, and writes it
 * back as an empty element. The reading constructor parses that one attribute and then skips any
 * remaining content of the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class RestartIntervalElement extends TextElementBase
{
	public RestartIntervalElement(XmlReader2 reader)
	{
		initDefaults();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value)
			{
				switch (restartAttribute.indexOf(name))
				{
					case 0: /* restart */
						{
							RestartIntervalElement.this.restart = TextElementBase.parseUnsignedLong(value);
							return true;
						}
				}

				return false;
			}
		});

		skipElement(reader);
	}

	public RestartIntervalElement()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		this.restart = 300000L;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		// After the element is opened, restart is written only when its low 32 bits differ from
		// 300000. The default is therefore omitted, and initDefaults restores it when the element
		// is read again.
		writer.writeAttributeValue(prefix, localName, null);

		/* restart */
		if ((this.restart & 0xFFFFFFFFL) != 300000L)
			writer.writeAttributeUri("restart", XmlConvert.toString(this.restart));

		writer.writeEndElement();
	}

	private long restart;
	private static final NameIndex restartAttribute = new NameIndex("restart");
}
