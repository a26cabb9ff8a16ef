/*
 * Models a table reference element with five attributes and mixed content. Child
 * connection-resource elements and text nodes are kept in one ordered list of NamedObject entries,
 * so writeElement replays them in the order they were read. The names "connection-resource" and
 * "_TEXT" sit in the same table as the attribute names, and both reading and writing dispatch on
 * their table positions.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class TextTable extends TextElementBase
{
	private String tableName;
	private int tableType;
	private String databaseName;
	private String dataStyleName;
	private String columnName;
	/**
	 * Each entry is either named "connection-resource" and holds a HyperlinkElement6, or named
	 * "_TEXT" and holds a String.
	 */
	private List<NamedObject> entries;
	/**
	 * Indices 0 to 4 are attribute names, 5 is the child element name and 6 is the text tag, so
	 * reordering the names breaks both reading and writing.
	 */
	private static final NameIndex attributeNames;

	public TextTable(final XmlReader2 reader) {
		this.resetDefaults();
		this.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(final String attrName, final String value) {
				switch (TextTable.attributeNames.indexOf(attrName)) {
					case 0: {
						TextTable.this.tableName = value;
						return true;
					}
					case 1: {
						// QueryCommandType gives the code; 0 is the default and is not written
						// back.
						TextTable.this.tableType = QueryCommandType.fromName(value);
						return true;
					}
					case 2: {
						TextTable.this.databaseName = value;
						return true;
					}
					case 3: {
						TextTable.this.dataStyleName = value;
						return true;
					}
					case 4: {
						TextTable.this.columnName = value;
						return true;
					}
						default: {
							return false;
						}
				}
			}
		});
		// An empty element has no content, so entries stays empty.
		if (reader.isEmptyElement()) {
			return;
		}
		// The start element's name is kept so that only its own closing node of type 15 ends the
		// loop.
		final String localName = reader.getLocalName();
		// set when the reader was already advanced by skip()
		boolean isEmpty = false;
		while ((!isEmpty && !reader.isEof()) || reader.read()) {
			if (reader.getNodeType() == 15 && StringHelper.areEqual(reader.getLocalName(), localName)) {
				break;
			}
			isEmpty = false;
			if (reader.getNodeType() == 1) {
				switch (TextTable.attributeNames.indexOf(reader.getLocalName())) {
					case 5: {
						final HyperlinkElement6 element = new HyperlinkElement6(reader);
						// The entry is named after the child element, so writeElement can find
						// index 5 again.
						this.entries.addItem(new NamedObject("connection-resource", element));
						continue;
					}
					default: {
						// Other child elements are skipped and not stored.
						reader.skip();
						isEmpty = true;
						continue;
					}
				}
			}
			else {
				// Only node types 3, 13 and 14 become "_TEXT" entries; any other non-element node
				// is dropped.
				if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
					continue;
				}
				final String value2 = reader.getValue();
				this.entries.addItem(new NamedObject("_TEXT", value2));
			}
		}
	}

	public TextTable() {
		this.resetDefaults();
	}

	private void resetDefaults() {
		this.tableType = 0;
		// The list is created here so both constructors start with an empty, non-null list.
		this.entries = new List<NamedObject>();
	}

	@Override
	public void writeElement(final String preferredPrefix, final OoxmlUriWriter writer, final String localName) {
		writer.writeAttributeValue(preferredPrefix, localName, null);
		// table-name and column-name are written every time, whether or not they were set; the
		// other attributes are written only when set.
		writer.writeAttributeUri("text:table-name", this.tableName);
		if (this.tableType != 0) {
			writer.writeAttributeUri("text:table-type", QueryCommandType.toName(this.tableType));
		}
		if (this.databaseName != null) {
			writer.writeAttributeUri("text:database-name", this.databaseName);
		}
		if (this.dataStyleName != null) {
			writer.writeAttributeUri("style:data-style-name", this.dataStyleName);
		}
		writer.writeAttributeUri("text:column-name", this.columnName);
		final Iterator<NamedObject> enumerator = this.entries.iterator();
		try {
			while (enumerator.hasNext()) {
				final NamedObject entry = enumerator.next();
				// Entries are dispatched by the table index of their name: 5 writes the element
				// with the "form" prefix, and 6 writes the raw string.
				switch (TextTable.attributeNames.indexOf(entry.getName())) {
					case 5: {
						((HyperlinkElement6)entry.getValue()).writeElement("form", writer, entry.getName());
						continue;
					}
					case 6: {
						writer.writeString((String)entry.getValue());
						continue;
					}
				}
			}
		}
		finally {
			// The iterator is disposed in the finally block, even when writing throws, if it
			// implements IDisposable.
			if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
				((IDisposable)enumerator).dispose();
			}
		}
		writer.writeEndElement();
	}

	static {
		attributeNames = new NameIndex(new String[] { "text:table-name", "text:table-type", "text:database-name", "style:data-style-name", "text:column-name", "connection-resource", "_TEXT" });
	}
}
