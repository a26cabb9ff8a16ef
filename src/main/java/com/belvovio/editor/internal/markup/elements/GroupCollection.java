/*
 * The reading constructor creates the list before readChildren, so that its filter can append one
 * GradientStop per matching child. addGroup appends empty stops after those. writeElement emits
 * every stop under the "a" prefix key, between the opening call and endElement.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * Ordered list of GradientStop children, read from "gs" elements and written back as "gs" elements.
 */
public class GroupCollection extends TextElementBase {
	private List<GradientStop> groups;

	public GroupCollection(XmlReader2 xmlReader) {
		initGroups();
		readChildren(xmlReader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 reader_) {
				switch (attributeNames.indexOf(xmlReader.getLocalName())) {
				case 0: {
					GradientStop group = new GradientStop(xmlReader);
					groups.addItem(group);
					return true;
				}
				default:
					return false;
				}
			}
		});
	}

	public GroupCollection() {
		initGroups();
	}

	private void initGroups() {
		groups = new List<GradientStop>();
	}

	private static final NameIndex attributeNames = new NameIndex("gs");

	@Override
	public void writeElement(String namespace, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(namespace, prefix, null);
		Iterator<GradientStop> iterator = groups.iterator();
		try {
			while (iterator.hasNext()) {
				iterator.next().writeElement("a", writer, "gs");
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		writer.endElement();
	}

	/**
	 * Creates a stop with the no-argument constructor and appends it, so it is written after every
	 * stop already present. The caller fills in the returned object.
	 */
	public final GradientStop addGroup() {
		GradientStop group = new GradientStop();
		groups.addItem(group);
		return group;
	}

	/**
	 * @return the groups
	 */
	public final GradientStop[] getGroups() {
		// Returns the stops in list order; an empty collection gives an empty array.
		return groups.toArray(new GradientStop[0]);
	}
}
