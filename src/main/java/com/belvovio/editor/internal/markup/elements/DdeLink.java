/*
 * Models a DDE link element that carries a name, an application, a topic, an item and an
 * automatic-update flag, all taken from office-prefixed attributes. The reading constructor
 * applies the defaults first, lets each recognised attribute overwrite its field, and then calls
 * skipElement. The no-argument constructor keeps only the defaults. writeElement emits the four
 * strings in a fixed order and then the flag.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DdeLink extends TextElementBase
{
	private String name;
	private String application;
	private String topic;
	private String item;
	/**
	 * Starts as true from initDefaults, and only an explicit attribute value read by the
	 * constructor can clear it.
	 */
	private boolean automaticUpdate;

	private static final NameIndex attributeNames = new NameIndex(new String[] {"office:name", "office:dde-application", "office:dde-topic", "office:dde-item", "office:automatic-update"});

	public DdeLink(final XmlReader2 reader)
	{
		initDefaults();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String attributeName, String value)
			{
				switch (attributeNames.indexOf(attributeName))
				{
					case 0:
					{
						name = value;
						return true;
					}
					case 1:
					{
						application = value;
						return true;
					}
					case 2:
					{
						topic = value;
						return true;
					}
					case 3:
					{
						item = value;
						return true;
					}
					case 4:
					{
						// XmlConvert.toBoolean turns the XML boolean text into the flag; for
						// example, "false" clears the default of true.
						automaticUpdate = XmlConvert.toBoolean(value);
						return true;
					}

				}
				// Attributes outside the five table names are reported as unhandled.
				return false;

			}
		});

		skipElement(reader);
	}

	public DdeLink()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		automaticUpdate = true;
	}


	@Override
	public void writeElement(String schemaUri, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(schemaUri, elementName, null);
		writer.writeAttributeUri("office:name", name);
		writer.writeAttributeUri("office:dde-application", application);
		writer.writeAttributeUri("office:dde-topic", topic);
		writer.writeAttributeUri("office:dde-item", item);

		// automatic update is on by default, so only the non-default value is written
		if (!automaticUpdate)
			writer.writeAttributeUri("office:automatic-update", automaticUpdate ? "true" : "false");

		writer.writeEndElement();
	}

}
