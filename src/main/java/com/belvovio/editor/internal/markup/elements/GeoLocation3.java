/*
 * Reads a geographic location from the latitude, longitude, entityName and entityType attributes
 * plus an optional address child, and writes the same shape back. Coordinates use NaN to mean
 * absent, so the reading constructor resets fields first and the writer skips any coordinate still
 * NaN. One name table serves both passes: positions 0 to 3 are attributes and position 4 is the
 * address child.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Geographic location with an optional address.
 */
public class GeoLocation3 extends TextElementBase {
	private double latitude;
	private double longitude;
	private String entityName;
	private int entityType;

	private PostalAddress address;

	// Known attributes and child element types
	private static final NameIndex ATTR_NAMES = new NameIndex("latitude", "longitude", "entityName", "entityType",
			"address");

	public GeoLocation3(XmlReader2 reader) {
		resetFields();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTR_NAMES.indexOf(name)) {
				case 0:
					latitude = parseDouble(value);
					return true;

				case 1:
					longitude = parseDouble(value);
					return true;

				case 2:
					entityName = value;
					return true;

				case 3:
					// entityType is kept as an int produced by LocationKind and is turned back
					// into text by formatLocationKind on write.
					entityType = LocationKind.parseLocationKind(value);
					return true;

				default:
					return false;
				}
			}

		});

		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 childReader) {
				switch (ATTR_NAMES.indexOf(reader.getLocalName())) {
				case 4:
					// A second address child replaces the first, so only the last one read is
					// kept.
					address = new PostalAddress(reader);
					return true;

				default:
					return false;
				}
			}
		});
	}

	public GeoLocation3() {
		resetFields();
	}

	/**
	 * Runs before attributes are read, so a missing latitude or longitude stays NaN and is left
	 * out on write, and a missing entityType stays 0.
	 */
	private void resetFields() {
		this.latitude = Double.NaN;
		this.longitude = Double.NaN;
		this.entityType = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
		writer.writeAttributeValue(prefix, elementName, null);

		if (!DoubleUtils.isNaN(latitude))
			writer.writeAttributeUri("latitude", XmlConvert.toString(latitude));
		if (!DoubleUtils.isNaN(longitude))
			writer.writeAttributeUri("longitude", XmlConvert.toString(longitude));
		writer.writeAttributeUri("entityName", entityName);
		writer.writeAttributeUri("entityType", LocationKind.formatLocationKind(entityType));

		if (address != null)
			address.writeElement("cx", writer, "address");

		writer.writeEndElement();
	}
}
