/*
 * Reads a paragraph-count element's number-format and letter-sync attributes plus its text
 * content, and writes them back in the same shape. The reader constructor takes the attributes
 * first, then walks the content up to the matching end tag. Along the way it joins text and
 * whitespace nodes and skips every child element. writeElement emits only the attributes and text
 * that were actually set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ParagraphCountElement extends TextElementBase
{
	private String numFormat;
	/**
	 * Three states: -1 means absent (set by init), 1 is written as "true", and any other value as
	 * "false".
	 */
	private byte numLetterSync;
	private String text;

	private static final NameIndex NAME_INDEX = new NameIndex("style:num-format", "style:num-letter-sync");

	/**
	 * Initializes a new instance of the {@link ParagraphCountElement} class.
	 */
	public ParagraphCountElement()
	{

		this.init();
	}

	/**
	 * Initializes a new instance of the {@link ParagraphCountElement} class.
	 * 
	 * @param reader
	 *            XML reader.
	 */
	public ParagraphCountElement(XmlReader2 reader)
	{
		this.init();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value)
			{
				switch (NAME_INDEX.indexOf(name))
				{
					case 0: // style:num-format
						numFormat = value;
						return true;
					case 1: // style:num-letter-sync
						numLetterSync = TextElementBase.parseBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});

		// A self-closing element has no content and no end tag, so reading further would consume
		// the parent's nodes.
		if (reader.isEmptyElement())
		{
			return;
		}

		String localName = reader.getLocalName();
		// Set after reader.skip(), so the loop condition tests the node skip() left the reader on
		// instead of calling read() and passing over it.
		boolean emptyRead = false;
		// Read until the end element with the same local name (15 = end element); child elements are skipped
		while ((emptyRead && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), localName)))
		{
			emptyRead = false;

			if (reader.getNodeType() == 1)
			{
				// The switch has only a default case, so every child element is skipped whatever
				// its name.
				switch (NAME_INDEX.indexOf(reader.getLocalName()))
				{
					default:
						reader.skip();
						emptyRead = true;
						break;
				}
			}
			// 3 = text, 14 = significant whitespace, 13 = whitespace
			else if (reader.getNodeType() == 3 || reader.getNodeType() == 14
					|| reader.getNodeType() == 13)
			{
				// Fragments are joined in document order, so "12", a whitespace node and "a"
				// become one string.
				text = StringHelper.concat(text, reader.getValue());
			}

		}
	}

	private void init()
	{
		// -1 marks the attribute as absent, so writeElement leaves it out unless parsing set it.
		this.numLetterSync = -1;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String uri)
	{
		writer.writeAttributeValue(prefix, uri, null);
		if (this.numFormat != null)
		{
			writer.writeAttributeUri("style:num-format", this.numFormat);
		}
		if (this.numLetterSync != -1)
		{
			writer.writeAttributeUri("style:num-letter-sync", this.numLetterSync == 1 ? "true" : "false");
		}
		if (this.text != null)
		{
			writer.writeText(this.text);
		}
		writer.endElement();
	}
}
