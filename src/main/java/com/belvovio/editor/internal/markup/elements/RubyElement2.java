/*
 * Reads a ruby element with an optional text:style-name attribute and ruby-base and ruby-text
 * children, then writes them back under the text prefix. One NameIndex serves both passes: index 0
 * is matched as an attribute, indexes 1 and 2 as children.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class RubyElement2 extends TextElementBase
{
	private String styleName;

	private RubyBaseElement ruby_base;

	private RubyTextElement ruby_text;

	public RubyElement2(XmlReader2 reader)
	{
		super();

		// Attributes are read before children, so the style name is already set when any child is
		// visited.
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
		                RubyElement2.this.styleName = value;
						return true;
					}

					return false;
				}
			}
		);
		this.readChildren(
			reader,
			new NodeFilter2()
			{
				@Override
				public boolean accept(XmlReader2 current)
				{
					switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
					{
		            case 1:
						RubyElement2.this.ruby_base = new RubyBaseElement(reader);
						break;
		            case 2:
						RubyElement2.this.ruby_text = new RubyTextElement(reader);
						break;
		            default:
						return false;
					}

					return true;
				}
			}
		);
	}

	public RubyElement2()
	{
		super();


		// The default constructor creates empty base and text children, while styleName stays null
		// and is therefore omitted on output.
		this.ruby_base = new RubyBaseElement();

		this.ruby_text = new RubyTextElement();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);



		if (this.styleName != null)
			writer.writeAttributeUri("text:style-name", this.styleName);

		// Base is always written before text, whatever order the children had when read.
		this.ruby_base.writeElement("text", writer, "ruby-base");
		this.ruby_text.writeElement("text", writer, "ruby-text");

		writer.endElement();
	}

	private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"text:style-name",
		"ruby-base",
		"ruby-text"
	);
}
