/*
 * Keeps an ordered list of config-item-set entries, filled from an XML reader or through addEntry,
 * and writes each entry back as config:config-item-set inside its own element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class ConfigItemCollection extends TextElementBase {
	private static final NameIndex ELEMENT_NAME = new NameIndex(new String[] { "config-item-set" });
	private List<ConfigItemSet> entries;

	public ConfigItemCollection(final XmlReader2 reader) {
		this.initEntries();
		readChildren(reader, new TextElementBase.NodeFilter2() {

			@Override
			public boolean accept(XmlReader2 current) {
				// Only config-item-set, at index 0, is accepted; any other child makes the filter
				// return false and is not stored.
				switch (ELEMENT_NAME.indexOf(reader.getLocalName())) {
				case 0:
					ConfigItemSet entry = new ConfigItemSet(reader);
					ConfigItemCollection.this.entries.addItem(entry);
					return true;
				default:
					return false;
				}
			}
		});
	}

	public ConfigItemCollection() {
		this.initEntries();
	}

	private void initEntries() {
		this.entries = new List();
	}

	/**
	 * Entries are written in list order with a fixed prefix and name, whatever prefix they were
	 * read with. The iterator is disposed even if an entry throws, and the element is closed
	 * afterwards.
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		Iterator iterator = this.entries.iterator();

		try {
			while (iterator.hasNext()) {
				ConfigItemSet entry = (ConfigItemSet) iterator.next();
				entry.writeElement("config", writer, "config-item-set");
			}
		} finally {
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}

		}

		writer.writeEndElement();
	}

	/**
	 * Appends a new empty entry and returns it for the caller to fill; it is written after all
	 * earlier entries.
	 */
	public final ConfigItemSet addEntry() {
		ConfigItemSet entry = new ConfigItemSet();
		this.entries.addItem(entry);
		return entry;
	}
}
