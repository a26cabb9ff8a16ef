/*
 * Reads and writes an element carrying two table layout attributes. The reading constructor resets
 * the mode, converts table:layout-mode through TableLayoutModes and table:add-empty-lines through
 * XmlConvert.toBoolean, and ignores other attributes. It then skips the rest of the element.
 * writeElement always emits both attributes, so a value missing from the input is written out with
 * its default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Table layout properties (table:layout-mode and table:add-empty-lines attributes).
 */
public class TableLayoutProperties extends TextElementBase {
	private int layoutMode;
	private boolean addEmptyLines;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
			new String[] { "table:layout-mode", "table:add-empty-lines" });

	/*
	 * Constructs the instance whle parsing the XML data.
	 */
	public TableLayoutProperties(final XmlReader2 reader) {
		reset();
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
					case 0:
						layoutMode = TableLayoutModes.parseLayoutMode(value);
						return true;
					case 1:
						addEmptyLines = XmlConvert.toBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});
		// Any content inside the element is skipped rather than parsed; only the two attributes
		// are kept.
		skipElement(reader);
	}

	/*
	 * Constructs an empty instance.
	 */
	public TableLayoutProperties() {
		reset();
	}

	private void reset() {
		this.layoutMode = 0;
	}

	/*
	 * Writes the element into a given XML stream.
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);
		writer.writeAttributeUri("table:layout-mode", TableLayoutModes.formatLayoutMode(layoutMode));
		// Written as the words true or false; with no input, layoutMode is 0 from reset and
		// addEmptyLines is false by Java default.
		writer.writeAttributeUri("table:add-empty-lines", addEmptyLines ? "true" : "false");
		writer.writeEndElement();
	}
}
