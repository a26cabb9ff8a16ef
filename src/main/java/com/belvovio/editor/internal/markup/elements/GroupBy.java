/*
 * Holds a field number attribute and an ordered list of subtotal-field children, reads them from
 * XML and writes them back. Both constructors create the empty list first, so the child handler
 * has a list to append to. Writing emits the field number, then every subtotal in list order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class GroupBy extends TextElementBase {
	private long fieldNumber;

	private List<TableField> subtotals;
	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex attributeNames;

	public GroupBy(final XmlReader2 reader) {
		initSubtotals();
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				case 0: {
					// If the attribute is absent, fieldNumber stays 0.
					fieldNumber = TextElementBase.parseUnsignedLong(value);
					return true;
				}
				default: {
					return false;
				}
				}
			}
		});

		readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 current) {
				// Only "subtotal-field" (index 1) is accepted as a child. Each one is appended in
				// document order.
				switch (attributeNames.indexOf(reader.getName())) {
				case 1: {
					TableField subtotal = new TableField(reader);
					subtotals.addItem(subtotal);
					return true;
				}
				default: {
					return false;
				}
				}
			}
		});
	}

	public GroupBy() {
		initSubtotals();
	}

	static {
		// Index 0 is the attribute name and index 1 is the child element name, matching the cases
		// above.
		attributeNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex(new String[] {
				"table:group-by-field-number", "subtotal-field" });
	}

	private void initSubtotals() {
		this.subtotals = new com.belvovio.editor.internal.presentation.Collections.Generic.List<TableField>();
	}

	@Override
	public void writeElement(String elementName, OoxmlUriWriter writer, String namespaceUri) {
		writer.writeAttributeValue(elementName, namespaceUri, null);
		// The field number is always written, even when it was never read or set, in which case it
		// is 0.
		writer.writeAttributeUri("table:group-by-field-number",
				com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.toString(this.fieldNumber));
		// Each subtotal is written with prefix "table". The finally block disposes the iterator
		// when it implements IDisposable.
		Iterator iterator = this.subtotals.iterator();
		try {
			while (iterator.hasNext()) {
				((TableField) iterator.next()).writeElement("table", writer, "subtotal-field");
			}
		} finally {
			if (com.belvovio.editor.internal.c.a.ms.lang.Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		writer.endElement();
	}
}
