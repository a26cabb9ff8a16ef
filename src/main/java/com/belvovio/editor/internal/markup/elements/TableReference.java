/*
 * Keeps the table:id attribute of an element and nothing else: reading skips the element's
 * content, and writing emits an element with only that attribute, left out while tableId is null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TableReference extends TextElementBase
{
	private String tableId;
	
	private static final NameIndex TABLE_ID_TAG = new NameIndex("table:id");
	
	public TableReference(XmlReader2 reader)
	{
		this.readAttributes(reader, new AttributeHandler() {

			@Override
			public boolean handle(String name, String value)
			{
				switch (TableReference.TABLE_ID_TAG.indexOf(name))
				{
					case 0:
						tableId = value;
						return true;
				}
				return false;
			}
		
		});
		// Child content is discarded, so a read-then-write round trip keeps only table:id.
		this.skipElement(reader);
	}
	
	public TableReference()
	{
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (this.tableId != null)
			writer.writeAttributeUri("table:id", this.tableId);
		writer.writeEndElement();
	}
}
