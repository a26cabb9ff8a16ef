/*
 * Holds a table change-track cell: an optional table:id attribute and one nested
 * change-track-table-cell child. The reader constructor collects the attribute first and then the
 * child. writeElement emits the attribute only when it is set and always writes the child under
 * the "table" prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChangeTrackTableCellElement extends TextElementBase {
	private String tableId;
	private TableCell2 changeInfo;

	public ChangeTrackTableCellElement(XmlReader2 reader) {
		this.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ChangeTrackTableCellElement.attributeNames.indexOf(name)) {
				case 0:
					ChangeTrackTableCellElement.this.tableId = value;
					return true;

				default:
					return false;
				}
			}
		});
		this.readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 current) {
				// The child's local name is looked up in the same table as the attribute names, so
				// index 1 ("change-track-table-cell") selects the child.
				switch (ChangeTrackTableCellElement.attributeNames.indexOf(reader.getLocalName())) {
				case 1:
					ChangeTrackTableCellElement.this.changeInfo = new TableCell2(reader);
					return true;

				default:
					return false;
				}
			}
		});
	}

	/**
	 * Creates an empty child so that writeElement, which writes changeInfo without a null check,
	 * has something to emit.
	 */
	public ChangeTrackTableCellElement() {
		this.changeInfo = new TableCell2();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, (String) null);
		if (this.tableId != null) {
			writer.writeAttributeUri("table:id", this.tableId);
		}

		this.changeInfo.writeElement("table", writer, "change-track-table-cell");
		writer.endElement();
	}

	private static final NameIndex attributeNames = new NameIndex(new String[] { "table:id",
			"change-track-table-cell" });
}
