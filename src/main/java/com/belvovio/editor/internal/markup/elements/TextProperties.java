package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * Text formatting of a style (style:text-properties): the fo:, style: and svg: attributes are kept
 * verbatim in document order and written back unchanged. The element has no children.
 */
public class TextProperties extends TextElementBase
{
	private List<NamedObject> attributes;

	public TextProperties(XmlReader2 reader)
	{
		super();
		this.attributes = new List<NamedObject>();
		readAttributes(
			reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(String name, String value)
				{
					TextProperties.this.attributes.addItem(new NamedObject(name, value));
					return true;
				}
			}
		);

		// Consumes anything up to the end tag, so the caller's child loop goes on after it.
		skipElement(reader);
	}

	public TextProperties()
	{
		super();
		this.attributes = new List<NamedObject>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		Iterator attributeIterator = this.attributes.iterator();
		try
		{
			while (attributeIterator.hasNext())
			{
				NamedObject attribute = (NamedObject)attributeIterator.next();
				writer.writeAttributeUri(attribute.getName(), (String)attribute.getValue());
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(attributeIterator, IDisposable.class))
				((IDisposable)attributeIterator).dispose();
		}

		writer.endElement();
	}
}
