/*
 * Holds a chart element whose only kept data is its val attribute; reading takes val and skips the
 * rest, and writing emits the element with that one attribute.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element holding a single "val" attribute.
 */
public class ChartValueElement extends TextElementBase
{
	private String value;

	private static final NameIndex VALUE_NAME = new NameIndex("val");

	public ChartValueElement(final XmlReader2 reader)
	{
		super();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				// Any attribute other than val returns false and is not stored, so it does not
				// appear when the element is written.
				switch (VALUE_NAME.indexOf(name))
				{
					case 0:
						ChartValueElement.this.value = value;
						return true;
					default:
						return false;
				}
			}
		});

		skipElement(reader);
	}


	public ChartValueElement()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String qName)
	{
		writer.writeAttributeValue(prefix, qName, null);
		// This call is made even when value is null, as after the no-argument constructor.
		writer.writeAttributeUri("val", value);
		writer.writeEndElement();
	}

	public final String getValue()
	{
		return value;
	}

	public final void setValue(String newValue)
	{
		this.value = newValue;
	}
}
