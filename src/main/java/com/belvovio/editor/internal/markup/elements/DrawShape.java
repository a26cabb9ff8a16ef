/*
 * Holds one drawing shape element: geometry, position, style and anchoring attributes, plus a
 * title, a description, event listeners, glue points and paragraph or list children. The reading
 * constructor fills fields from attributes and child elements. Both kinds of name are matched by
 * their position in the single attributeNames table. writeElement emits the fields back and skips
 * any field still at its unset marker from initDefaults. Children keep their parse order in one
 * list, and each entry's stored name tells writeElement which type to cast it to.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class DrawShape extends TextElementBase {

	private String radius;
	private String centerX;
	private String centerY;
	/**
	 * Geometry code from GeometryType; when it equals defaultKind, writeElement leaves draw:kind
	 * out.
	 */
	private int kind;
	/**
	 * NaN marks an angle that was never set, and writeElement tests for NaN before writing the
	 * angle.
	 */
	private double startAngle;
	private double endAngle;
	private String x;
	private String y;
	private String width;
	private String height;
	/**
	 * Holds an unsigned 32-bit value in a long, with 4294967295 meaning unset.
	 */
	private long zIndex;
	private String id;
	private String layer;
	private String styleName;
	private String classNames;
	private String presentationStyleName;
	private String presentationClassNames;
	private String transform;
	private String name;
	private String endCellAddress;
	private String endX;
	private String endY;
	/**
	 * Tri-state byte: -1 means unset, 1 is written as "true" and any other value as "false".
	 */
	private byte tableBackground;
	/**
	 * 0 means no anchor type, and the attribute is then left out of the output.
	 */
	private int anchorType;
	private long anchorPageNumber;
	private String textStyleName;
	private String captionId;
	private String title;
	private String description;

	private EventListeners eventListeners;
	/**
	 * Glue points in read order, each written back as a draw:glue-point element.
	 */
	private List<DrawFrameElement> gluePoints;
	/**
	 * Paragraph and list children in document order, each tagged with its element name ("p" or
	 * "list") so writeElement can find its type again.
	 */
	private List<NamedObject> children;

	/**
	 * Parsed once from "full"; a kind equal to this value counts as the default and is never
	 * written.
	 */
	public final static int defaultKind = GeometryType.parse("full");

	public DrawShape(XmlReader2 reader) {
		// Sets the unset markers and creates the empty lists before parsing, so parsed attributes
		// overwrite the markers and glue points and children have lists to be appended to.
		this.initDefaults();
		readAttributes(reader, new AttributeHandler() {

			@Override
			public boolean handle(String attrName, String attrValue) {
				// The attribute name's position in attributeNames picks the field; positions 0 to
				// 26 are attributes, and any other name returns false to report it as not handled.
				switch (attributeNames.indexOf(attrName)) {
				case 0: {
					radius = attrValue;
					return true;
				}
				case 1: {
					centerX = attrValue;
					return true;
				}
				case 2: {
					centerY = attrValue;
					return true;
				}
				case 3: {
					kind = GeometryType.parse(attrValue);
					return true;
				}
				case 4: {
					startAngle = parseDouble(attrValue);
					return true;
				}
				case 5: {
					endAngle = parseDouble(attrValue);
					return true;
				}
				case 6: {
					x = attrValue;
					return true;
				}
				case 7: {
					y = attrValue;
					return true;
				}
				case 8: {
					width = attrValue;
					return true;
				}
				case 9: {
					height = attrValue;
					return true;
				}
				case 10: {
					// Stored as unsigned, so it is compared against the 4294967295 unset marker
					// set in initDefaults.
					zIndex = parseUnsignedLong(attrValue);
					return true;
				}
				case 11: {
					id = attrValue;
					return true;
				}
				case 12: {
					layer = attrValue;
					return true;
				}
				case 13: {
					styleName = attrValue;
					return true;
				}
				case 14: {
					classNames = attrValue;
					return true;
				}
				case 15: {
					presentationStyleName = attrValue;
					return true;
				}
				case 16: {
					presentationClassNames = attrValue;
					return true;
				}
				case 17: {
					transform = attrValue;
					return true;
				}
				case 18: {
					name = attrValue;
					return true;
				}
				case 19: {
					endCellAddress = attrValue;
					return true;
				}
				case 20: {
					endX = attrValue;
					return true;
				}
				case 21: {
					endY = attrValue;
					return true;
				}
				case 22: {
					tableBackground = parseBoolean(attrValue);
					return true;
				}
				case 23: {
					anchorType = AnchorTypes.parse(attrValue);
					return true;
				}
				case 24: {
					anchorPageNumber = parseUnsignedLong(attrValue);
					return true;
				}
				case 25: {
					textStyleName = attrValue;
					return true;
				}
				case 26: {
					captionId = attrValue;
					return true;
				}
				default:
					return false;
				}
			}

		});

		readChildren(reader, new NodeFilter2() {

			@Override
			public boolean accept(XmlReader2 child) {
				// Child local names share the attributeNames table, where positions 27 to 32 are
				// element names; for example "title" maps to 27 and "p" to 31.
				switch (attributeNames.indexOf(reader.getLocalName())) {
				case 27: {
					// Takes the text readString returns. For a non-empty element it keeps reading
					// and appending each readString result until the end element, so the title
					// becomes one concatenated string.
					title = reader.readString();
					if (reader.isEmptyElement()) {
					} else {
						// node type 15 is the end element
						while (reader.getNodeType() != 15) {
							reader.read();
							title = StringHelper.concat(title, reader.readString());
						}
					}
					break;
				}
				case 28: {
					description = reader.readString();
					if (reader.isEmptyElement()) {
					} else {
						while (reader.getNodeType() != 15) {
							reader.read();
							description = StringHelper.concat(description, reader.readString());
						}
					}
					break;
				}
				case 29: {
					eventListeners = new EventListeners(reader);
					break;
				}
				case 30: {
					DrawFrameElement gluePoint = new DrawFrameElement(reader);
					gluePoints.addItem(gluePoint);
					break;
				}
				case 31: {
					Paragraph2 paragraph = new Paragraph2(reader);
					// The "p" tag is the key writeElement looks up in attributeNames to cast the
					// value back to Paragraph2.
					children.addItem(new NamedObject("p", paragraph));
					break;
				}
				case 32: {
					ListStyle listStyle = new ListStyle(reader);
					children.addItem(new NamedObject("list", listStyle));
					break;
				}
				default:
					// Any other child returns false to report it as not handled.
					return false;
				}
				return true;
			}

		});
	}

	public DrawShape() {
		initDefaults();
	}

	/**
	 * Unset markers: NaN for the angles, 4294967295 for the unsigned fields, -1 for
	 * tableBackground and 0 for anchorType. Each is checked in writeElement to decide whether the
	 * attribute is emitted.
	 */
	private void initDefaults() {
		this.kind = defaultKind;
		this.startAngle = Double.NaN;
		this.endAngle = Double.NaN;
		// 4294967295 marks an unset unsigned value
		this.zIndex = 4294967295L;
		this.tableBackground = -1;
		this.anchorType = 0;
		this.anchorPageNumber = 4294967295L;
		this.gluePoints = new List<>();
		this.children = new List<>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		// Opens the element, which endElement at the end closes; every attribute write comes
		// before the first child element.
		writer.writeAttributeValue(prefix, localName, null);
		if (this.radius != null)
			writer.writeAttributeUri("svg:r", this.radius);
		if (this.centerX != null)
			writer.writeAttributeUri("svg:cx", this.centerX);
		if (this.centerY != null)
			writer.writeAttributeUri("svg:cy", this.centerY);
		if (this.kind != defaultKind)
			writer.writeAttributeUri("draw:kind", GeometryType.format(this.kind));
		if (!DoubleUtils.isNaN(this.startAngle))
			writer.writeAttributeUri("draw:start-angle", XmlConvert.toXmlString(this.startAngle));
		if (!DoubleUtils.isNaN(this.endAngle))
			writer.writeAttributeUri("draw:end-angle", XmlConvert.toXmlString(this.endAngle));
		if (this.x != null)
			writer.writeAttributeUri("svg:x", this.x);
		if (this.y != null)
			writer.writeAttributeUri("svg:y", this.y);
		if (this.width != null)
			writer.writeAttributeUri("svg:width", this.width);
		if (this.height != null)
			writer.writeAttributeUri("svg:height", this.height);
		// Masks to the low 32 bits before comparing, so only the marker is skipped; a zIndex of 3
		// is written as "3".
		if ((this.zIndex & 0xffffffffL) != 4294967295L)
			writer.writeAttributeUri("draw:z-index",
					XmlConvert.toXmlString(this.zIndex));
		if (this.id != null)
			writer.writeAttributeUri("draw:id", this.id);
		if (this.layer != null)
			writer.writeAttributeUri("draw:layer", this.layer);
		if (this.styleName != null)
			writer.writeAttributeUri("draw:style-name", this.styleName);
		if (this.classNames != null)
			writer.writeAttributeUri("draw:class-names", this.classNames);
		if (this.presentationStyleName != null)
			writer.writeAttributeUri("presentation:style-name", this.presentationStyleName);
		if (this.presentationClassNames != null)
			writer.writeAttributeUri("presentation:class-names", this.presentationClassNames);
		if (this.transform != null)
			writer.writeAttributeUri("draw:transform", this.transform);
		if (this.name != null)
			writer.writeAttributeUri("draw:name", this.name);
		if (this.endCellAddress != null)
			writer.writeAttributeUri("table:end-cell-address", this.endCellAddress);
		if (this.endX != null)
			writer.writeAttributeUri("table:end-x", this.endX);
		if (this.endY != null)
			writer.writeAttributeUri("table:end-y", this.endY);
		if (this.tableBackground != -1)
			writer.writeAttributeUri("table:table-background", this.tableBackground == 1 ? "true" : "false");
		if (this.anchorType != 0)
			writer.writeAttributeUri("text:anchor-type", AnchorTypes.toName(this.anchorType));
		if ((this.anchorPageNumber & 0xffffffffL) != 4294967295L)
			writer.writeAttributeUri("text:anchor-page-number",
					XmlConvert.toXmlString(this.anchorPageNumber));
		if (this.textStyleName != null)
			writer.writeAttributeUri("draw:text-style-name", this.textStyleName);
		if (this.captionId != null)
			writer.writeAttributeUri("draw:caption-id", this.captionId);
		// Title and description go out as svg:title and svg:desc child elements, after all
		// attributes and before event listeners, glue points and text children.
		if (this.title != null)
			writeTextElement("svg", writer, "title", this.title, false);
		if (this.description != null)
			writeTextElement("svg", writer, "desc", this.description, false);

		if (this.eventListeners != null)
			this.eventListeners.writeElement("office", writer, "event-listeners");

		// Each iterator is disposed in a finally block when TypeHelper reports it disposable, so
		// disposal happens even if a write throws.
		Iterator<DrawFrameElement> gluePointIterator = this.gluePoints.iterator();
		try {
			while (gluePointIterator.hasNext()) {
				DrawFrameElement frame = gluePointIterator.next();
				frame.writeElement("draw", writer, "glue-point");
			}
		} finally {
			if (TypeHelper.isDisposableIterator(gluePointIterator, IDisposable.class))
				((IDisposable) gluePointIterator).dispose();
		}

		Iterator<NamedObject> childIterator = children.iterator();
		try {
			while (childIterator.hasNext()) {
				NamedObject entry = childIterator.next();
				// Looks the stored name up in attributeNames, where "p" is 31 and "list" is 32; an
				// entry with any other name has no case and produces no output.
				switch (attributeNames.indexOf(entry.getName())) {
				case 31: {
					Paragraph2 paragraph = (Paragraph2) entry.getValue();
					paragraph.writeElement("text", writer, entry.getName());
					break;
				}
				case 32: {
					ListStyle listStyle = (ListStyle) entry.getValue();
					listStyle.writeElement("text", writer, entry.getName());
					break;
				}
				}
			}
		} finally {
			if (TypeHelper.isDisposableIterator(childIterator, IDisposable.class))
				((IDisposable) childIterator).dispose();
		}

		writer.endElement();
	}

	public final String getX() {
		return this.x;
	}

	public final String getY() {
		return this.y;
	}

	public final String getWidth() {
		return this.width;
	}

	public final String getHeight() {
		return this.height;
	}

	public final String getId() {
		return this.id;
	}

	public final String getLayer() {
		return this.layer;
	}

	public final String getStyleName() {
		return this.styleName;
	}

	public final String getPresentationStyleName() {
		return this.presentationStyleName;
	}

	public final String getTransform() {
		return this.transform;
	}

	public final String getTextStyleName() {
		return this.textStyleName;
	}

	/**
	 * Returns the live list, so entries a caller adds are written by writeElement if they are
	 * named "p" or "list".
	 */
	public final List<NamedObject> getChildren() {
		return this.children;
	}

	/**
	 * Positions 0 to 26 are attribute names and 27 to 32 are child element names; the case numbers
	 * in the constructor and writeElement depend on this order, so inserting an entry shifts them.
	 */
	private final static NameIndex attributeNames = new NameIndex("svg:r", "svg:cx", "svg:cy", "draw:kind",
			"draw:start-angle", "draw:end-angle", "svg:x", "svg:y", "svg:width", "svg:height", "draw:z-index",
			"draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name",
			"presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x",
			"table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number",
			"draw:text-style-name", "draw:caption-id", "title", "desc", "event-listeners", "glue-point", "p", "list");
}
