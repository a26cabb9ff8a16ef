/*
 * Holds a named cell range: a name, a range address, an optional base cell address and a usable-as
 * value, all read from attributes while the content is skipped. writeElement always writes the
 * name and range address. It writes the base address only when present and usable-as only when it
 * is not none.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

public class TableRange2 extends TextElementBase {
	private String tableName;
	private String cellRangeAddress;
	private String baseCellAddress;
	private String usableAs;
	private static final NameIndex attributeNames = new NameIndex("table:name", "table:cell-range-address",
			"table:base-cell-address", "table:range-usable-as");

	public TableRange2(XmlReader2 reader) {
		initDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String attributeName, String attributeValue) {
				switch (attributeNames.indexOf(attributeName)) {
				case 0:
					tableName = attributeValue;
					return true;
				case 1:
					cellRangeAddress = attributeValue;
					return true;
				case 2:
					baseCellAddress = attributeValue;
					return true;
				case 3:
					usableAs = attributeValue;
					return true;
				default:
					return false;
				}
			}
		});
		skipElement(reader);
	}

	public TableRange2() {
		initDefaults();
	}

	private void initDefaults() {
		// none is the default, and writeElement leaves out any value equal to it. So an explicit
		// none on input disappears on output, the same as an absent attribute.
		usableAs = "none";
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String element_sealed) {
		writer.writeAttributeValue(prefix, element_sealed, null);

		writer.writeAttributeUri("table:name", tableName);
		writer.writeAttributeUri("table:cell-range-address", cellRangeAddress);
		if (baseCellAddress != null) {
			writer.writeAttributeUri("table:base-cell-address", baseCellAddress);
		}

		if (!"none".equals(usableAs)) {
			writer.writeAttributeUri("table:range-usable-as", usableAs);
		}

		writer.writeEndElement();
	}
}
