/*
 * Represents an index element with optional style, name and protection attributes and two child
 * parts: an illustration index source and an index body. The reader constructor fills the
 * attributes and replaces a child object when that child element is present. writeElement writes
 * the attributes and then both children, source first, before closing the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TableOfContents extends TextElementBase
{
	private byte protectedFlag;
	private String styleName;
	private String protectionKey;
	private String name;
	private IndexElement illustrationIndexSource;
	private ChildElementList indexBody;

	/**
	 * Indexes 0 to 3 are attribute names and 4 to 5 are child element names. Each switch accepts
	 * only its own range, so an attribute named like a child, or the reverse, is not consumed.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:style-name", "text:name", "text:protected", "text:protection-key", "illustration-index-source", "index-body");

	public TableOfContents()
	{
		// The default constructor also creates empty child objects, which writeElement then
		// writes.
		resetProtected();
		illustrationIndexSource = new IndexElement();
		indexBody = new ChildElementList();
	}

	public TableOfContents(XmlReader2 reader)
	{
		resetProtected();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String attrName, String attrValue)
			{
				switch (ATTRIBUTE_NAMES.indexOf(attrName))
				{
					case 0:
						styleName = attrValue;
						return true;
					case 1:
						name = attrValue;
						return true;
					case 2:
						protectedFlag = parseBoolean(attrValue);
						return true;
					case 3:
						protectionKey = attrValue;
						return true;
					default:
						return false;
				}
			}
		});

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
				{
					case 4:
						// A repeated child replaces the earlier object, so only the last one read
						// is kept.
						illustrationIndexSource = new IndexElement(reader);
						break;
					case 5:
						indexBody = new ChildElementList(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	// -1 marks the flag as not set
	private final void resetProtected()
	{
		protectedFlag = -1;
	}

	@Override
	public void writeElement(String elementName, OoxmlUriWriter writer, String elementPrefix)
	{
		writer.writeAttributeValue(elementName, elementPrefix, null);

		if (styleName != null)
			writer.writeAttributeUri("text:style-name", styleName);

		// Written unconditionally, unlike the other attributes.
		writer.writeAttributeUri("text:name", name);

		if (protectedFlag != -1)
			writer.writeAttributeUri("text:protected", protectedFlag == 1 ? "true" : "false");

		if (protectionKey != null)
			writer.writeAttributeUri("text:protection-key", protectionKey);

		// Children get "text" as the first argument and their element name as the third. The
		// source is always written before the body, whatever their order in the input.
		illustrationIndexSource.writeElement("text", writer, "illustration-index-source");

		indexBody.writeElement("text", writer, "index-body");

		writer.writeEndElement();
	}
}
