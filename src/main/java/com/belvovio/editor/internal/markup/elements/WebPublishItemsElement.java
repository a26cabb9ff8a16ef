package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Holds an optional count attribute and an ordered list of webPublishItem children.
 */
public class WebPublishItemsElement extends TextElementBase {
	// Fields
	private long count;
	private List<WebPublishItem> webPublishItems;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("count", "webPublishItem");

	public WebPublishItemsElement(XmlReader2 reader) {
		initDefaults();
		// Read the attributes in the current element
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0: // count
					count = parseUnsignedLong(value);
					break;
				default:
					return false;
				}
				return true;
			}
		});
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 1: // webPublishItem
					WebPublishItem item = new WebPublishItem(reader);
					// Add this webPublishItem to WebPublishItems' collection of webPublishItem
					webPublishItems.addItem(item);
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}

	public WebPublishItemsElement() {
		initDefaults();
	}

	private void initDefaults() {
		// 0xffffffff marks count as unset; an element without a count attribute keeps this value
		// and writes none.
		this.count = 0xffffffffL;
		this.webPublishItems = new List<WebPublishItem>();
	}

	/**
	 * Writes the elements and attributes belong to this element
	 * 
	 * @param prefix
	 *            the namespace prefix in the current context
	 * @param writer
	 *            the writer that is used to write the merged document
	 * @param name
	 *            the element name provided to be processed
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);
		// Only the low 32 bits are compared. A count of 0x1ffffffff is therefore also treated as
		// unset and not written.
		if ((this.count & 0xffffffffL) != 0xffffffffL) {
			writer.writeAttributeUri("count", XmlConvert.formatUnsignedLong(this.count));
		}
		Iterator<WebPublishItem> iterator = this.webPublishItems.iterator();
		try {
			while (iterator.hasNext()) {
				iterator.next().writeElement("ssml", writer, "webPublishItem");
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}
}
