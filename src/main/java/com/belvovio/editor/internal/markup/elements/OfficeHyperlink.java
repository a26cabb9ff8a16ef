/*
 * Models a hyperlink element with a target href and four optional settings: play-full, link type,
 * actuate and show. On read, attributes are parsed into codes and the element is skipped past. On
 * write, each optional setting still at its reset value is left out.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class OfficeHyperlink extends TextElementBase
{
	public static final int DEFAULT_TYPE = PropertyTypeLookup.parse("simple");

	private static final NameIndex ATTRIBUTES = new NameIndex(
			"presentation:play-full", "xlink:href", "xlink:type", "xlink:actuate", "xlink:show");

	public OfficeHyperlink(final XmlReader2 reader)
	{
		resetDefaults();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTES.indexOf(name))
				{
					case 0: /*presentation:play-full*/
						playFull = parseBoolean(value);
						return true;

					case 1: /*xlink:href*/
						href = value;
						return true;

					case 2: /*xlink:type*/
						type = PropertyTypeLookup.parse(value);
						return true;

					case 3: /*xlink:actuate*/
						actuate = ActionEventType.parseValue(value);
						return true;

					case 4: /*xlink:show*/
						show = ReplaceMode.parseMode(value);
						return true;

					default:
						return false;
				}
			}
		});

		skipElement(reader);
	}

	public OfficeHyperlink()
	{
		resetDefaults();
	}

	private void resetDefaults()
	{
		// -1 marks play-full as absent, distinct from a parsed true or false, so an unset flag is
		// not written back.
		playFull = -1;
		type = DEFAULT_TYPE;
		actuate = 0;
		show = 0;
	}

	/**
	 * Tri-state flag: -1 is unset, 1 is written as true, and any other value is written as false.
	 */
	private byte playFull;

	private String href;

	private int type;

	private int actuate;

	private int show;

	@Override
	public void writeElement(String defaultNamespace, OoxmlUriWriter writer, String localName)
	{
		// Opens the element. Unlike the other attributes, href is then written with no check, even
		// when it is null.
		writer.writeAttributeValue(defaultNamespace, localName, null);

		// presentation:play-full
		if (playFull != -1)
		{
			writer.writeAttributeUri("presentation:play-full", playFull == 1 ? "true" : "false");
		}

		// xlink:href
		writer.writeAttributeUri("xlink:href", href);

		// xlink:type
		if (type != DEFAULT_TYPE)
		{
			// Example: a type parsed from "simple" equals DEFAULT_TYPE and is dropped, while any
			// other parsed type is written back through PropertyTypeLookup.toName.
			writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(type));
		}

		// xlink:actuate
		if (actuate != 0)
		{
			// actuate and show use 0 as their unset value, so a parsed value that maps to 0 is
			// also left out.
			writer.writeAttributeUri("xlink:actuate", ActionEventType.formatValue(actuate));
		}

		// xlink:show
		if (show != 0)
		{
			writer.writeAttributeUri("xlink:show", ReplaceMode.formatMode(show));
		}

		writer.writeEndElement();
	}
}
