/*
 * Reads a frame element's cell-range, x, y and style-name attributes and one optional p child from
 * an XmlReader2, keeping the attributes as raw strings. writeElement writes them back in a fixed
 * order and leaves out any value that is unset. A single NameIndex serves both passes: positions 0
 * to 3 are attribute names and position 4 is the child element name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CellRangeFrame extends TextElementBase
{
	
	private String cellRange;
	
	private String x;
	
	private String y;
	
	private String styleName;
	
	private TextParagraph paragraph;
	
	private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
		"table:cell-range", 
		"svg:x", 
		"svg:y", 
		"chart:style-name", 
		"p"
	);
	
	public CellRangeFrame(final XmlReader2 reader)
	{
		this.readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				// Attribute names map to positions 0 to 3 of ATTRIBUTE_KEYS; any other name makes
				// the handler return false.
				switch (ATTRIBUTE_KEYS.indexOf(name))
				{
				case 0:
						CellRangeFrame.this.cellRange = value;
						return true;
				case 1:
						CellRangeFrame.this.x = value;
						return true;
				case 2:
						CellRangeFrame.this.y = value;
						return true;
				case 3:
						CellRangeFrame.this.styleName = value;
						return true;
				}
				return false;
			}
		});
		this.readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (ATTRIBUTE_KEYS.indexOf(reader.getLocalName()))
				{
				// Only the local name p matches here; if several p children appear, each one
				// replaces the previous, so the last one read is kept.
				case 4:
						CellRangeFrame.this.paragraph = new TextParagraph(reader);
						return true;
				}
				return false;
			}
		});
	}
	
	public CellRangeFrame() {}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(prefix, elementName, null);
		if (this.cellRange != null) {
			writer.writeAttributeUri("table:cell-range", this.cellRange);
		}
		if (this.x != null) {
			writer.writeAttributeUri("svg:x", this.x);
		}
		if (this.y != null) {
			writer.writeAttributeUri("svg:y", this.y);
		}
		if (this.styleName != null) {
			writer.writeAttributeUri("chart:style-name", this.styleName);
		}
		// The paragraph is written under the text prefix after every attribute.
		if (this.paragraph != null) {
			this.paragraph.writeElement("text", writer, "p");
		}
		writer.writeEndElement();
	}
}
