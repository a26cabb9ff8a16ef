/*
 * Holds one integer math value taken from an m:val attribute and writes it back as an empty
 * element. The reading constructor converts the attribute through MathVariant.fromName and then
 * skips the rest of the element; writeElement converts back with MathVariant.toName.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathValueElement2 extends TextElementBase
{
	public MathValueElement2(XmlReader2 reader)
	{
		initDefaults();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value)
			{
				switch (valAttribute.indexOf(name))
				{
					case 0: /* m:val */
						{
							MathValueElement2.this.value = MathVariant.fromName(value);
							return true;
						}
				}

				return false;
			}
		});

		skipElement(reader);
	}

	public MathValueElement2()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		this.value = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		// Zero is the default, so it is left out, and rereading restores it through initDefaults.
		if (this.value != 0)
			writer.writeAttributeUri("m:val", MathVariant.toName(this.value));
		writer.writeEndElement();
	}

	public final void setValue(int value)
	{
		this.value = value;
	}

	private int value;
	private static final NameIndex valAttribute = new NameIndex("m:val");
}
