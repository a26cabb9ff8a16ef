/*
 * Reads and writes an element that carries only an r:id relationship attribute. The reader
 * constructor stores r:id and then calls skipElement instead of reading children. On write, if the
 * writer cannot resolve the relationships namespace URI, the element declares the r prefix for it
 * before writing r:id.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class RelationshipIdElement extends TextElementBase
{
	/**
	 * Null until read or set; writeElement writes it without a null check.
	 */
	private String relId;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("r:id");

	public RelationshipIdElement(XmlReader2 reader)
	{
		
		this.readAttributes(reader, new TextElementBase.AttributeHandler()
        {
                     @Override
                     public boolean handle(String key, String value)
                     {
                         switch (ATTRIBUTE_NAMES.indexOf(key))
                         {
                             case 0:
                                 {
                                     relId = value;
                                     return true;
                                 }

                             default:
                           return false;
                         }
                     }
        });
		this.skipElement(reader);
	}

	public RelationshipIdElement()
	{
		
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		// A null result means no r prefix is bound for this URI yet, so the declaration is added
		// on this element, before r:id uses the prefix.
		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships")==null)
		{
			writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		// Written on every call, even when relId was never set.
		writer.writeAttributeUri("r:id", this.relId);
		writer.writeEndElement();
		
	}

	public final String getRelId()
	{
		return this.relId;
		
	}

	/**
	 * Stores value in relId unchanged; no parsing takes place.
	 */
	public final void parseLong(String value)
	{
		this.relId = value;
		
	}
}
