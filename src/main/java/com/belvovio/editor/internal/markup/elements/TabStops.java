/*
 * Holds an ordered list of "tab-stop" children, each read as a TabLeader, and has no attributes of
 * its own. Both constructors create the empty list before anything can add to it. Writing emits
 * every stored tab stop in the order it was read or added.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class TabStops extends TextElementBase {
	private List<TabLeader> tabStops;
	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex tabStopKeys = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex(
			"tab-stop");

	public TabStops(final com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 reader) {
		initTabStops();
		readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 current) {
				// Only "tab-stop" (index 0) is accepted, and each one is appended in document
				// order. Any other child returns false.
				switch (tabStopKeys.indexOf(reader.getName())) {
				case 0: {
					TabLeader tabStop = new TabLeader(reader);
					tabStops.addItem(tabStop);
					return true;
				}
				default: {
					return false;
				}
				}
			}
		});
	}

	public TabStops() {
		initTabStops();
	}

	private void initTabStops() {
		this.tabStops = new com.belvovio.editor.internal.presentation.Collections.Generic.List<TabLeader>();
	}

	@Override
	public void writeElement(String elementName, OoxmlUriWriter writer, String namespaceUri) {
		writer.writeAttributeValue(elementName, namespaceUri, null);
		// Each tab stop is written as "tab-stop" with prefix "style". The iterator is disposed in
		// finally when it implements IDisposable.
		Iterator iterator = this.tabStops.iterator();
		try {
			while (iterator.hasNext()) {
				((TabLeader) iterator.next()).writeElement("style", writer, "tab-stop");
			}
		} finally {
			if (com.belvovio.editor.internal.c.a.ms.lang.Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		writer.endElement();
	}

	/**
	 * Appends at the end, with no null or duplicate check. The added item is written after all
	 * existing ones.
	 */
	public final void addTabStop(TabLeader item) {
		this.tabStops.addItem(item);
	}
}
