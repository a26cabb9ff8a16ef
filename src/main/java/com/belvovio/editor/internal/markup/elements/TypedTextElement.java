/*
 * Reads and writes an element with optional type and encoding attributes and a single text value.
 * The reader constructor takes only the string at the first node after the start tag. writeElement
 * writes the attributes, then any name/value pairs in children as further attributes, then the
 * text, and closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class TypedTextElement extends TextElementBase
{
	private String type;
	private String encoding;
	private List<NamedObject> children;
	private String text;
	private final static NameIndex attributeIndex = new NameIndex("type", "encoding");
	
	public TypedTextElement(XmlReader2 reader)
	{
		initChildren();
		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(final String name, final String value)
			{
				switch (attributeIndex.indexOf(name))
				{
					case 0:
						type = value;
						return true;

					case 1:
						encoding = value;
						return true;

					default:
						return false;

				}
			}
		});

		// A self-closing element has no content, so text stays null.
		if (reader.isEmptyElement())
		{
			return;
		}

		// read moves from the start tag onto its content before readString takes the text.
		reader.read();
		text = reader.readString();
	}

	public TypedTextElement()
	{
		initChildren();
	}

	private void initChildren()
	{
		// Both constructors create the list, so the loop in writeElement can always iterate it.
		children = new List<NamedObject>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		if (type != null)
		{
			writer.writeAttributeUri("type", type);
		}

		if (encoding != null)
		{
			writer.writeAttributeUri("encoding", encoding);
		}

		Iterator iterator = children.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject x = (NamedObject) iterator.next();
				// Each entry becomes an attribute named by its name, and its value is cast to
				// String, so entries must hold strings.
				writer.writeAttributeUri(x.getName(), (String) x.getValue());
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		// The text goes after all attributes and before endElement.
		writer.writeText(text);

		writer.endElement();
	}

	public final String getType()
	{
		return this.type;
	}
	public final void setType(String value)
	{
		this.type = value;
	}

	public final String getEncoding()
	{
		return this.encoding;
	}
	public final void setEncoding(String value)
	{
		this.encoding = value;
	}

	public final String getText()
	{
		return this.text;
	}

	public final void setText(String value)
	{
		this.text = value;
	}
}
