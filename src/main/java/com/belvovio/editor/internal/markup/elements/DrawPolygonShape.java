/*
 * Models a polygon drawing shape that is read from an XmlReader2 and written back through an
 * OoxmlUriWriter. The reading constructor first calls resetFields, then stores recognised
 * attributes by their position in the shared ATTRIBUTES table, then builds child objects for
 * title, desc, event listeners, glue points, paragraphs and lists. writeElement reverses this: it
 * opens the element, emits attributes in table order while skipping fields still at their unset
 * markers, writes children in a fixed order and closes the element. The markers set by resetFields
 * and the checks in writeElement must agree, or unset fields would be written out.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * Polygon drawing shape: reads its attributes and child elements from XML and writes them back
 * out. Attributes not set in the input keep their unset markers and are left out on write.
 */
public class DrawPolygonShape extends TextElementBase {

    /**
     * Kept as the raw attribute text; the coordinate list is never parsed into numbers here.
     */
    private String points;
    private String x;
    private String y;
    private String width;
    private String height;
    private String viewBox;
    /**
     * Stays 4294967295 unless draw:z-index is read, which is how writeElement tells it is absent.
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
     * Tri-state byte filled by parseBoolean: -1 is unset, 1 is true.
     */
    private byte tableBackground;
    /**
     * 0 means no anchor type, so writeElement leaves text:anchor-type out.
     */
    private int anchorType;
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String desc;
    /**
     * Null unless an event-listeners child was read; writeElement checks for null before writing
     * it.
     */
    private EventListeners eventListeners;
    /**
     * Glue points in document order, written back in that same order under the "draw" prefix.
     */
    private List<DrawFrameElement> gluePoints;
    private List<NamedObject> paragraphs;

    /**
     * One table for both attributes (indexes 0–22) and child element local names (23–28). The
     * switch cases below and in writeElement use these positions, so reordering or inserting names
     * breaks both.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex(
            "draw:points",
            "svg:x",
            "svg:y",
            "svg:width",
            "svg:height",
            "svg:viewBox",
            "draw:z-index",
            "draw:id",
            "draw:layer",
            "draw:style-name",
            "draw:class-names",
            "presentation:style-name",
            "presentation:class-names",
            "draw:transform",
            "draw:name",
            "table:end-cell-address",
            "table:end-x",
            "table:end-y",
            "table:table-background",
            "text:anchor-type",
            "text:anchor-page-number",
            "draw:text-style-name",
            "draw:caption-id",
            "title",
            "desc",
            "event-listeners",
            "glue-point",
            "p",
            "list"
    );

    public DrawPolygonShape(final XmlReader2 reader) {
        resetFields();

        // Attributes are consumed before any child is read, so every field is set by the time
        // readChildren runs.
        readAttributes(reader, new AttributeHandler() {


            @Override
            public boolean handle(String attributeName, String attributeValue) {
                // Returning false tells readAttributes this attribute was not consumed here.
                switch (ATTRIBUTES.indexOf(attributeName)) {
                    case 0:
                        points = attributeValue;
                        return true;
                    case 1:
                        x = attributeValue;
                        return true;
                    case 2:
                        y = attributeValue;
                        return true;
                    case 3:
                        width = attributeValue;
                        return true;
                    case 4:
                        height = attributeValue;
                        return true;
                    case 5:
                        viewBox = attributeValue;
                        return true;
                    case 6:
                        // Unsigned 32-bit values are held in a long so the unset marker 4294967295
                        // cannot collide with a real value.
                        zIndex = DrawPolygonShape.parseUnsignedLong(attributeValue);
                        return true;
                    case 7:
                        id = attributeValue;
                        return true;
                    case 8:
                        layer = attributeValue;
                        return true;
                    case 9:
                        styleName = attributeValue;
                        return true;
                    case 10:
                        classNames = attributeValue;
                        return true;
                    case 11:
                        presentationStyleName = attributeValue;
                        return true;
                    case 12:
                        presentationClassNames = attributeValue;
                        return true;
                    case 13:
                        transform = attributeValue;
                        return true;
                    case 14:
                        name = attributeValue;
                        return true;
                    case 15:
                        endCellAddress = attributeValue;
                        return true;
                    case 16:
                        endX = attributeValue;
                        return true;
                    case 17:
                        endY = attributeValue;
                        return true;
                    case 18:
                        // Stored as a tri-state byte, so writeElement later writes "true" only
                        // when this holds 1.
                        tableBackground = DrawPolygonShape.parseBoolean(attributeValue);
                        return true;
                    case 19:
                        // A value that AnchorTypes.parse maps to 0 is indistinguishable from unset
                        // and is dropped on write.
                        anchorType = AnchorTypes.parse(attributeValue);
                        return true;
                    case 20:
                        // Shares the 4294967295 marker with zIndex, so a page number of 4294967295
                        // is read but never written back.
                        anchorPageNumber = DrawPolygonShape.parseUnsignedLong(attributeValue);
                        return true;
                    case 21:
                        textStyleName = attributeValue;
                        return true;
                    case 22:
                        captionId = attributeValue;
                        return true;
                }
                // Covers any name at index 23 or beyond, as well as names not in the table.
                return false;
            }
        });

        // Children are matched by local name only, so title and desc are recognised under any
        // prefix.
        readChildren(reader, new NodeFilter2() {


            @Override
            public boolean accept(XmlReader2 childReader) {
                // The lookup uses the same table as attributes, so only indexes 23 to 28 select a
                // child handler here.
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 23:
                        // Accumulates text across reads until node type 15 (end element). An empty
                        // <title/> keeps only the first readString result.
                        title = reader.readString();

                        // An empty element has no end tag, so without this guard the loop would
                        // keep reading into the nodes after it.
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                title = StringHelper.concat(title, reader.readString());
                            }
                        }

                        break;

                    // Built exactly like title: the first readString result, extended by each
                    // later read until the end element.
                    case 24:
                        desc = reader.readString();

                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                desc = StringHelper.concat(desc, reader.readString());
                            }
                        }

                        break;

                    case 25:
                        // A second event-listeners child replaces the first, because only one
                        // reference is kept.
                        eventListeners = new EventListeners(reader);
                        break;

                    case 26:
                        // Each glue-point child becomes a new DrawFrameElement appended to
                        // gluePoints, so duplicates are all kept.
                        DrawFrameElement drawFrame = new DrawFrameElement(reader);
                        gluePoints.addItem(drawFrame);
                        break;

                    // Paragraphs and lists share one list, tagged "p" or "list", so their mixed
                    // document order is kept on write.
                    case 27:
                        // The Paragraph2 constructor reads the paragraph from the reader's current
                        // position.
                        Paragraph2 paragraph = new Paragraph2(reader);
                        paragraphs.addItem(new NamedObject("p", paragraph));
                        break;

                    case 28:
                        ListStyle3 list = new ListStyle3(reader);
                        paragraphs.addItem(new NamedObject("list", list));
                        break;

                    default:
                        // An unmatched child returns false so readChildren can handle it; every
                        // matched case falls through to return true.
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Produces an instance with every string null, every marker set and both lists empty, so
     * almost all attributes are omitted on write.
     */
    public DrawPolygonShape() {
        resetFields();
    }

