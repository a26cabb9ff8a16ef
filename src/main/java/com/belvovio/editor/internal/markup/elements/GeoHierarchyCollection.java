/*
 * Keeps an ordered list of geoHierarchyEntity children. The reading constructor appends each such
 * child in document order and rejects other elements. writeElement replays the list in that order,
 * each entry under the cx prefix, between the opening and closing tags.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class GeoHierarchyCollection extends TextElementBase {
	
	private List<EntityReference2> entries;
	
	/**
	 * resetDefaults must run before readChildren, because the callback appends to the list and
	 * would otherwise find it missing.
	 */
	public GeoHierarchyCollection(XmlReader2 reader) {
		resetDefaults();
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 elementReader) {
				// Only the single name in elementName matches case 0; every other child returns
				// false.
				switch (elementName.indexOf(reader.getName())) {
				case 0:
					EntityReference2 item = new EntityReference2(reader);
					GeoHierarchyCollection.this.entries.addItem(item);
					return true;
				default:
					return false;
				}
			}
		});
	}
	
	private void resetDefaults() {
		this.entries = new List<EntityReference2>();
	}
	
	public GeoHierarchyCollection() {
		resetDefaults();
	}
	
	/**
	 * An empty list produces just the opening and closing tags; entries are written in insertion
	 * order.
	 */
	@Override
	public void writeElement(String tagName, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(tagName, prefix, null);
		
		{
			Iterator<EntityReference2> iterator$ = this.entries.iterator();
			try {
				while (iterator$.hasNext()) {
					EntityReference2 item = iterator$.next();
					item.writeElement("cx", writer, "geoHierarchyEntity");
				}
			}
			finally {
				// Disposal runs in finally so a disposable iterator is released even if writing an
				// entry fails.
				if (TypeHelper.isDisposableIterator(iterator$, IDisposable.class)) {
					IDisposable d = (IDisposable) iterator$;
					d.dispose();
				}
			}
		}
		
		writer.writeEndElement();
	}
	
	private static final NameIndex elementName = new NameIndex("geoHierarchyEntity");

}
