/*
 * Holds one integer, converted from a single attribute through SdtLock.parseLock and written back
 * through SdtLock.formatLock; the rest of the element is skipped on read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class IntValueElement3 extends TextElementBase
{
	private int value;
	/**
	 * The attribute is matched as w_Val here but written as w:val.
	 */
	private static final NameIndex attributeNames = new NameIndex("w_Val");

	public IntValueElement3(XmlReader2 reader)
	{
		resetValue();

		readAttributes(reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(String name, String value)
				{
					switch (attributeNames.indexOf(name))
					{
						case 0:
							IntValueElement3.this.value = SdtLock.parseLock(value);
							return true;
						default:
							return false;
					}
				}

			});
		skipElement(reader);
	}

	public IntValueElement3()
	{
		resetValue();
	}

	private void resetValue()
	{
		this.value = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		// 0 is the default and is left out, so a parsed value of 0 reads back the same as no
		// attribute.
		if (this.value != 0)
		{
			writer.writeAttributeUri("w:val", SdtLock.formatLock(this.value));
		}

		writer.writeEndElement();
	}
}
