package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * A database range with a cell range address attribute and an optional filter child.
 */
public class DatabaseRange extends TextElementBase
{
	private String cellRangeAddress;
	private TableFilterElement filter;
	/**
	 * Position 0 is the attribute and position 1 is the child element.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:cell-range-address", "filter");

	/**
	 * Initializes a new instance of the {@link DatabaseRange}.
	 * @param reader The reader.
	 */
	public DatabaseRange(XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String prefix, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(prefix))
				{
					case 0: 
					{
						cellRangeAddress = value;
						return true;
					}
					default:
						break;
				}
				return false;
			}
		});
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 1:
					{
						// Only a filter child is kept, and a repeated one replaces the earlier.
						// Other children return false.
						filter = new TableFilterElement(reader);
						return true;
					}
					default:
						break;
				}
				return false;
			}
		});
	}
	
	/**
	 * Both fields stay null here.
	 */
	public DatabaseRange()
	{
	}
	
	/**
	 * Writes the element using the specified OOXML writer.
	 * @param prefix The prefix.
	 * @param writer The writer.
	 * @param tagName The tag name.
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String tagName)
	{
		writer.writeAttributeValue(prefix, tagName, null);
		// The address is written even when null. Only the reading constructor sets it.
		writer.writeAttributeUri("table:cell-range-address", cellRangeAddress);
		if (filter != null)
		{
			filter.writeElement("table", writer, "filter");
		}
		writer.endElement();
	}
}
