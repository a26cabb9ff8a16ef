/*
 * Holds an optional count attribute and an ordered list of xf children parsed as CellFormat2. The
 * data is read from an XML reader or built by callers through createItem and setCount.
 * writeElement writes count only when it is set, then each item under prefix ssml with local name
 * xf, and then closes the element. count is written as stored; it is not derived from the number
 * of items.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class ThemeFileWriter extends TextElementBase {
	private long count;
	private List<CellFormat2> items;
	/**
	 * Position 0 is the count attribute and position 1 is the xf child; each callback handles only
	 * its own position.
	 */
	private static final NameIndex COUNT_ATTRS =  new NameIndex("count", "xf");
	
	public ThemeFileWriter(XmlReader2 reader){
		init();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (COUNT_ATTRS.indexOf(name)) {
				case 0: {
					count = parseUnsignedLong(value);
					return true;
				}
				default: {
					return false;
				}
				}
			}
		});
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(final XmlReader2 node) {
				switch (COUNT_ATTRS.indexOf(reader.getLocalName())) {
				case 1: {
					CellFormat2 item = new CellFormat2(reader);
					items.addItem(item);
					return true;
				}
				default: {
					return false;
				}
				}
			}
		});
	}
	
	public ThemeFileWriter(){
		super();
		init();
	}
	
	private void init(){
		// 4294967295 marks count as unset. writeElement omits it until the parsed attribute or
		// setCount stores a value whose low 32 bits differ.
		this.count = 4294967295L;
		this.items = new com.belvovio.editor.internal.presentation.Collections.Generic.List();
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		if ((this.count & 4294967295L) != 4294967295L) {
			writer.writeAttributeUri("count", XmlConvert.toString(this.count));
		}
		Iterator<CellFormat2> iterator = this.items.iterator();
		try {
			while (iterator.hasNext()) {
				((CellFormat2) iterator.next()).writeElement("ssml", writer, "xf");
			}
		} finally {
			// Disposes the iterator when it implements IDisposable, even if writing an item
			// throws.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		writer.endElement();
	}
	
	/**
	 * Appends a new empty CellFormat2 and returns it for the caller to fill. count is not updated
	 * here, so callers must set it separately with setCount.
	 */
	public final CellFormat2 createItem() {
		CellFormat2 item = new CellFormat2();
		this.items.addItem(item);
		return item;
	}
	
	public final void setCount(final long value) {
		this.count = value;
	}
	
}
