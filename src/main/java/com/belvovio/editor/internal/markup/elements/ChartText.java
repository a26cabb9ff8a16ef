/*
 * Models a chart text element that holds either a string reference (strRef) or a rich text body
 * (rich), never both. Both the parsing constructor and parseLong store that child in a
 * NamedObject. writeElement later uses the NamedObject's name to choose the cast and the element
 * name, and always writes the child with the c prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartText extends TextElementBase
{
	/**
	 * Stays null until a strRef or rich child is read or parseLong is called; if both children
	 * appear while parsing, the later one replaces the earlier.
	 */
	private NamedObject text;

	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex attributeNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("strRef", "rich");

	public ChartText(final XmlReader2 reader)
	{
		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (ChartText.attributeNames.indexOf(reader.getName()))
				{
					case 0:
						ChartText.this.text = new NamedObject("strRef", new SeriesFormula2(reader));
						break;
					case 1:
						ChartText.this.text = new NamedObject("rich", new TextBody(reader));
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public ChartText()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// With no child set, the element is written empty.
		if (this.text != null)
		{
			switch (ChartText.attributeNames.indexOf(this.text.getName()))
			{
				case 0:
					((SeriesFormula2) this.text.getValue()).writeElement("c", writer, this.text.getName());
					break;
				case 1:
					((TextBody) this.text.getValue()).writeElement("c", writer, this.text.getName());
					break;
			}
		}

		writer.writeEndElement();
	}

	/**
	 Adds the <strRef> or <rich> element
	 @return The added element
	 */
	public final NamedObject parseLong(String stringRefOrRich)
	{
		// Only one child is allowed, so a second call throws even when it asks for the same name.
		if (this.text != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Text already is initialized.");
		}
		// Example: "rich" gives index 1 and stores an empty TextBody, while any other name such as
		// "tx" throws.
		switch (ChartText.attributeNames.indexOf(stringRefOrRich))
		{
			case 0:
				this.text = new NamedObject("strRef", new SeriesFormula2());
				break;
			case 1:
				this.text = new NamedObject("rich", new TextBody());
				break;
			default:
				throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Wrong element: ", stringRefOrRich}));
		}
		return this.text;
	}

	public final NamedObject getText()
	{
		return this.text;
	}
}
