/*
 * Holds one val attribute read as an edge factor code, which defaults to the code for "factor".
 * Reading fills it from the attributes and skips the rest of the element. Writing emits val only
 * when it differs from that default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FactorElement extends TextElementBase
{
	public static final int FACTOR_NAME = EdgeFactorType.parseEdgeFactorType("factor");

	private static final NameIndex ATTRIBUTES = new NameIndex("val");

	public FactorElement(final XmlReader2 reader)
	{
		resetDefaults();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTES.indexOf(name))
				{
					case 0: /*val*/
						factor = EdgeFactorType.parseEdgeFactorType(value);
						return true;

					default:
						return false;
				}
			}
		});

		// Skips the element's remaining content so the reader is left past this element for the
		// caller.
		skipElement(reader);
	}

	public FactorElement()
	{
		resetDefaults();
	}

	private void resetDefaults()
	{
		factor = FACTOR_NAME;
	}

	private int factor;

	/**
	 * Writes the element.
	 */
	@Override
	public void writeElement(String defaultNamespace, OoxmlUriWriter writer, String localName)
	{
		// Opens the element, which writeEndElement below closes, so every attribute must be
		// written in between.
		writer.writeAttributeValue(defaultNamespace, localName, null);

		// val
		if (factor != FACTOR_NAME)
		{
			// Example: a factor parsed from "factor" equals FACTOR_NAME and is dropped here, while
			// any other parsed value is written back through formatEdgeFactorType.
			writer.writeAttributeUri("val", EdgeFactorType.formatEdgeFactorType(factor));
		}

		writer.writeEndElement();
	}

	public final int getFactor()
	{
		return factor;
	}

	public final void setFactor(int value)
	{
		factor = value;
	}
}
