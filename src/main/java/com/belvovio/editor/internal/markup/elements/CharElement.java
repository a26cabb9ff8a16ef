/*
 * Keeps a single "char" attribute value. The reading constructor captures that attribute and
 * discards everything inside the element, and writeElement writes it back as the element's only
 * attribute.
 */
package com.belvovio.editor.internal.markup.elements;

public class CharElement extends TextElementBase
{

	private String charValue;
	
	/**
	 * Despite its name, this index is matched against attribute names, not child elements.
	 */
	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ELEMENT_NAMES = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("char");

	public CharElement(final com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler()
	{
		@Override
		public boolean handle(String name, String value)
		{
			switch (ELEMENT_NAMES.indexOf(name))
			{
				case 0:
				{
					charValue = value;
					return true;
				}
				default:
					return false;
			}
		}
	});

		// Any child content is discarded, so only the attribute survives a read-then-write cycle.
		skipElement(reader);
	}

	public CharElement()
	{
	}

	@Override
	public void writeElement(final String prefix, final com.belvovio.editor.internal.imaging.util.OoxmlUriWriter writer, final String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		writer.writeAttributeUri("char", this.charValue);
		writer.writeEndElement();
	}

	public final String getCharValue()
	{
		return this.charValue;
	}

	public final void setCharValue(String value)
	{
		this.charValue = value;
	}

}
