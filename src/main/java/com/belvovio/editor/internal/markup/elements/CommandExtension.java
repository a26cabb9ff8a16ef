/*
 * Models an element whose content is not kept: reading skips the whole element, and writing emits
 * it empty under the pc prefix bound to the PowerPoint 2013 command namespace.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Empty element of the PowerPoint 2013 command namespace (prefix pc)
/// </summary>
public class CommandExtension extends TextElementBase
{
	public CommandExtension(XmlReader2 reader)
	{
		skipElement(reader);
	}

	public CommandExtension()
	{}

	@Override
	public void writeElement(String theNameSpace, OoxmlUriWriter writer, String elementName)
	{
		// theNameSpace is ignored here.
		writer.writeAttributeValue("pc", elementName,
				"http://schemas.microsoft.com/office/powerpoint/2013/main/command");
		writer.endElement();
	}
}
