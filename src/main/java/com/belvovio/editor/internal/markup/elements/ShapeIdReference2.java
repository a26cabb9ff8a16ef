/*
 * Holds a single spid shape identifier. It is read from the spid attribute, and the rest of the
 * element is skipped. On write it always uses the com tag in the DrawingML compatibility
 * namespace, whatever tagName the caller passes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeIdReference2 extends TextElementBase {
	
	private String shapeId;
	
	/**
	 * Only spid is kept; other attributes are rejected, and skipElement then moves the reader past
	 * the element.
	 */
	public ShapeIdReference2(XmlReader2 reader) {
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				case 0:
					ShapeIdReference2.this.shapeId = value;
					return true;
				default:
					return false;
				}
			}
		});
		skipElement(reader);
	}
	
	/**
	 * tagName is ignored: the element name and namespace are fixed here, and the caller supplies
	 * only the prefix.
	 */
	@Override
	public void writeElement(String tagName, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue("com", prefix, "http://schemas.openxmlformats.org/drawingml/2006/compatibility");
		
		writer.writeAttributeUri("spid", this.shapeId);
		
		writer.writeEndElement();
	}
	
	/**
	 * Leaves shapeId null until setShapeId is called.
	 */
	public ShapeIdReference2() {
	}
	
	private static final NameIndex attributeNames = new NameIndex("spid");
	
	public final String getShapeId() {
		return this.shapeId;
	}
	
	public final void setShapeId(String value) {
		this.shapeId = value;
	}

}
