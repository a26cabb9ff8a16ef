/*
 * Reads and writes a section that carries style, name and protection attributes plus a user index
 * source and an index body. Reading fills the attributes and the two child objects from the input,
 * while the no-arg constructor creates an empty IndexSource and ChildElementList instead.
 * writeElement emits the attributes that are set, then the index source, then the body. It calls
 * both child writers without a null check, so both must be present by then.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextSection2 extends TextElementBase
{
	private String styleName;

	private String name;

	private byte protection;

	private String protectionKey;

	private IndexSource source;

	private ChildElementList body;

	private static final NameIndex ATTRIBUTES = new NameIndex("text:style-name", "text:name", "text:protected",
			"text:protection-key", "user-index-source", "index-body");

	public TextSection2(XmlReader2 reader)
	{
		initDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ATTRIBUTES.indexOf(name))
				{
					case 0:
						styleName = value;
						return true;

					case 1:
						// Qualified because the handler's parameter name hides this field.
						TextSection2.this.name = value;
						return true;

					case 2:
						// parseBoolean from the base class gives the byte stored here.
						// writeElement treats 1 as true and any other set value as false.
						protection = parseBoolean(value);
						return true;

					case 3:
						protectionKey = value;
						return true;

					default:
						return false;
				}
			}
		});

		readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (ATTRIBUTES.indexOf(reader.getName()))
				{
					case 4:
						source = new IndexSource(reader);
						break;

					case 5:
						body = new ChildElementList(reader);
						break;

					default:
						return false;
				}

				return true;
			}
		});
	}

	public TextSection2()
	{
		initDefaults();
		source = new IndexSource();
		body = new ChildElementList();
	}

	private void initDefaults()
	{
		// -1 means the protection attribute is not set
		protection = -1;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(prefix, elementName, null);

		if (styleName != null)
			writer.writeAttributeUri("text:style-name", styleName);

		writer.writeAttributeUri("text:name", name);

		// For example, protection 0 writes false, 1 writes true, and the initial -1 omits the
		// attribute.
		if (protection != -1)
			writer.writeAttributeUri("text:protected", protection == 1 ? "true" : "false");

		if (protectionKey != null)
			writer.writeAttributeUri("text:protection-key", protectionKey);

		source.writeElement("text", writer, "user-index-source");
		body.writeElement("text", writer, "index-body");

		writer.endElement();
	}
	
}
