/*
 * Models a filter column: a numeric column id, two button flags and one filter of several possible
 * kinds. Parsing stores whichever filter child was read inside a NamedObject tagged with its
 * element name. writeElement maps that tag back through the same NameIndex table to recover the
 * concrete type for writing. Flags are written only when they differ from their defaults, while
 * the column id is always written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/** 
 This element defines a way to automatically filter a data set based on some range of data in a specific column within the data.
*/
public class FilterColumn extends TextElementBase
{
	/**
	 * Column id is read as an unsigned number into a long; it stays 0 when the attribute is
	 * absent.
	 */
	private long colId;
	private boolean hiddenButton;
	private boolean showButton;
	/**
	 * Holds the single filter child, paired with its element name so the writer can pick the right
	 * cast.
	 */
	private NamedObject filter;
    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ATTRIBUTES = 
        new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("colId", "hiddenButton", "showButton", 
        "filters", "top10", "customFilters", "dynamicFilter", "colorFilter", "iconFilter", "extLst");

	public FilterColumn(final XmlReader2 reader)
	{
		this.resetDefaults();
		this.readAttributes(reader, new TextElementBase.AttributeHandler() 
			{
				@Override
				public boolean handle(String attributeName, String attributeValue)
				{
					switch (ATTRIBUTES.indexOf(attributeName))
					{
						case 0:
                            FilterColumn.this.colId = parseUnsignedLong(attributeValue);
							return true;
						case 1:
                            FilterColumn.this.hiddenButton = XmlConvert.toBoolean(attributeValue);
							return true;
						case 2:
                            FilterColumn.this.showButton = XmlConvert.toBoolean(attributeValue);
							return true;
					}

					return false;
				}
			});

		this.readChildren(reader, new TextElementBase.NodeFilter2() 
			{
				@Override
				public boolean accept(XmlReader2 childReader)
				{
					// Every recognised child overwrites filter, so if several filter children
					// appear only the last one is kept.
					switch (ATTRIBUTES.indexOf(reader.getLocalName()))
					{
						case 3:
                            // Each case wraps the parsed element in a NamedObject under the same
                            // name as the matched child, which keeps the parse and write names
                            // aligned.
                            FilterColumn.this.filter = new NamedObject("filters", new FilterList3(reader));
							break;
						case 4:
                            FilterColumn.this.filter = new NamedObject("top10", new Top10Filter(reader));
							break;
						case 5:
                            FilterColumn.this.filter = new NamedObject("customFilters", new CustomFilters(reader));
							break;
						case 6:
                            FilterColumn.this.filter = new NamedObject("dynamicFilter", new ValueRangeElement(reader));
							break;
						case 7:
                            FilterColumn.this.filter = new NamedObject("colorFilter", new ConditionalFormatColor(reader));
							break;
						case 8:
                            FilterColumn.this.filter = new NamedObject("iconFilter", new CfIconSetRule(reader));
							break;
						case 9:
                            FilterColumn.this.filter = new NamedObject("extLst", new ExtensionList(reader));
							break;
						default:
							return false;
					}
					return true;
				}
			});
	}

	public FilterColumn()
	{
		this.resetDefaults();
	}

	/**
	 * Defaults match the omission rules in writeElement: hiddenButton off, showButton on.
	 */
	private void resetDefaults()
	{
        this.hiddenButton = false;
        this.showButton = true;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);

		writer.writeAttributeUri("colId", XmlConvert.toString(this.colId));

		// Written only when true, so the value is always 1; by the same logic showButton is only
		// ever written as 0.
		if (this.hiddenButton)
		{
			writer.writeAttributeUri("hiddenButton", this.hiddenButton ? "1" : "0");
		}

		if (!this.showButton)
		{
			writer.writeAttributeUri("showButton", this.showButton ? "1" : "0");
		}

		if (this.filter != null)
		{
			// The stored name selects the cast: for example, a filter read from top10 maps to
			// index 4 and is written as a Top10Filter, while a name outside 3 to 9 writes nothing.
			switch (ATTRIBUTES.indexOf(this.filter.getName()))
			{
				case 3:
                    ((FilterList3) this.filter.getValue()).writeElement("ssml", writer, this.filter.getName());
					break;
				case 4:
                    ((Top10Filter) this.filter.getValue()).writeElement("ssml", writer, this.filter.getName());
					break;
				case 5:
                    ((CustomFilters) this.filter.getValue()).writeElement("ssml", writer, this.filter.getName());
					break;
				case 6:
                    ((ValueRangeElement) this.filter.getValue()).writeElement("ssml", writer, this.filter.getName());
					break;
				case 7:
                    ((ConditionalFormatColor) this.filter.getValue()).writeElement("ssml", writer, this.filter.getName());
					break;
				case 8:
                    ((CfIconSetRule) this.filter.getValue()).writeElement("ssml", writer, this.filter.getName());
					break;
				case 9:
                    ((ExtensionList) this.filter.getValue()).writeElement("ssml", writer, this.filter.getName());
					break;
			}
		}

		writer.writeEndElement();
	}
}
