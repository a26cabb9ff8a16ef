/*
 * Models a number style element with number:style and number:decimal-places attributes. Reading
 * keeps those two and skips the rest, and writing omits each one that still holds its default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * <summary>
 * The element that describes a number style.
 * </summary>
 */
public class NumberStyleElement extends TextElementBase
{
	private int style;
	private int decimalPlaces;

	/**
	 * Derived by parsing short, so the default is exactly what reading style="short" yields, and
	 * such a style is left out on write.
	 */
	public static final int SHORT_STYLE = ShortOrLongForm.parse("short");

	private static final NameIndex ATTRIBUTES = new NameIndex(
			"number:style",
			"number:decimal-places");

	public NumberStyleElement(final XmlReader2 reader)
	{
		super();

		resetDefaults();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTES.indexOf(name))
				{
					case 0:
						NumberStyleElement.this.style = ShortOrLongForm.parse(value);
						return true;
					case 1:
						NumberStyleElement.this.decimalPlaces = XmlConvert.parseInt(value);
						return true;
					default:
						return false;
				}
			}
		});

		skipElement(reader);
	}

	public NumberStyleElement()
	{
		resetDefaults();
	}

	private void resetDefaults()
	{
		this.style = SHORT_STYLE;
		this.decimalPlaces = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String qName)
	{
		writer.writeAttributeValue(prefix, qName, null);

		if (this.style != SHORT_STYLE)
			writer.writeAttributeUri("number:style", ShortOrLongForm.format(style));

		// Example: decimal-places 2 is written back as 2, while an explicit 0 in the input is
		// dropped on write because it equals the default.
		if (this.decimalPlaces != 0)
		{
			// Declares the ODF text namespace under the odftext prefix only when resolveUri finds
			// nothing for that URI, so an existing declaration is not repeated.
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
				writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");

			writer.writeAttributeUri("number:decimal-places", XmlConvert.formatInt(decimalPlaces));
		}

		writer.writeEndElement();
	}
}
