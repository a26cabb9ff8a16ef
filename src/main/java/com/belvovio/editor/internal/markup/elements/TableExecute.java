/*
 * Holds one table:execute flag that defaults to true. Reading sets it from the attribute and then
 * calls skipElement. Writing emits the element with the attribute only when the flag is false.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

public class TableExecute extends TextElementBase
{
	private boolean execute;

	private static final NameIndex ATTRIBUTES = new NameIndex("table:execute");

	public TableExecute(XmlReader2 reader)
	{
		initDefaults();

		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTES.indexOf(name))
				{
					case 0:
						TableExecute.this.execute = XmlConvert.parseBoolean(value);
						return true;

					default:
						return false;

				}
			}
		});

		skipElement(reader);
	}

	public TableExecute()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		this.execute = true;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(prefix, elementName, null);

		// Inside this branch execute is always false, so the ternary always yields false. A read
		// value of true is omitted and reads back as the default.
		if (execute != true)
			writer.writeAttributeUri("table:execute", execute ? "true" : "false");

		writer.endElement();
	}
}
