/*
 * Holds an ordered list of rgbColor children. The reader constructor appends each rgbColor child
 * in document order, and writeElement writes them back in the same order under the "ssml" prefix.
 * An empty list produces an empty element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class RgbColorListElement extends TextElementBase {
	private List<RgbColor2> items;

	public RgbColorListElement(XmlReader2 reader) {
		// The list is created before the children are read so that the callback can append to it.
		// Both constructors create it, and it is assigned nowhere else, so items is never null.
		this.initItems();
		this.readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 current) {
				switch (RgbColorListElement.childNames.indexOf(reader.getLocalName())) {
				case 0:
					RgbColor2 item = new RgbColor2(reader);
					RgbColorListElement.this.items.addItem(item);
					return true;

				default:
					return false;
				}
			}
		});
	}

	public RgbColorListElement() {
		this.initItems();
	}

	private void initItems() {
		this.items = new List<>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, (String) null);
		Iterator iterator = this.items.iterator();

		try {
			while (iterator.hasNext()) {
				RgbColor2 item = (RgbColor2) iterator.next();
				item.writeElement("ssml", writer, "rgbColor");
			}
		} finally {
			// The iterator is disposed in the finally block, whether the loop ends normally or by
			// an exception, but only when it implements IDisposable.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}

		}

		writer.endElement();
	}

	private static final NameIndex childNames = new NameIndex(new String[] { "rgbColor" });
}
