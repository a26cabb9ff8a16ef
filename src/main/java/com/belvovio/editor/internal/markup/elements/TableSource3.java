/*
 * Reads a table source element's name, source name, object name, user name and password attributes
 * by their prefixed names, skips its content, and writes them back out. Attributes not in keys are
 * refused.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TableSource3 extends TextElementBase
{
	/**
	 * Each field stays null until its attribute is read.
	 */
	private String name;
	private String sourceName;
	private String objectName;
	private String userName;
	private String password;
	
	private static final NameIndex keys = new NameIndex(
			"table:name",
			"table:source-name",
			"table:object-name",
			"table:user-name",
			"table:password");

	public TableSource3(XmlReader2 reader) 
	{
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) 
			{
				switch(keys.indexOf(name))
				{
					case 0:
						TableSource3.this.name = value;
						return true;
						
					case 1:
						TableSource3.this.sourceName = value;
						return true;
						
					case 2:
						TableSource3.this.objectName = value;
						return true;
						
					case 3:
						TableSource3.this.userName = value;
						return true;
						
					case 4:
						TableSource3.this.password = value;
						return true;
						
					default:
						return false;
				}
			}
		});

		// Runs after the attributes are read, so the reader moves past the element's content,
		// which is not kept.
		skipElement(reader);
	}

	public TableSource3()
	{ 
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		
		// The first three attributes are written unconditionally, so they should be set before
		// writing; user name and password are written only when present.
		writer.writeAttributeUri("table:name", this.name);
		writer.writeAttributeUri("table:source-name", this.sourceName);
		writer.writeAttributeUri("table:object-name", this.objectName);
		if(this.userName != null)
			writer.writeAttributeUri("table:user-name", this.userName);
		if(this.password != null)
			writer.writeAttributeUri("table:password", this.password);
		
		
		writer.writeEndElement();
	}
}
