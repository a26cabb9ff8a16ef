/*
 * Reads number:style and number:calendar attributes, ignoring the element's content, and writes
 * them back. The style is stored as the integer ShortOrLongForm parses, with the short form
 * serving both as default and as the value left out on output. Before a calendar is written, the
 * writer is made to know a prefix for the data style namespace.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NumberStyleElement6 extends TextElementBase
{
	private int numberStyle;
	private String calendar;
	/**
	 * Computed once from "short"; resetDefaults and writeElement both compare against it.
	 */
	public static final int SHORT_STYLE = ShortOrLongForm.parse("short");;

	public NumberStyleElement6(XmlReader2 reader)
	{
		resetDefaults();
		readAttributes(reader, new AttributeHandler(){
			@Override
			public boolean handle(String name, String value){
				switch (knownAttributes.indexOf(name))
				{

					case 0:
						numberStyle = ShortOrLongForm.parse(value);
						return true;

					case 1:
						calendar = value;
						return true;

					default:
						return false;
				}
			}
		});
		// Child content is skipped, so only the attributes survive a round trip.
		skipElement(reader);
	}

	public NumberStyleElement6()
	{
		resetDefaults();
	}

	private void resetDefaults()
	{
		numberStyle = SHORT_STYLE;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		if (numberStyle != SHORT_STYLE)
			writer.writeAttributeUri("number:style", ShortOrLongForm.format(numberStyle));
		if (calendar != null)
		{
			String calendarPrefix = "odfnum";
			// A null from resolveUri means no prefix is bound to that namespace in the output yet,
			// so odfnum is declared for it; the calendar attribute itself still uses the literal
			// number: prefix.
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null)
			{
				// It may add an extra namespace declaration.
				writer.writeNamespacedAttribute("xmlns", calendarPrefix, null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
			}

			writer.writeAttributeUri("number:calendar", calendar);
		}

		writer.endElement();
	}

	private static final NameIndex knownAttributes = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex(
			"number:style",
			"number:calendar"
	);
}
