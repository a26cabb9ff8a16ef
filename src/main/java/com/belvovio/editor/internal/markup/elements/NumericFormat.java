/*
 * Holds number formatting settings read only from attributes: minimum exponent digits, decimal
 * places, minimum integer digits and grouping. The reader constructor sets defaults, reads the
 * four attributes and then calls skipElement, so no child content is kept. writeElement writes
 * each setting only when it differs from its zero or false default. Before each one, it declares
 * the text namespace if the writer cannot resolve it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NumericFormat extends TextElementBase
{
	private int minExponentDigits;
	private int decimalPlaces;
	private int minIntegerDigits;
	private boolean grouping;
	/**
	 * A name's position here matches its case number in the attribute switch.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("number:min-exponent-digits", "number:decimal-places", "number:min-integer-digits", "number:grouping");

	/**
	 * Initializes a new instance of the {@link NumericFormat}.
	 * @param reader The reader.
	 */
	public NumericFormat(XmlReader2 reader)
	{
		initialize();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String prefix, String value)
			{
				// An unknown attribute name returns false to readAttributes, and its value is not
				// stored.
				switch (ATTRIBUTE_NAMES.indexOf(prefix))
				{
					case 0: 
					{
						minExponentDigits = XmlConvert.parseInt(value);
						return true;
					}
					case 1: 
					{
						decimalPlaces = XmlConvert.parseInt(value);
						return true;
					}
					case 2: 
					{
						minIntegerDigits = XmlConvert.parseInt(value);
						return true;
					}
					case 3: 
					{
						grouping = XmlConvert.parseBoolean(value);
						return true;
					}
					default:
						break;
				}
				return false;
			}
		});
		skipElement(reader);
	}
	
	public NumericFormat()
	{
		initialize();
	}
	
	private void initialize()
	{
		// With these defaults, an attribute read as 0 or false is not written back; decimal-places
		// 2 is written as "2", while 0 is omitted.
		minExponentDigits = 0;
		decimalPlaces = 0;
		minIntegerDigits = 0;
		grouping = false;
	}
	
	/**
	 * Writes the element using the specified OOXML writer.
	 * @param prefix The prefix.
	 * @param writer The writer.
	 * @param tagName The tag name.
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String tagName)
	{
		writer.writeAttributeValue(prefix, tagName, null);
		if (minExponentDigits != 0)
		{
			// The check is repeated before each setting that is written, so the declaration is
			// tried even when only one setting differs from its default.
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
			{
				writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}
			writer.writeAttributeUri("number:min-exponent-digits", XmlConvert.formatInt(minExponentDigits));
		}
		if (decimalPlaces != 0)
		{
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
			{
				writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}
			writer.writeAttributeUri("number:decimal-places", XmlConvert.formatInt(decimalPlaces));
		}
		if (minIntegerDigits != 0)
		{
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
			{
				writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}
			writer.writeAttributeUri("number:min-integer-digits", XmlConvert.formatInt(minIntegerDigits));
		}
		// Grouping is written only when true, after the three digit counts.
		if (grouping)
		{
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
			{
				writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}
			writer.writeAttributeUri("number:grouping", grouping ? "true" : "false");
		}
		writer.endElement();
	}
}
