package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Style of a table cell part: optional text style (tcTxStyle) and optional cell style (tcStyle).
/// </summary>
public class TableCellStyles extends TextElementBase
{
	private TextCharacterProperties tcTxStyle;
	private CellStyleProperties tcStyle;
	private static final NameIndex names = new NameIndex("tcTxStyle", "tcStyle");

	public TableCellStyles(XmlReader2 reader)
	{
		// When reading, a repeated tcTxStyle or tcStyle silently replaces the earlier one. Only
		// the create methods refuse a second one.
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (names.indexOf(reader.getLocalName()))
				{
					case 0:
						tcTxStyle = new TextCharacterProperties(reader);
						break;
					case 1:
						tcStyle = new CellStyleProperties(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public TableCellStyles()
	{}

	@Override
	public void writeElement(String theNameSpace, OoxmlUriWriter writer, String elementName)
	{
		// tcTxStyle is always written before tcStyle, and missing parts are omitted.
		writer.writeAttributeValue(theNameSpace, elementName, null);
		if (tcTxStyle != null)
			tcTxStyle.writeElement("a", writer, "tcTxStyle");
		if (tcStyle != null)
			tcStyle.writeElement("a", writer, "tcStyle");
		writer.endElement();
	}

	/// <summary>
	/// Creates the text style for a table cell; CT_TextCharacterProperties element
	/// </summary>
	public final TextCharacterProperties createTcTxStyle()
	{
		// This throws whether the existing style was read or created earlier.
		if (tcTxStyle != null)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(
					"Only one <tcTxStyle> element can be added.");

		tcTxStyle = new TextCharacterProperties();
		return tcTxStyle;
	}

	/// <summary>
	/// Creates the style for a table cell; CT_TablecellStyle element
	/// </summary>
	public final CellStyleProperties createTcStyle()
	{
		if (tcStyle != null)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(
					"Only one <tcStyle> element can be added.");

		tcStyle = new CellStyleProperties();
		return tcStyle;
	}

	/// <summary>
	/// Optional element describes the default text style of the text in a particular table cell
	/// </summary>
	public final TextCharacterProperties getTcTxStyle()
	{
		// Returns null when the element had no tcTxStyle and none was created.
		return tcTxStyle;
	}

	/// <summary>
	/// Optional style for a table Cell
	/// </summary>
	public final CellStyleProperties getTcStyle()
	{
		// Returns null when the element had no tcStyle and none was created.
		return tcStyle;
	}
}
