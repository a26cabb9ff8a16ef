package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * The chartex text choice (cx:tx): at most one child, either txData or rich. The NamedObject name
 * records which kind it is, and writeElement casts the value based on that name.
 */
public class ContentChoice extends TextElementBase
{
	private NamedObject content;

	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex childNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("txData", "rich");

	public ContentChoice(final XmlReader2 reader)
	{
		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				// If both kinds appear, or one appears twice, only the last child read is kept.
				switch (ContentChoice.childNames.indexOf(reader.getName()))
				{
					case 0:
						ContentChoice.this.content = new NamedObject("txData", new DataFormula(reader));
						break;
					case 1:
						ContentChoice.this.content = new NamedObject("rich", new TextBody(reader));
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public ContentChoice()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		if (this.content != null)
		{
			switch (ContentChoice.childNames.indexOf(this.content.getName()))
			{
				case 0:
					((DataFormula) this.content.getValue()).writeElement("cx", writer, this.content.getName());
					break;
				case 1:
					((TextBody) this.content.getValue()).writeElement("cx", writer, this.content.getName());
					break;
			}
		}

		writer.writeEndElement();
	}

	/**
	 Adds the <txData> or <rich> element
	 @return The added element
	 */
	public final NamedObject parseLong(String textDataOrRich)
	{
		// The content can be set only once.
		if (this.content != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Text already is initialized.");
		}
		switch (ContentChoice.childNames.indexOf(textDataOrRich))
		{
			case 0:
				this.content = new NamedObject("txData", new DataFormula());
				break;
			case 1:
				this.content = new NamedObject("rich", new TextBody());
				break;
			default:
				throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Wrong element: ", textDataOrRich}));
		}
		return this.content;
	}

	public final NamedObject getContent()
	{
		return this.content;
	}
}
