/*
 * Models a table cell with span and merge attributes and at most one each of text body, cell
 * properties and extension list children. The reader constructor sets defaults, reads the four
 * attributes, then the three children, all keyed by position in one NameIndex. writeElement leaves
 * out attributes at their defaults and writes children under the a prefix in a fixed order.
 * Children can also be created in code through the add methods, each of which refuses to replace
 * an existing child.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TableCell3 extends TextElementBase
{
	private int rowSpan;
	private int gridSpan;
	private boolean hMerge;
	private boolean vMerge;
	private TextBody textBody;
	private TableCellProperties tableCellProperties;
	private ExtensionList3 extensionList;

	public TableCell3(XmlReader2 reader)
	{
		resetDefaults();
		readAttributes(reader, new AttributeHandler(){
			@Override
			public boolean handle(String name, String value){
				switch (knownAttributes.indexOf(name))
				{

					case 0:
						rowSpan = XmlConvert.ToInt32(value);
						return true;

					case 1:
						gridSpan = XmlConvert.ToInt32(value);
						return true;

					case 2:
						hMerge = XmlConvert.ToBoolean(value);
						return true;

					case 3:
						vMerge = XmlConvert.ToBoolean(value);
						return true;

					default:
						return false;
				}
			}
		});
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node){
				// Positions 4–6 in knownAttributes are the child names; a repeated child replaces
				// the earlier object.
				switch (knownAttributes.indexOf(reader.getName()))
				{

					case 4:
						textBody = new TextBody(reader);
						return true;

					case 5:
						tableCellProperties = new TableCellProperties(reader);
						return true;

					case 6:
						extensionList = new ExtensionList3(reader);
						return true;

					default:
						return false;
				}
			}
		});
	}

	public TableCell3()
	{
		resetDefaults();
	}
	private void resetDefaults()
	{
		// Spans default to 1 and merges to false; writeElement omits any attribute still at these
		// values.
		rowSpan = 1;
		gridSpan = 1;
		hMerge = false;
		vMerge = false;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{

		writer.writeAttributeValue(prefix, localName, null);
		if (rowSpan != 1)
			writer.writeAttributeUri("rowSpan", XmlConvert.ToString(rowSpan));
		if (gridSpan != 1)
			writer.writeAttributeUri("gridSpan", XmlConvert.ToString(gridSpan));

		// Merge flags are written only when true, so the value written here is always "1".
		if (hMerge)
			writer.writeAttributeUri("hMerge", hMerge ? "1" : "0");
		if (vMerge)
			writer.writeAttributeUri("vMerge", vMerge ? "1" : "0");
		// Children are written in the order txBody, tcPr, extLst, whatever their source order.
		if (textBody != null)
			textBody.writeElement("a", writer, "txBody");
		if (tableCellProperties != null)
			tableCellProperties.writeElement("a", writer, "tcPr");
		if (extensionList != null)
			extensionList.writeElement("a", writer, "extLst");
		writer.endElement();
	}
	public final TextBody addTextBody()
	{
		// Throws instead of replacing a body that was read or added earlier; the new empty body is
		// returned for the caller to fill.
		if (textBody != null)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <txBody> element can be added.");
		textBody = new TextBody();
		return textBody;
	}
	public final TableCellProperties addTableCellProperties()
	{
		if (tableCellProperties != null)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <tcPr> element can be added.");
		tableCellProperties = new TableCellProperties();
		return tableCellProperties;
	}



	public final void setExtensionList(ItemGroup value) {
		// The cast throws ClassCastException for any other ItemGroup type; null is accepted and
		// clears the list so nothing is written for it.
		extensionList = (ExtensionList3)value;
	}
	public final int getRowSpan() {
		return rowSpan;
	}
	public final void setRowSpan(int value) {
		rowSpan = value;
	}
	public final int getGridSpan() {
		return gridSpan;
	}
	public final void setGridSpan(int value) {
		gridSpan = value;
	}
	public final void  setHMerge(boolean value) {
		hMerge = value;
	}
	public final void  setVMerge(boolean value) {
		vMerge = value;
	}
	/**
	 * Returns the stored object itself, so changes made through it appear in the next write.
	 */
	public final TextBody getTextBody() {
		return textBody;
	}
	public final TableCellProperties getTableCellProperties() {
		return tableCellProperties;
	}
	public final ItemGroup getExtensionList() {
		return extensionList;
	}

	/**
	 * Positions 0–3 are attributes and 4–6 child elements; the case numbers in both constructor
	 * switches depend on this order.
	 */
	private static final NameIndex knownAttributes = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex(
			"rowSpan",
			"gridSpan",
			"hMerge",
			"vMerge",
			"txBody",
			"tcPr",
			"extLst"
	);
}
