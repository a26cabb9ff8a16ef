/*
 * Reads ruby layout properties: position and align attributes are parsed by FloatingSide and
 * TextAlignment5, and every element child is kept as a HeaderFooterElement. Output writes position
 * and align only when nonzero, then the extra name-value pairs in attributes, then each child in
 * stored order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class RubyPropertiesElement2 extends TextElementBase
{
	private int position;

	private int align;

	private List<NamedObject> attributes;

	private List<HeaderFooterElement> children;

	public RubyPropertiesElement2(XmlReader2 reader)
	{
		super();


		this.initialize();
		this.readAttributes(
			reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(String name, String value)
				{
					switch (ATTRIBUTE_NAMES.indexOf(name))
					{
		            case 0:
						RubyPropertiesElement2.this.position = FloatingSide.parse(value);
						return true;
		            case 1:
						RubyPropertiesElement2.this.align = TextAlignment5.parse(value);
						return true;
					}

					return false;
				}
			}
		);

		// An empty element has no children and no end tag, so the child loop is skipped entirely.
		if (reader.isEmptyElement())
			return;


		// When true, the next pass examines the node the reader already sits on instead of calling
		// read, unless the reader is at end of file; it is set right after a child is built.
		boolean read = false;

		// Saved so the loop stops only at the end tag carrying this element's own local name.
		String endElementName = reader.getLocalName();

		while ((read && !reader.isEof()) || reader.read())
		{
			read = false;

			// node type 15: end element
			if (reader.getNodeType() == 15)
				if (StringHelper.isEqual(reader.getLocalName(), endElementName))
					break;

			// node type 1: element
			if (reader.getNodeType() != 1)
				continue;

			// The switch has only a default branch, so each element child, whatever its name,
			// becomes a HeaderFooterElement appended in document order.
			switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
			{
			default:
		            HeaderFooterElement child = new HeaderFooterElement(reader);
					this.children.addItem(child);
					read = true;
					break;
			}
		}
	}

	public RubyPropertiesElement2()
	{
		super();


		this.initialize();
	}

	private void initialize()
	{


		this.position = 0;
		this.align = 0;
		this.attributes = new List<NamedObject>();
		this.children = new List<HeaderFooterElement>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);



		if (this.position != 0)
			writer.writeAttributeUri("style:ruby-position", FloatingSide.format(this.position));

		if (this.align != 0)
			writer.writeAttributeUri("style:ruby-align", TextAlignment5.format(this.align));

		Iterator attributeIterator = this.attributes.iterator();
		try
		{
			while (attributeIterator.hasNext())
			{
				NamedObject attribute = (NamedObject)attributeIterator.next();
				// Each stored pair is written as an attribute, with its value cast to String.
				writer.writeAttributeUri(attribute.getName(), (String)attribute.getValue());
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(attributeIterator, IDisposable.class))
				((IDisposable)attributeIterator).dispose();
		}

		Iterator childIterator = this.children.iterator();
		try
		{
			while (childIterator.hasNext())
				((HeaderFooterElement)childIterator.next()).writeElement("", writer, "");
		}
		finally
		{
			if (TypeHelper.isInstanceOf(childIterator, IDisposable.class))
				((IDisposable)childIterator).dispose();
		}

		writer.endElement();
	}








	private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"style:ruby-position",
		"style:ruby-align"
	);
}
