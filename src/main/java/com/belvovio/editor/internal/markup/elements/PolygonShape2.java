/*
 * Reads and writes a polygon shape element made only of attributes. The reading constructor stores
 * the five known attributes as strings or a boolean, then skips the element's content, so any
 * children are dropped. writeElement emits the attributes again under their original names.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class PolygonShape2 extends TextElementBase {

	/**
	 * Stays at Java's default of false when the attribute is absent, since this class has no
	 * initDefaults.
	 */
	private boolean recreateOnEdit;
	
	private String width;
	
	private String height;
	
	private String viewBox;
	
	private String points;
	
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
			"draw:recreate-on-edit",
			"svg:width",
			"svg:height",
			"svg:viewBox",
			"draw:points"
	); 
	
	public PolygonShape2(XmlReader2 reader) {
		this.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch(ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					PolygonShape2.this.recreateOnEdit = XmlConvert.toBoolean(value);
					return true;
				case 1:
					PolygonShape2.this.width = value;
					return true;
				case 2:
					PolygonShape2.this.height = value;
					return true;
				case 3:
					PolygonShape2.this.viewBox = value;
					return true;
				case 4:
					PolygonShape2.this.points = value;
					return true;
				default:
					return false;
				}
			}
		});
		
		this.skipElement(reader);
	}

	public PolygonShape2() {
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);

		// recreate-on-edit is always written, so a missing input attribute comes back as "false".
		writer.writeAttributeUri("draw:recreate-on-edit", this.recreateOnEdit ? "true" : "false");
		if(this.width != null) {
			writer.writeAttributeUri("svg:width", this.width);				
		}
		if(this.height != null) {
			writer.writeAttributeUri("svg:height", this.height);				
		}

		// viewBox and points are written without a null check, unlike width and height.
		writer.writeAttributeUri("svg:viewBox", this.viewBox);				
		writer.writeAttributeUri("draw:points", this.points);				
		
		writer.writeEndElement();
	}
}
