/*
 * Skips the whole element when reading, so attributes and children are lost, and writes an element
 * with the given prefix and name and no content, opened and then closed.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/*
* Represents an empty element.
*/
public class PlainElement6 extends TextElementBase
{
	public PlainElement6(XmlReader2 reader)
	{
		skipElement(reader);
	}
	
	public PlainElement6()
	{
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) 
	{
		writer.writeAttributeValue(prefix, name, null);
		writer.writeEndElement();
	}
}
