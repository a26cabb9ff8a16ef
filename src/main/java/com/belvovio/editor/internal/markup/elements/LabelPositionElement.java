/*
 * Wraps a single val attribute that holds a label position code from LabelPositionLookup. The code
 * defaults to the one for "nextTo" and is written only when it differs from that default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class LabelPositionElement extends TextElementBase {

	private int value;

	public final static int defaultValue = LabelPositionLookup.parse("nextTo");

	public LabelPositionElement(XmlReader2 reader) {
		// Sets the default before reading, so an element without val keeps defaultValue.
		initDefaults();
		readAttributes(reader, new AttributeHandler() {

			@Override
			public boolean handle(String attrName, String attrValue) {
				switch (attributeNames.indexOf(attrName)) {
				case 0: {
					// Only position 0, "val", is handled; any other attribute returns false.
					value = LabelPositionLookup.parse(attrValue);
					return true;
				}
				default:
					return false;
				}
			}

		});
		skipElement(reader);
	}

	public LabelPositionElement() {
		initDefaults();
	}

	private void initDefaults() {
		this.value = defaultValue;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		// Leaving out a value equal to the default means an element read without val is written
		// back without val.
		if (this.value != defaultValue)
			writer.writeAttributeUri("val", LabelPositionLookup.toName(this.value));
		writer.endElement();
	}

	public final int getValue() {
		return this.value;
	}

	public final void setValue(int value) {
		this.value = value;
	}

	private final static NameIndex attributeNames = new NameIndex("val");
}
