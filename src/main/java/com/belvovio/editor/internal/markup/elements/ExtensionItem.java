/*
 * Reads and writes an element with an optional uri attribute and one nested content element. The
 * content is parsed by HeaderFooterElement inside a local read loop instead of readChildren.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ExtensionItem extends TextElementBase
{
	private static final NameIndex attributeNames = new NameIndex("uri"); //$NON-NLS-1$
	private String uri;
	private HeaderFooterElement content;

	/// <summary>
	/// Initializes a new instance of this class.
	/// </summary>
	/// <param name="reader">The text reader.</param>
	public ExtensionItem(final XmlReader2 reader)
	{
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ExtensionItem.attributeNames.indexOf(name))
				{
					case 0:
						ExtensionItem.this.uri = value;
						return true;
				}

				return false;
			}
		});

		// An empty element has no children, so parsing ends after the attributes and content is
		// not assigned.
		if (reader.isEmptyElement())
		{
			return;
		}

		String startName = reader.getLocalName();
		boolean end = false;

		// When end is true, the child constructor has already moved the reader. The condition then
		// skips reader.read() and inspects the current node rather than passing it over.
		while ((end && !reader.isEof()) || reader.read())
		{
			// The loop stops at a node of type 15 whose name equals the element's own start name.
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), startName))
			{
				break;
			}

			end = false;

			if (reader.getNodeType() == 1)
			{
				// The switch has only a default arm, so every type 1 child becomes content, and a
				// later child replaces an earlier one.
				switch (ExtensionItem.attributeNames.indexOf(reader.getLocalName()))
				{
					default:
						this.content = new HeaderFooterElement(reader);
						end = true;
						break;
				}
			}
		}
	}

	/// <summary>
	/// Initializes a new instance of this class.
	/// </summary>
	public ExtensionItem()
	{
		this.content = new HeaderFooterElement();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		if (this.uri != null)
		{
			writer.writeAttributeUri("uri", this.uri);//$NON-NLS-1$
		}
		this.content.writeElement("", writer, ""); //$NON-NLS-1$ //$NON-NLS-2$
		writer.writeEndElement();
	}
}
