/*
 * Holds one integer read from the m:val attribute, parsed and formatted with VerticalAnchor's
 * anchor conversions, and writes it back as an empty element carrying that attribute.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathValue4 extends TextElementBase
{
	private int value;

	/**
	 * Lookup compares against the literal prefixed string m:val, so only an attribute name passed
	 * in that exact form is recognized.
	 */
	private static final NameIndex attributeNames = new NameIndex(
		"m:val");

	public MathValue4(final XmlReader2 reader)
	{
		this.initDefaults();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String attributeName, String value) {
				switch (attributeNames.indexOf(attributeName)) {
					case 0: // val
						MathValue4.this.value = VerticalAnchor.parseAnchor(value);
						return true;
				}
				return false;
			}
		});

		skipElement(reader);
	}

	public MathValue4()
	{
		this.initDefaults();
	}

	private void initDefaults()
	{
		this.value = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// Written unconditionally, so the default 0 also appears in output, formatted by
		// formatAnchor.
		writer.writeAttributeUri("m:val", VerticalAnchor.formatAnchor(this.value));

		writer.writeEndElement();
	}

	public final int getValue()
	{
		return value;
	}

	public final void setValue(int value)
	{
		this.value = value;
	}
}
