/*
 * Reads a chart range element's four attributes and its optional p child, and writes them back
 * out. Attributes are matched by their prefixed names in keys, and children by their local name
 * against the same keys, where only index 4 counts. writeElement writes each attribute only when
 * it was read or set, then the paragraph under the text prefix, and then closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartRange extends TextElementBase
{
	private String cellRange;
	private String x;
	private String y;
	private String styleName;
	/**
	 * Holds the last p child read, because a repeated p replaces the earlier one; it stays null
	 * when there is none, and then no paragraph is written.
	 */
	private Paragraph2 chartData;
	
	private static final NameIndex keys = new NameIndex(
			"table:cell-range",
			"svg:x",
			"svg:y",
			"chart:style-name", 
			"p"
			);
	
    public ChartRange(XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler() {

			@Override
			public boolean handle(String name, String value) 
			{
				switch (keys.indexOf(name))
				{		
		            case 0: 
		            	ChartRange.this.cellRange = value;
		                return true;
		
		            case 1:
		            	ChartRange.this.x = value;
		                return true;
		
		            case 2:
		            	ChartRange.this.y = value;
		                return true;
		
		            case 3:
		            	ChartRange.this.styleName = value;
		                return true;
		
		            default:
		                // Other attributes are returned as not handled.
		                return false;
				}
			}
			
		});
		
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (keys.indexOf(reader.getLocalName()))
		        {
		            case 4:
		            	ChartRange.this.chartData = new Paragraph2(reader);
		                return true;
		
		            default:
		            	// Any child other than p is refused.
		            	return false;
		        }
			}

		});
	}
    
    public ChartRange()
    {
    }

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) 
	{
		writer.writeAttributeValue(prefix, name, null);
		
		if(this.cellRange != null)
			writer.writeAttributeUri("table:cell-range", this.cellRange);
		if(this.x != null)
			writer.writeAttributeUri("svg:x", this.x);
		if(this.y != null)
			writer.writeAttributeUri("svg:y", this.y);
		if(this.styleName != null)
			writer.writeAttributeUri("chart:style-name", this.styleName);
		
		if(this.chartData != null)
			this.chartData.writeElement("text", writer, "p");
		
		writer.writeEndElement();
	}
}
