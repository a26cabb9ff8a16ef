/*
 * Reads the r:embed, name and builtIn attributes of an element, drops its content, and writes the
 * attributes back. When writing, the relationships namespace is declared on the element if the
 * writer has no mapping for it yet.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class EmbedElement extends TextElementBase
{
	private String embedId;
	private String name;
	private boolean builtIn;
	private final static NameIndex attributeIndex = new NameIndex("r:embed", "name", "builtIn");
	
	public EmbedElement(XmlReader2 reader)
	{
		initDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(final String name, final String value)
			{
				switch (attributeIndex.indexOf(name))
				{
					case 0:
						embedId = value;
						return true;

					case 1:
						// The qualified field name is needed here because the handler's name
						// parameter hides the field of the same name.
						EmbedElement.this.name = value;
						return true;

					case 2:
						builtIn = XmlConvert.toBoolean(value);
						return true;

					default:
						return false;

				}
			}
		});
		// Nothing inside the element is kept; skipElement moves the reader past its content so the
		// caller continues after it.
		skipElement(reader);
	}

	public EmbedElement()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		// name defaults to an empty string rather than null. writeElement leaves name out when it
		// is empty, so an empty name is never written.
		name = "";
		builtIn = false;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// Declares xmlns:r only when the writer cannot resolve the relationships URI, so that the
		// r: prefix on the next attribute is bound either way.
		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}

		writer.writeAttributeUri("r:embed", embedId);

		if (!"".equals(name))
		{
			writer.writeAttributeUri("name", name);
		}

		// builtIn is written only as "1". false is the default and is omitted.
		if (builtIn)
		{
			writer.writeAttributeUri("builtIn", builtIn ? "1" : "0");
		}

		writer.endElement();
	}

	public final String getEmbedId()
	{
		return this.embedId;
	}
	public final void setEmbedId(String value)
	{
		this.embedId = value;
	}

	public final String getName()
	{
		return this.name;
	}
	public final void setName(String value)
	{
		this.name = value;
	}

	public final boolean isBuiltIn()
	{
		return this.builtIn;
	}
	public final void setBuiltIn(boolean value)
	{
		this.builtIn = value;
	}
	
}
