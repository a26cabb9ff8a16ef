/*
 * Reads an element by skipping it whole, so any attributes and children are dropped, and writes it
 * back as an element with nothing inside, opened and then closed.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/*
* Represents all-empty tag.
*/
public class BlankElement extends TextElementBase
{
	public BlankElement(XmlReader2 reader)
	{
		skipElement(reader);
	}
	
	public BlankElement()
	{
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) 
	{
		writer.writeAttributeValue(prefix, name, null);
		writer.writeEndElement();
	}
}
