/*
 * Holds one integer parsed from the m:val attribute by OnOffValues and writes it back as that
 * attribute, on an element with no other content kept.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathValue5 extends TextElementBase
{
	private int value;

	public MathValue5(XmlReader2 reader)
	{
		// Set before parsing so that an absent m:val leaves the value at 0.
		resetValue();

		readAttributes(reader, new AttributeHandler()
		{
            @Override
			public boolean handle(String attrName, String attrValue)
			{
				switch (attributeNames.parse(attrName))
				{
					case 0:
						value = OnOffValues.parse(attrValue);
						return true;
				}
				return false;
			}
		});

		// Anything inside the element is skipped and not stored.
		skipElement(reader);
	}

	public MathValue5()
	{
		resetValue();
	}

	private void resetValue()
	{
		this.value = 0;
	}

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
	{
        writer.writeAttributeValue(prefix, elementName, null);

		// 0 counts as unset, so a value that parses to 0 is not written and drops out on a
		// read-then-write.
		if (this.value != 0)
		{
            writer.writeAttributeUri("m:val", OnOffValues.format(this.value));
		}

		writer.endElement();
	}

	public final int getValue() 
	{
		return value; 
	}
	public final void setValue(int value)
	{
		this.value = value;
	}

	/**
	 * Single-entry table: m:val maps to index 0, the only case the handler above accepts.
	 */
	private static final NameIndex attributeNames = new NameIndex("m:val");
}
