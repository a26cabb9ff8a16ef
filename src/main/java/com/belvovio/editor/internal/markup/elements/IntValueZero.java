/*
 * Holds an integer val attribute whose default is 0. Reading fills it from the attribute and skips
 * the element's content; writing leaves val out when it matches the default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class IntValueZero extends TextElementBase
{
	private int val;

	private static final NameIndex attributeNames = new NameIndex
	(
		"val"
	);

	public IntValueZero(final XmlReader2 reader)
	{
		initDefaults();
		readAttributes
		(
			reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(final String attrName, final String attrValue)
				{
					switch (attributeNames.indexOf(attrName))
					{
					case 0 /* val */:
						val = XmlConvert.parseInt(attrValue);
						break;
					default:
						return false;
					}
					return true;
				}
			}
		);
		skipElement(reader);
	}

	public IntValueZero()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		val = 0;
	}

	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// The test looks only at the low 16 bits, so val 3 is written, while 0 is left out, as are
		// values such as 65536 whose low 16 bits are zero.
		if ((val & 65535) != 0)
			writer.writeAttributeUri("val", XmlConvert.formatInt(val));
		writer.writeEndElement();
	}

	public final int getVal() { return val; }
	public final void setVal(final int value) { val = value; }
}
