/*
 * Reads a track-changes element into a boolean flag and an ordered list of change children, then
 * writes both back. The reader constructor first resets defaults, then takes the
 * table:track-changes attribute. Each cell-content-change, insertion, deletion or movement child
 * becomes its element object, wrapped in a NamedObject under that name. writeElement replays the
 * list in stored order, using each stored name both to choose the cast and as the child's local
 * name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.core.api.presentation.internal.util.TypeUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class TrackChangesContainer extends TextElementBase {

	private boolean trackChanges;
	/**
	 * Children stay in document order; writeElement looks up the name in each NamedObject to pick
	 * the cast, so that name must be one of the four child names in TRACK_CHANGE_NAMES.
	 */
	private List<NamedObject> changes;

	/**
	 * Index 0 is the attribute and 1-4 are child element names; the case numbers in the reader and
	 * in writeElement both depend on this order.
	 */
	private static final NameIndex TRACK_CHANGE_NAMES = new NameIndex(
			"table:track-changes",

			"cell-content-change",
			"insertion",
			"deletion",
			"movement"
	);

	public TrackChangesContainer(final XmlReader2 reader) {
		// Must run before readChildren so that the changes list exists when the first child is
		// added.
		initDefaults();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (TRACK_CHANGE_NAMES.indexOf(name)) {
				case 0:
					trackChanges = XmlConvert.parseBoolean(value);
					return true;
				}
				return false;
			}
		});
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 nodeReader) {
				switch (TRACK_CHANGE_NAMES.indexOf(reader.getLocalName())) {
				case 1:
					TrackedChange trackedChange = new TrackedChange(reader);
					changes.addItem(new NamedObject("cell-content-change", trackedChange));
					break;
				case 2:
					TableChangeInfo tableChangeInfo = new TableChangeInfo(reader);
					changes.addItem(new NamedObject("insertion", tableChangeInfo));
					break;
				case 3:
					TrackedTableChange trackedTableChange = new TrackedTableChange(reader);
					changes.addItem(new NamedObject("deletion", trackedTableChange));
					break;
				case 4:
					TableChangeElement tableChangeElement = new TableChangeElement(reader);
					changes.addItem(new NamedObject("movement", tableChangeElement));
					break;
				default:
					// Any other child name reports false, so nothing is stored for it and it will
					// not be written.
					return false;
				}

				return true;
			}
		});
	}

	public TrackChangesContainer() {
		initDefaults();
	}

	private void initDefaults() {
		trackChanges = false;
		changes = new List<NamedObject>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);

		// Only a true flag is written, so the value here is always "true"; the default false is
		// left out.
		if (trackChanges) {
			writer.writeAttributeUri("table:track-changes", trackChanges ? "true" : "false");
		}

		Iterator<NamedObject> iterator = changes.iterator();
		try {
			while (iterator.hasNext()) {
				NamedObject change = iterator.next();
				switch (TRACK_CHANGE_NAMES.indexOf(change.getName())) {
				case 1:
					TrackedChange trackedChange = (TrackedChange) change.getValue();
					// Children go out under the fixed table prefix, whatever prefix the caller
					// passed for this element.
					trackedChange.writeElement("table", writer, change.getName());
					break;
				case 2:
					TableChangeInfo tableChangeInfo = (TableChangeInfo) change.getValue();
					tableChangeInfo.writeElement("table", writer, change.getName());
					break;
				case 3:
					TrackedTableChange trackedTableChange = (TrackedTableChange) change.getValue();
					trackedTableChange.writeElement("table", writer, change.getName());
					break;
				case 4:
					TableChangeElement tableChangeElement = (TableChangeElement) change.getValue();
					tableChangeElement.writeElement("table", writer, change.getName());
					break;
				}
			}
		} finally {
			// Runs even if a child's write throws, disposing the iterator when it implements
			// IDisposable.
			if (TypeUtils.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}
}
