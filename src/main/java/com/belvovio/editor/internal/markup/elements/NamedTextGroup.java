/*
 * Keeps a text:name attribute and an ordered mix of event-listeners elements and text runs, each
 * stored in items as a NamedObject tagged "event-listeners" or "_TEXT". The reading constructor
 * walks the children until the end tag of the starting element and skips any other child elements.
 * writeElement replays the list in the same order, so text and listeners keep their interleaving.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class NamedTextGroup extends TextElementBase {
	private String name;
	/**
	 * Keeps document order; repeated entries are allowed, and an element with no children leaves
	 * the list empty.
	 */
	private List<NamedObject> items;

	/**
	 * Index 0 matches the attribute, index 1 the child element, and index 2 only the tag given to
	 * text entries.
	 */
	private static final NameIndex textGroupNames = new NameIndex("text:name", "event-listeners", "_TEXT");

	public NamedTextGroup(XmlReader2 reader) {
		reset();
		readAttributes(reader, new AttributeHandler() {
			public boolean handle(String attrName, String attrValue) {
				switch (textGroupNames.indexOf(attrName)) {
				case 0:
					name = attrValue;
					return true;
				default:
					return false;
				}
			}
		});

		if (reader.isEmptyElement()) {
			return;
		}

		// After reader.skip() the reader already stands on the next node, so isChild makes the
		// loop test for end of input instead of calling read() again, which would pass over that
		// node.
		boolean isChild = false;
		// The loop stops at the end element carrying this same local name.
		String startName = reader.getLocalName();
		// node types: 1 element, 3 text, 13 whitespace, 14 significant whitespace, 15 end element
		while (((isChild && !reader.isEof()) || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), startName))) {
			isChild = false;
			if (reader.getNodeType() == 1) {
				switch (textGroupNames.indexOf(reader.getLocalName())) {
				case 1:
					EventListeners evnListeners = new EventListeners(reader);
					items.addItem(new NamedObject("event-listeners", evnListeners));
					break;
				default:
					reader.skip();
					isChild = true;
					break;
				}
				continue;
			}
			// Node types other than element, text and whitespace, such as comments, are ignored.
			if (reader.getNodeType() != 3 && reader.getNodeType() != 13
					&& reader.getNodeType() != 14)
				continue;
			String text = reader.readString();
			items.addItem(new NamedObject("_TEXT", text));
		}
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
		writer.writeAttributeValue(prefix, elementName, null);
		if (name != null)
			writer.writeAttributeUri("text:name", name);
		Iterator<NamedObject> iterator = items.iterator();
		try {
			while (iterator.hasNext()) {
				NamedObject item = iterator.next();
				switch (textGroupNames.indexOf(item.getName())) {
				case 1:
					((EventListeners) item.getValue()).writeElement("office", writer, item.getName());
					break;
				case 2:
					String _text = (String) item.getValue();
					writer.writeText(_text);
					break;
				}
			}
		} finally {
			// Runs in finally, so the iterator is disposed even when a write throws.
			if (TypeHelper.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		writer.writeEndElement();
	}

	/**
	 * Initializes a new instance of the [NamedTextGroup] class.
	 */
	public NamedTextGroup() {
		reset();
	}

	private void reset() {
		// Both constructors call reset, so items is never null; the reading constructor returns
		// early with this empty list for an empty element.
		items = new List<NamedObject>();
	}
}
