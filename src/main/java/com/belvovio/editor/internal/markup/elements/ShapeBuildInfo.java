/*
 * Reads a shape's build settings: the spid, grpId and uiExpand attributes and at most one build
 * child, either bldAsOne or bldSub. The chosen child is kept in a NamedObject whose name records
 * which of the two it is. writeElement looks that name up in the same table to cast the value back
 * and writes it with the p prefix. Table positions 0 to 2 are attributes, and 3 and 4 are
 * children.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Build properties of a shape.
 */
public class ShapeBuildInfo extends TextElementBase {
	private String shapeId;
	private long groupId;
	private boolean uiExpand;
	private NamedObject buildElement;

	// Known attributes and child element types
	private static final NameIndex ATTR_NAMES = new NameIndex("spid", "grpId", "uiExpand", "bldAsOne", "bldSub");

	public ShapeBuildInfo(XmlReader2 reader) {
		// uiExpand starts false in both constructors, so a missing attribute reads as false.
		resetUiExpand();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTR_NAMES.indexOf(name)) {
				case 0:
					shapeId = value;
					return true;

				case 1:
					groupId = parseUnsignedLong(value);
					return true;

				case 2:
					uiExpand = XmlConvert.toBoolean(value);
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
				case 3:
					// A later bldAsOne or bldSub replaces any build child read earlier.
					buildElement = new NamedObject("bldAsOne", new SimpleElement7(reader));
					break;

				case 4:
					buildElement = new NamedObject("bldSub", new ChartBuildInfo(reader));
					break;

				default:
					return false;
				}

				return true;
			}
		});
	}

	public ShapeBuildInfo() {
		resetUiExpand();
	}

	private void resetUiExpand() {
		this.uiExpand = false;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {

		writer.writeAttributeValue(prefix, elementName, null);

		writer.writeAttributeUri("spid", shapeId);
		writer.writeAttributeUri("grpId", XmlConvert.toString(groupId));

		// uiExpand is emitted only when true, so the default false leaves the attribute out.
		if (uiExpand)
			writer.writeAttributeUri("uiExpand", uiExpand ? "1" : "0");

		if (buildElement != null) {
			// The stored name has to be bldAsOne or bldSub, and any other name writes no child.
			switch (ATTR_NAMES.indexOf(buildElement.getName())) {
			case 3:
				((SimpleElement7) buildElement.getValue()).writeElement("p", writer, buildElement.getName());
				break;

			case 4:
				((ChartBuildInfo) buildElement.getValue()).writeElement("p", writer, buildElement.getName());
				break;

			}
		}

		writer.writeEndElement();
	}

	/**
	 * Gets shape ID.
	 */
	public final String getShapeId() {
		return shapeId;
	}
}