    /**
     * Restores every unset marker. Both constructors run this before reading, so a field absent
     * from the input is recognisable on write.
     */
    private void resetFields() {
        // 0xFFFFFFFF marks an unset unsigned value
        zIndex = (long) (4294967295l);
        // Tri-state flag: -1 unset, 1 true, anything else written as "false".
        tableBackground = (byte) ((byte) -1);
        // Matches the 0 test in writeElement that omits text:anchor-type.
        anchorType = 0;
        anchorPageNumber = (long) (4294967295l);
        // Fresh lists per instance; the child reader and writeElement assume these are never null.
        gluePoints = new List<DrawFrameElement>();
        paragraphs = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Opens the element, which writeEndElement closes. All attributes must be written before
        // any child element.
        writer.writeAttributeValue(prefix, name, null);

        writer.writeAttributeUri("draw:points", points);
        // Each optional string attribute is written only when it was read or set, so a null field
        // adds nothing to the output.
        if (x != null)
            writer.writeAttributeUri("svg:x", x);
        if (y != null)
            writer.writeAttributeUri("svg:y", y);
        if (width != null)
            writer.writeAttributeUri("svg:width", width);
        if (height != null)
            writer.writeAttributeUri("svg:height", height);
        writer.writeAttributeUri("svg:viewBox", viewBox);
        // Compares only the low 32 bits with the marker. For example, zIndex 3 is written as "3",
        // while 4294967295 is omitted.
        if ((zIndex & 0xffffffffL) != 4294967295l) {
            // Reached only when the low 32 bits differ from the marker; for example, a zIndex of 7
            // is written as "7".
            String value = XmlConvert.formatLong(zIndex);
            writer.writeAttributeUri("draw:z-index", value);
        }
        if (id != null)
            writer.writeAttributeUri("draw:id", id);
        if (layer != null)
            writer.writeAttributeUri("draw:layer", layer);
        if (styleName != null)
            writer.writeAttributeUri("draw:style-name", styleName);
        if (classNames != null)
            writer.writeAttributeUri("draw:class-names", classNames);
        if (presentationStyleName != null)
            writer.writeAttributeUri("presentation:style-name", presentationStyleName);
        if (presentationClassNames != null)
            writer.writeAttributeUri("presentation:class-names", presentationClassNames);
        if (transform != null)
            writer.writeAttributeUri("draw:transform", transform);
        // The name parameter shadows the field, so this.name is needed here; a bare name would
        // test the element's tag name instead.
        if (this.name != null)
            writer.writeAttributeUri("draw:name", this.name);
        if (endCellAddress != null)
            writer.writeAttributeUri("table:end-cell-address", endCellAddress);
        if (endX != null)
            writer.writeAttributeUri("table:end-x", endX);
        if (endY != null)
            writer.writeAttributeUri("table:end-y", endY);
        if (tableBackground != (byte) -1) {
            // For example, a value of 0 read from "false" writes "false", and 1 writes "true".
            String value = tableBackground == 1 ? "true" : "false";
            writer.writeAttributeUri("table:table-background", value);
        }
        // Zero marks an unset anchor type; any other value is turned back into its name by
        // AnchorTypes.toName.
        if (anchorType != 0) {
            String value = AnchorTypes.toName(anchorType);
            writer.writeAttributeUri("text:anchor-type", value);
        }
        // Uses the same low-32-bit test as zIndex; for example, a page number of 2 is written as
        // "2".
        if ((anchorPageNumber & 0xffffffffL) != 4294967295l) {
            String value = XmlConvert.formatLong(anchorPageNumber);
            writer.writeAttributeUri("text:anchor-page-number", value);
        }
        if (textStyleName != null)
            writer.writeAttributeUri("draw:text-style-name", textStyleName);
        if (captionId != null)
            writer.writeAttributeUri("draw:caption-id", captionId);

        // Written under the "svg" prefix whatever prefix the input used.
        if (title != null)
            writeTextElement("svg", writer, "title", title, false);
        if (desc != null)
            writeTextElement("svg", writer, "desc", desc, false);

        // Written after title and desc and before glue points, whatever order the children had
        // when read.
        if (eventListeners != null) {
            eventListeners.writeElement("office", writer, "event-listeners");
        }

        // The finally block disposes the iterator if it is IDisposable, even when writing a glue
        // point throws.
        Iterator<DrawFrameElement> gluePointIterator = gluePoints.iterator();
        // Glue points are written before all paragraph and list entries, whatever their order
        // relative to them in the input.
        try {
            while (gluePointIterator.hasNext()) {
                DrawFrameElement drawFrame = gluePointIterator.next();
                drawFrame.writeElement("draw", writer, "glue-point");
            }
        } finally {
            if (TypeHelper.isInstanceOf(gluePointIterator, IDisposable.class)) {
                ((IDisposable) gluePointIterator).dispose();
            }
        }

        // Walks the combined paragraph and list entries in the order they were read, so their
        // interleaving is kept.
        Iterator<NamedObject> paragraphIterator = paragraphs.iterator();
        try {
            while (paragraphIterator.hasNext()) {
                NamedObject entry = paragraphIterator.next();
                // Dispatches on the stored tag. An entry named neither "p" nor "list" matches no
                // case and is not written.
                switch (DrawPolygonShape.ATTRIBUTES.indexOf(entry.getName())) {
                    // Indexes 27 and 28 are the positions of "p" and "list" in ATTRIBUTES,
                    // matching the tags given to entries when they were read.
                    case 27:
                        Paragraph2 paragraph = (Paragraph2) entry.getValue();
                        // The stored tag is passed as the element name, so a "p" entry is written
                        // as p under the "text" prefix.
                        paragraph.writeElement("text", writer, entry.getName());
                        break;
                    case 28:
                        ListStyle3 list = (ListStyle3) entry.getValue();
                        // A "list" entry is written as list under the "text" prefix, at the same
                        // position it held among paragraphs.
                        list.writeElement("text", writer, entry.getName());
                        break;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(paragraphIterator, IDisposable.class)) {
                ((IDisposable) paragraphIterator).dispose();
            }
        }

        // Must come after every child, since it closes the element opened at the start of this
        // method.
        writer.writeEndElement();
    }

    /**
     * Returns the draw:points text as read, or null when the attribute was absent.
     */
    public final String getPoints() {
        return points;
    }

    public final String getX() {
        return x;
    }

    public final String getY() {
        return y;
    }

    public final String getWidth() {
        return width;
    }

    public final String getHeight() {
        return height;
    }

    public final String getViewBox() {
        return viewBox;
    }

    /**
     * Returns null unless draw:id was present in the input.
     */
    public final String getId() {
        return id;
    }

    public final String getLayer() {
        return layer;
    }

    public final String getStyleName() {
        return styleName;
    }

    public final String getPresentationStyleName() {
        return presentationStyleName;
    }

    public final String getTransform() {
        return transform;
    }
}
