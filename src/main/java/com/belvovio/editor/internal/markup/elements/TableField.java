/*
 * Holds an element with a numeric table:field-number and a string table:function attribute. It is
 * read from an XmlReader2, whose remaining content goes to skipElement, and is written back with
 * both attributes every time.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TableField extends TextElementBase {
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		// No presence check is made: a field number never read stays 0 and is written as 0, and an
		// unread function stays null.
		writer.writeAttributeUri("table:field-number", XmlConvert.toXmlString(this.fieldNumber));
		writer.writeAttributeUri("table:function", this.function);
		writer.writeEndElement();
	}

	public TableField(XmlReader2 reader) {
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (TableField.attributeNames.indexOf(name)) {
					case 0 /*table:field-number*/:
						TableField.this.fieldNumber = TextElementBase.parseUnsignedLong(value);
						return true;
					case 1 /*table:function*/:
						TableField.this.function = value;
						return true;
					default:
						return false;
				}
			}
		});

		this.skipElement(reader);
	}

	public TableField() {
	}

	private long fieldNumber;

	private String function;

	/**
	 * Case numbers in the handler are positions in this table, so reordering names changes which
	 * field each attribute fills.
	 */
	private static final NameIndex attributeNames = new NameIndex("table:field-number", "table:function");
}
