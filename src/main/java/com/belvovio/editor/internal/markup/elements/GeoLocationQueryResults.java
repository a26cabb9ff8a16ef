/*
 * Collects geoLocationQueryResult children into a list and writes them back in the same order. The
 * reading constructor creates the list, then turns each matching child into a
 * GeoLocationContainer. It reads and writes no attributes of its own.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class GeoLocationQueryResults extends TextElementBase {
	private List<GeoLocationContainer> results;

	public GeoLocationQueryResults(XmlReader2 xmlReader) {
		// The list must exist before readChildren runs, because the filter appends to it.
		initResults();
		readChildren(xmlReader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 reader_) {
				switch (attributeNames.indexOf(xmlReader.getLocalName())) {
				case 0: {
					GeoLocationContainer geoLocation = new GeoLocationContainer(xmlReader);
					results.addItem(geoLocation);
					return true;
				}
				default:
					return false;
				}
			}
		});
	}

	public GeoLocationQueryResults() {
		initResults();
	}

	private void initResults() {
		results = new List<GeoLocationContainer>();
	}

	private static final NameIndex attributeNames = new NameIndex("geoLocationQueryResult");

	@Override
	public void writeElement(String namespace, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(namespace, prefix, null);
		Iterator<GeoLocationContainer> iterator = results.iterator();
		try {
			while (iterator.hasNext()) {
				// Children are written under the fixed "cx" prefix key; an empty list yields the
				// element with no children.
				iterator.next().writeElement("cx", writer, "geoLocationQueryResult");
			}
		} finally {
			// The iterator is disposed only if it implements IDisposable, and this runs even if
			// writing a child throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		writer.endElement();
	}
}
