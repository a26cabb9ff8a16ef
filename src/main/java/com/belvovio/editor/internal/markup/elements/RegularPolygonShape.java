package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Regular polygon shape element (draw:regular-polygon). It keeps most attributes as the raw strings
 * read and writes back only those that were set.
 */
public class RegularPolygonShape extends TextElementBase {

    /**
     * {@code 1} for true, {@code 0} for false, {@code -1} while unset.
     */
    private byte concave;

    /**
     * {@code 4294967295} while unset.
     */
    private long corners;

    private String sharpness;

    private String x;

    private String y;

    private String width;

    private String height;

    /**
     * {@code 4294967295} while unset.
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
     * {@code 1} for true, {@code 0} for false, {@code -1} while unset.
     */
    private byte tableBackground;

    /**
     * {@code 0} while unset.
     */
    private int anchorType;

    /**
     * {@code 4294967295} while unset.
     */
    private long anchorPageNumber;

    private String textStyleName;

    private String captionId;

    private String title;

    private String desc;

    private EventListeners eventListeners;

    private List<DrawFrameElement> gluePoints;

    /** Child {@code <p>} and {@code <list>} elements in document order. */
    private List<NamedObject> children;

    /**
     * One table serves both attributes and child elements. Indexes 0 to 23 are attribute names and
     * 24 to 29 are child local names. The case numbers in the constructor and writeElement depend
     * on this order, so inserting or moving a name shifts every later case.
     */
    private static final NameIndex attributeIndex = new NameIndex(
        "draw:concave",
        "draw:corners",
        "draw:sharpness",
        "svg:x",
        "svg:y",
        "svg:width",
        "svg:height",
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

    public RegularPolygonShape(XmlReader2 reader) {
        // Must run before reading, so that parsed attributes overwrite the sentinels and not the
        // other way round. It also makes sure the glue-point and child lists exist before any
        // child is added.
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeIndex.indexOf(name)) {
                    case 0:
                        concave = parseBoolean(value);
                        return true;
                    case 1:
                        corners = parseUnsignedLong(value);
                        return true;
                    case 2:
                        sharpness = value;
                        return true;
                    case 3:
                        x = value;
                        return true;
                    case 4:
                        y = value;
                        return true;
                    case 5:
                        width = value;
                        return true;
                    case 6:
                        height = value;
                        return true;
                    case 7:
                        // 4294967295 is also the unset sentinel, so an explicit z-index of that
                        // value reads back as unset and is not written.
                        zIndex = parseUnsignedLong(value);
                        return true;
                    case 8:
                        id = value;
                        return true;
                    case 9:
                        layer = value;
                        return true;
                    case 10:
                        styleName = value;
                        return true;
                    case 11:
                        classNames = value;
                        return true;
                    case 12:
                        presentationStyleName = value;
                        return true;
                    case 13:
                        presentationClassNames = value;
                        return true;
                    case 14:
                        transform = value;
                        return true;
                    case 15:
                        RegularPolygonShape.this.name = value;
                        return true;
                    case 16:
                        endCellAddress = value;
                        return true;
                    case 17:
                        endX = value;
                        return true;
                    case 18:
                        endY = value;
                        return true;
                    case 19:
                        // Stored as a byte. writeElement writes "true" only for 1, and "false" for
                        // any other value except -1.
                        tableBackground = parseBoolean(value);
                        return true;
                    case 20:
                        anchorType = AnchorTypes.parse(value);
                        return true;
                    case 21:
                        anchorPageNumber = parseUnsignedLong(value);
                        return true;
                    case 22:
                        textStyleName = value;
                        return true;
                    case 23:
                        captionId = value;
                        return true;
                    default:
                        // Unknown attributes, including the child names at indexes 24 to 29, are
                        // reported as not handled and left to readAttributes.
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Children are matched on local name alone, so the prefix is not checked. A title,
                // desc, p or list element lands in the same case whatever its namespace.
                switch (attributeIndex.indexOf(reader.getLocalName())) {
                    case 24:
                        // This is an assignment, not an append, so a second title element replaces
                        // the first. The same holds for desc.
                        title = reader.readElementString();
                        if (reader.isEmptyElement()) {
                            // do nothing
                        } else {
                            // concatenate the text until the end node (node type 15)
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                title = StringHelper.concat(title, reader.readElementString());
                            }
                        }
                        break;
                    case 25:
                        desc = reader.readElementString();
                        if (reader.isEmptyElement()) {
                            // do nothing
                        } else {
                            // concatenate the text until the end node (node type 15)
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                desc = StringHelper.concat(desc, reader.readElementString());
                            }
                        }
                        break;
                    case 26:
                        // A repeated event-listeners element replaces the earlier one. Glue
                        // points, by contrast, are all kept in document order.
                        eventListeners = new EventListeners(reader);
                        break;
                    case 27:
                        DrawFrameElement drawFrame = new DrawFrameElement(reader);
                        gluePoints.addItem(drawFrame);
                        break;
                    case 28:
                        Paragraph2 paragraph = new Paragraph2(reader);
                        // Paragraphs and lists share one list, so their interleaving in the source
                        // is kept when they are written back.
                        children.addItem(new NamedObject("p", paragraph));
                        break;
                    case 29:
                        ListStyle3 list = new ListStyle3(reader);
                        children.addItem(new NamedObject("list", list));
                        break;
                    default:
                        // Unrecognized children are reported as not handled and left to
                        // readChildren.
                        return false;
                }
                return true;
            }
        });
    }

    public RegularPolygonShape() {
        initDefaults();
    }

    /**
     * Sets the sentinels that writeElement tests: 4294967295 for corners, z-index and anchor page
     * number, -1 for concave and table background, 0 for anchor type. An attribute equal to its
     * sentinel is left out on write.
     */
    private void initDefaults() {
        this.concave = -1;
        this.corners = 4294967295L;
        this.zIndex = 4294967295L;
        this.tableBackground = -1;
        this.anchorType = 0;
        this.anchorPageNumber = 4294967295L;
        this.gluePoints = new List<>();
        this.children = new List<>();
    }

    @Override
    public void writeElement(String uri, OoxmlUriWriter writer, String localName) {
        // Opens the element. Attributes are written first and child elements after, in a fixed
        // order: title, desc, event listeners, glue points, then the p and list children.
        writer.writeAttributeValue(uri, localName, null);

        if (this.concave != -1) {
            writer.writeAttributeUri("draw:concave", this.concave == 1 ? "true" : "false");
        }
        if ((this.corners & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("draw:corners", XmlConvert.toString(this.corners));
        }
        if (this.sharpness != null) {
            writer.writeAttributeUri("draw:sharpness", this.sharpness);
        }
        if (this.x != null) {
            writer.writeAttributeUri("svg:x", this.x);
        }
        if (this.y != null) {
            writer.writeAttributeUri("svg:y", this.y);
        }
        if (this.width != null) {
            writer.writeAttributeUri("svg:width", this.width);
        }
        if (this.height != null) {
            writer.writeAttributeUri("svg:height", this.height);
        }
        // Only the low 32 bits are compared, so any value whose low 32 bits are all ones counts as
        // unset. For example, 8589934591 & 0xffffffffL is 4294967295, so that z-index is not
        // written. The anchor page number below follows the same rule.
        if ((this.zIndex & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("draw:z-index", XmlConvert.toString(this.zIndex));
        }
        if (this.id != null) {
            writer.writeAttributeUri("draw:id", this.id);
        }
        if (this.layer != null) {
            writer.writeAttributeUri("draw:layer", this.layer);
        }
        if (this.styleName != null) {
            writer.writeAttributeUri("draw:style-name", this.styleName);
        }
        if (this.classNames != null) {
            writer.writeAttributeUri("draw:class-names", this.classNames);
        }
        if (this.presentationStyleName != null) {
            writer.writeAttributeUri("presentation:style-name", this.presentationStyleName);
        }
        if (this.presentationClassNames != null) {
            writer.writeAttributeUri("presentation:class-names", this.presentationClassNames);
        }
        if (this.transform != null) {
            writer.writeAttributeUri("draw:transform", this.transform);
        }
        if (this.name != null) {
            writer.writeAttributeUri("draw:name", this.name);
        }
        if (this.endCellAddress != null) {
            writer.writeAttributeUri("table:end-cell-address", this.endCellAddress);
        }
        if (this.endX != null) {
            writer.writeAttributeUri("table:end-x", this.endX);
        }
        if (this.endY != null) {
            writer.writeAttributeUri("table:end-y", this.endY);
        }
        if (this.tableBackground != -1) {
            writer.writeAttributeUri("table:table-background", this.tableBackground == 1 ? "true" : "false");
        }
        // 0 means unset, so an anchor type whose code is 0 is never written.
        if (this.anchorType != 0) {
            writer.writeAttributeUri("text:anchor-type", AnchorTypes.toName(this.anchorType));
        }
        if ((this.anchorPageNumber & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("text:anchor-page-number", XmlConvert.toString(this.anchorPageNumber));
        }
        if (this.textStyleName != null) {
            writer.writeAttributeUri("draw:text-style-name", this.textStyleName);
        }
        if (this.captionId != null) {
            writer.writeAttributeUri("draw:caption-id", this.captionId);
        }

        if (this.title != null) {
            // Read by local name alone but always written with the svg prefix. desc below does the
            // same.
            writeTextElement("svg", writer, "title", this.title, false);
        }

        if (this.desc != null) {
            writeTextElement("svg", writer, "desc", this.desc, false);
        }

        if (this.eventListeners != null) {
            // Always written with the office prefix, whatever prefix the element was read with.
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }

        // The finally disposes the iterator when it implements IDisposable, even if writing a glue
        // point throws. The child loop below follows the same pattern.
        Iterator iterator = this.gluePoints.iterator();
        try {
            while (iterator.hasNext()) {
                ((DrawFrameElement) iterator.next()).writeElement("draw", writer, "glue-point");
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator childIterator = this.children.iterator();
        try {
            while (childIterator.hasNext()) {
                NamedObject entry = (NamedObject) childIterator.next();
                // Names other than "p" and "list" match no case and are skipped silently. The
                // constructor only ever stores these two names.
                switch (attributeIndex.indexOf(entry.getName())) {
                    case 28:
                        ((Paragraph2) entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                    case 29:
                        ((ListStyle3) entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                }
            }
        } finally {
            if (TypeHelper.isInstance(childIterator, IDisposable.class)) {
                ((IDisposable) childIterator).dispose();
            }
        }

        writer.endElement();
    }
}
