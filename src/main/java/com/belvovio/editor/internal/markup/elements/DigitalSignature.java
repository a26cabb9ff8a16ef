/*
 * Reads a SourceId attribute and the element's text content from an XmlReader2. writeElement
 * writes both back as an element under the "mdssi" prefix in the package digital-signature
 * namespace.
 */
package com.belvovio.editor.internal.markup.elements;

public class DigitalSignature extends TextElementBase
{
	
	private String sourceId;
	private String signatureText;
	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ATTRIBUTE_NAMES = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("SourceId");

	public DigitalSignature(final com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0:
					{
						sourceId = value;
						return true;
					}
					default:
						return false;
				}
			}
		});
	
		// A self-closing element has no text, so signatureText stays null.
		if (reader.isEmptyElement())
			return ;
	
		// Moves past the start tag so that readString begins at the element's content.
		reader.read();
		this.signatureText = reader.readString();
	}

	public DigitalSignature()
	{
	}

	@Override
	public void writeElement(final String prefix, final com.belvovio.editor.internal.imaging.util.OoxmlUriWriter writer, final String localName)
	{
		// The prefix argument is ignored: the "mdssi" prefix and its namespace are always used.
		writer.writeAttributeValue("mdssi", localName, "http://schemas.openxmlformats.org/package/2006/digital-signature");
		writer.writeAttributeUri("SourceId",this.sourceId);
		writer.writeString(this.signatureText);
		writer.writeEndElement();
	}

	public final String getSourceId()
	{
		return this.sourceId;
	}

	public final void setSourceId(String value)
	{
		this.sourceId = value;
	}

}
