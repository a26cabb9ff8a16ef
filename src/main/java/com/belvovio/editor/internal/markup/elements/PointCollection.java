/*
 * Wraps a single pt child holding point coordinates. Parsing stores the pt child if present; the
 * no-arg constructor creates an empty one. writeElement emits that child under the a prefix
 * between the opening and closing tags.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PointCollection extends TextElementBase {
	
	private PointCoordinates pointList;
	
	/**
	 * If several pt children appear, each replaces the last, so only the final one is kept; with
	 * none, pointList stays null.
	 */
	public PointCollection(XmlReader2 reader) {
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 elementReader) {
				switch (childNames.indexOf(reader.getName())) {
				case 0:
					PointCollection.this.pointList = new PointCoordinates(reader);
					return true;
				default:
					return false;
				}
			}
		});
	}
	
	/**
	 * Built in code, the collection always starts with a non-null, empty coordinate object.
	 */
	public PointCollection() {
		this.pointList = new PointCoordinates();
	}
	
	@Override
	public void writeElement(String tagName, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(tagName, prefix, null);
		
		this.pointList.writeElement("a", writer, "pt");
		
		writer.writeEndElement();
	}
	
	private static final NameIndex childNames = new NameIndex("pt");
	
	/**
	 * Returns null when this object was read from an element that had no pt child.
	 */
	public final PointCoordinates getPointList() {
		return this.pointList;
	}

}
