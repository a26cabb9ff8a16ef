package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * This element specifies the coordinates of the rectangle
 */
public class RectangleElement extends TextElementBase {
	// Fields
	private double left;
	private double top;
	private double right;
	private double bottom;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[] { "l", "t", "r", "b" });

	public RectangleElement(XmlReader2 reader) {
		// Set defaults
		initDefaults();
		// Read attributes
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0: // l
					left = XmlConvert.parseDouble(value) / 12700.0;
					break;
				case 1: // t
					top = XmlConvert.parseDouble(value) / 12700.0;
					break;
				case 2: // r
					right = XmlConvert.parseDouble(value) / 12700.0;
					break;
				case 3: // b
					bottom = XmlConvert.parseDouble(value) / 12700.0;
					break;
				default:
					return false;
				}
				return true;
			}
		});
		skipElement(reader);
	}

	public RectangleElement() {
		initDefaults();
	}

	private void initDefaults() {
		this.left = Double.NaN;
		this.top = Double.NaN;
		this.right = Double.NaN;
		this.bottom = Double.NaN;
	}

	/**
	 * Writes the elements and attributes belong to this element
	 * 
	 * @param prefix the namespace prefix in the current context
	 * @param writer the writer that is used to write the merged document
	 * @param name the element name provided to be processed
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		writer.writeAttributeValue(prefix, name, null);
		// The scaled value is rounded before formatting. A stored 1.5 is written as 19050, and any
		// fraction left by the read-side division is dropped.
		writer.writeAttributeUri("l", XmlConvert.toString(TypeHelper.toLong(Double.valueOf(MathHelper.round(this.left * 12700.0)), 14)));
		writer.writeAttributeUri("t", XmlConvert.toString(TypeHelper.toLong(Double.valueOf(MathHelper.round(this.top * 12700.0)), 14)));
		writer.writeAttributeUri("r", XmlConvert.toString(TypeHelper.toLong(Double.valueOf(MathHelper.round(this.right * 12700.0)), 14)));
		writer.writeAttributeUri("b", XmlConvert.toString(TypeHelper.toLong(Double.valueOf(MathHelper.round(this.bottom * 12700.0)), 14)));
		writer.writeEndElement();
	}
}
