/*
 * Holds a list of rPr children, each parsed into RunProperties2, and writes them back under the
 * "w" prefix in the order read. The element has no attributes of its own. readChildren accepts
 * only rPr, and every occurrence is kept as a separate NamedObject entry.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class RunPropertiesContainer extends TextElementBase {
	private List<NamedObject> runProperties;

	private static final NameIndex childNames = new NameIndex(
			// Order matters: the switch cases below use these indexes.
			"rPr");

	public RunPropertiesContainer(final XmlReader2 reader) {
		init();

		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				switch (childNames.indexOf(reader.getName())) {
					case 0:
						RunProperties2 rPr = new RunProperties2(reader);
						// Entries are stored under the literal name "rPr", which must match
						// childNames index 0 for writeElement to emit them.
						runProperties.addItem(new NamedObject("rPr", rPr));
						return true;
					default:
						return false;
				}
			}
		});
	}

	public RunPropertiesContainer() {
		init();
	}

	private void init() {
		runProperties = new List<NamedObject>();
	}

	@Override
	public void writeElement(String schema, OoxmlUriWriter writer, String elementName) {
		writer.writeAttributeValue(schema, elementName, null);
		Iterator iterator = runProperties.iterator();
		try {
			while (iterator.hasNext()) {
				NamedObject entry = (NamedObject) iterator.next();
				switch (childNames.indexOf(entry.getName())) {
					case 0:
						((RunProperties2) entry.getValue()).writeElement("w", writer, entry.getName());
						break;
				}
			}
		} finally {
			// The iterator is disposed only when it implements IDisposable. The finally block runs
			// even if a child's write fails.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		writer.endElement();
	}
}
