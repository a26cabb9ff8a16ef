/*
 * Reads and writes a number fraction format element made only of attributes. They give the minimum
 * numerator, denominator and integer digits, a fixed denominator value and a grouping flag. The
 * constructor parses the attributes and then calls skipElement, so no content inside the element
 * is kept. writeElement writes only attributes that differ from their zero or false defaults.
 * Before each one it declares the text namespace URI if that URI has no binding yet.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class FractionFormatElement extends TextElementBase
{
	/**
	 * Zero means unset. An attribute read as "0" is stored the same way as an absent one and is
	 * not written back.
	 */
	private int numeratorDigits;
	private int denominatorDigits;
	private int denominatorValue;
	private int integerDigits;
	private boolean grouping;
	// -------------------------------------------------------------------------
	private static final NameIndex NAMES = new NameIndex(
		"number:min-numerator-digits",
		"number:min-denominator-digits",
		"number:denominator-value",
		"number:min-integer-digits",
		"number:grouping"
	);
	
	// -------------------------------------------------------------------------
	public FractionFormatElement(XmlReader2 reader)
	{
		this.initDefaults();
		this.readAttributes(reader, new TextElementBase.AttributeHandler() 
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (FractionFormatElement.NAMES.indexOf(name))
				{
					case 0: numeratorDigits = XmlConvert.parseInt(value);return true;
					case 1: denominatorDigits = XmlConvert.parseInt(value);return true;
					case 2: denominatorValue = XmlConvert.parseInt(value);return true;
					case 3: integerDigits = XmlConvert.parseInt(value);return true;
					case 4: grouping = XmlConvert.toBoolean(value);return true;
					default: return false;
				}
			}
		});
		// Called after the attributes are read. The reader's position after the element is left to
		// skipElement.
		skipElement(reader);
	}
	
	// -------------------------------------------------------------------------
	public FractionFormatElement()
	{
		this.initDefaults();
	}
	
	// -------------------------------------------------------------------------
	private void initDefaults()
	{
		// These defaults match the tests in writeElement, so a default-constructed instance writes
		// an element with no attributes.
		this.numeratorDigits = 0;
		this.denominatorDigits = 0;
		this.denominatorValue = 0;
		this.integerDigits = 0;
		this.grouping = false;
	}
	
	// -------------------------------------------------------------------------
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		if (this.numeratorDigits != 0)
		{
			// resolveUri returns null while no prefix is bound to the text namespace, and then
			// "odftext" is declared. Each block repeats the check, so the declaration is written
			// once, before the first attribute, and later checks find it bound. For example,
			// numeratorDigits 1 and denominatorValue 4 give one declaration followed by two
			// attributes.
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			writer.writeAttributeUri("number:min-numerator-digits", XmlConvert.formatInt(this.numeratorDigits));
		}
		if (this.denominatorDigits != 0)
		{
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			writer.writeAttributeUri("number:min-denominator-digits", XmlConvert.formatInt(this.denominatorDigits));
		}
		if (this.denominatorValue != 0)
		{
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			writer.writeAttributeUri("number:denominator-value", XmlConvert.formatInt(this.denominatorValue));
		}
		if (this.integerDigits != 0)
		{
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			writer.writeAttributeUri("number:min-integer-digits", XmlConvert.formatInt(this.integerDigits));
		}
		// grouping is written only when true, so inside this block the value is always "true".
		if (this.grouping)
		{
			if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null) writer.writeNamespacedAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			writer.writeAttributeUri("number:grouping", this.grouping ? "true" : "false");
		}
		writer.endElement();
	}
	
	
}
