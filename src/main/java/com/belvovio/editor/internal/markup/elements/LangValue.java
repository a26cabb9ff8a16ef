/*
 * Reads the lang and val attributes of an element, skips its content, and writes both back,
 * leaving lang out when it is empty.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class LangValue extends TextElementBase
{
	private String lang;
	private String value;
	private static final NameIndex keys = new NameIndex("lang", "val");
	
	public LangValue(XmlReader2 reader)
	{
		initDefaults();
		
		readAttributes(reader, new AttributeHandler(){

			@Override
			public boolean handle(String name, String value) {
				switch(keys.indexOf(name))
				{
				case 0:
					LangValue.this.lang = value;
					return true;
				case 1:
					LangValue.this.value = value;
					return true;
				default:
					return false;
				}
			}

		});
		
		skipElement(reader);
	}
	
	public LangValue()
	{
		initDefaults();
	}
	
	
	private void initDefaults()
	{
		// An empty lang stands for no language, so a missing lang attribute and an explicitly
		// empty one are both omitted when written.
		this.lang = "";
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) 
	{
		writer.writeAttributeValue(prefix, name, null);
		if (!"".equals(this.lang))
			writer.writeAttributeUri("lang", this.lang);
		// val is written even when it was never read or set.
		writer.writeAttributeUri("val", this.value);
		writer.writeEndElement();
	}
}
