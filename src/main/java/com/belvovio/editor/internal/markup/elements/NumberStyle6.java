package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Defines data style for number elements.
 */
public class NumberStyle6 extends TextElementBase
{
	/**
	 * The style of the number.
	 */
	private int style;
	/**
	 * The calendar to be used to represent date and time values.
	 */
	private String calendar;

	/**
	 * The short style.
	 */
	public static final int SHORT_STYLE = ShortOrLongForm.parse("short");

	/**
	 * The order fixes the switch indices: 0 is number:style and 1 is number:calendar.
	 */
	private static final NameIndex attributeNames = new NameIndex("number:style", "number:calendar");

	/**
	 * Initializes a new instance of the {@link NumberStyle6} class.
	 *
	 * @param reader The reader to initialize from.
	 */
	public NumberStyle6(final XmlReader2 reader)
	{
		// Defaults are applied first, so an element without number:style keeps the short style.
		applyDefaults();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String localName, String value) {
				switch(attributeNames.indexOf(localName))
				{
					case 0:
						style = ShortOrLongForm.parse(value);
						break;
					case 1:
						calendar = value;
						break;
					default:
						return false;
				}

				return true;
			}
		});



		// Child content is skipped. Only the attributes are kept.
		skipElement(reader);
	}

	/**
	 * Initializes a new instance of the {@link NumberStyle6} class.
	 */
	public NumberStyle6()
	{
		applyDefaults();
	}

	private void applyDefaults()
	{
		this.style = SHORT_STYLE;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Writes the element and its attributes.
	 * </p>
	 *
	 * @param prefix
	 * @param writer
	 * @param localName
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// The short style is the default and is left out on write, so an element read without the
		// attribute is written back without it.
		if (this.style != SHORT_STYLE)
		{
			writer.writeAttributeUri("number:style", ShortOrLongForm.format(this.style));
		}

		if (this.calendar != null)
		{
			// The datastyle namespace is declared under odfnum only when the writer does not
			// already resolve it, which avoids a second declaration.
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null)
			{
				writer.writeNamespacedAttribute("xmlns", "odfnum", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
			}

			writer.writeAttributeUri("number:calendar", this.calendar);
		}

		writer.writeEndElement();
	}
}
