/*
 * Models an element with xlink:href, xlink:type and xlink:actuate attributes. Defaults are applied
 * first, and attributes read from XML overwrite them. On write, href is always emitted, while type
 * and actuate are emitted only when they differ from their defaults, so a round trip drops
 * attributes that only restated those defaults.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class HyperlinkProperties extends TextElementBase {
	
	private String href;
	private int type;
	private int actuate;
	/**
	 * Computed once from "simple", so parsing an explicit "simple" type gives this value and is
	 * omitted on write.
	 */
	public static final int defaultType = PropertyTypeLookup.parse("simple");
	
	/**
	 * Attributes come from the start tag only; skipElement afterwards moves the reader past any
	 * content so the parent continues after this element.
	 */
	public HyperlinkProperties(XmlReader2 reader) {
		resetDefaults();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				case 0:
					HyperlinkProperties.this.href = value;
					return true;
				case 1:
					HyperlinkProperties.this.type = PropertyTypeLookup.parse(value);
					return true;
				case 2:
					HyperlinkProperties.this.actuate = ActionEventType.parseValue(value);
					return true;
				default:
					return false;
				}
			}
		});
		skipElement(reader);
	}
	
	private void resetDefaults() {
		// type starts at the "simple" value and actuate at 0, the two values writeElement treats
		// as not needing output.
		this.type = defaultType;
		this.actuate = 0;
	}
	
	public HyperlinkProperties() {
		resetDefaults();
	}
	
	@Override
	public void writeElement(String tagName, OoxmlUriWriter writer, String prefix) {
		writer.writeAttributeValue(tagName, prefix, null);
		
		writer.writeAttributeUri("xlink:href", this.href);
		
		// For example, xlink:type="simple" parses to defaultType and is not written back, while
		// any other parsed type is turned back into a name.
		if (this.type != defaultType) {
			writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(this.type));
		}
		
		if (this.actuate != 0) {
			writer.writeAttributeUri("xlink:actuate", ActionEventType.formatValue(this.actuate));
		}
		
		writer.writeEndElement();
	}
	
	private static final NameIndex attributeNames = new NameIndex("xlink:href", "xlink:type", "xlink:actuate");

}
