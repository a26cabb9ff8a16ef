/*
 * Reads and writes a config item: a name attribute, a type attribute and text content that becomes
 * the value. The reading constructor handles the attributes first and then walks the reader by
 * hand up to the matching end element. Along the way it concatenates text and whitespace nodes and
 * skips any child elements. writeElement writes back both attributes and the collected text. The
 * setters let a default-constructed item be filled before it is written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ConfigItemElement extends TextElementBase
{
	private String name;
	private int type;
	/**
	 * Stays null when the element has no text content and setValue is never called. In that case
	 * no text is written.
	 */
	private String value;
	// -------------------------------------------------------------------------
	private static final NameIndex NAMES = new NameIndex(
		"config:name",
		"config:type"
	);
	
	// -------------------------------------------------------------------------
	public ConfigItemElement(XmlReader2 reader)
	{
		this.initDefaults();
		this.readAttributes(reader, new TextElementBase.AttributeHandler() 
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (ConfigItemElement.NAMES.indexOf(name))
				{
					// The qualified form is needed because the handler's parameter named name
					// hides the field.
					case 0: ConfigItemElement.this.name = value;return true;
					case 1: type = ValueDataType.parse(value);return true;
					default: return false;
				}
			}
		});
		// An empty element has no content and no end tag, so reading further would consume the
		// nodes of the next sibling.
		if (reader.isEmptyElement()) return;
		String elementName = reader.getLocalName();
		// Set after reader.skip() has already moved to the next node. The loop condition then
		// skips read(), so that node is not lost, and isEof stops the loop if the skip reached the
		// end of input.
		boolean skipped = false;
		// read up to the matching end element (node type 15); a skipped child has already moved the reader on
		while (((skipped && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName)))
		{
			// Cleared for each node, so that read() advances normally unless this node is skipped.
			skipped = false;
			// child elements (node type 1) are skipped
			if (reader.getNodeType() == 1)
			{
				// The switch has only a default branch, so every child element is skipped whatever
				// its name, and continue re-tests the loop without calling read().
				switch (ConfigItemElement.NAMES.indexOf(reader.getLocalName()))
				{
					default: reader.skip(); skipped = true; continue;
				}
			}
			// text (3) and whitespace (13, 14) make up the value
			if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) this.value = StringHelper.concat(this.value, reader.getValue());
		}
	}
	
	// -------------------------------------------------------------------------
	public ConfigItemElement()
	{
		this.initDefaults();
	}
	
	// -------------------------------------------------------------------------
	private void initDefaults()
	{
		// Only type gets an explicit default. name and value start as null.
		this.type = 0;
	}
	
	// -------------------------------------------------------------------------
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		writer.writeAttributeUri("config:name", this.name);
		writer.writeAttributeUri("config:type", ValueDataType.format(this.type));
		// The text is written only when a value exists, so an item with no value writes just its
		// attributes.
		if (this.value != null) writer.writeText(this.value);
		writer.endElement();
	}
	
	// -------------------------------------------------------------------------
	public final void setName(String name) 
	{
		this.name = name;
	}

	// -------------------------------------------------------------------------
	public final void setType(int type) 
	{
		this.type = type;
	}

	// -------------------------------------------------------------------------
	public final void setValue(String value) 
	{
		this.value = value;
	}

	
}
