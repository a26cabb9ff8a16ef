/*
 * Models a drawing shape described by centre, radii, a kind code and start and end angles, and
 * round-trips it between XML and objects. The reading constructor first copies attributes into
 * fields, keeping most as raw strings and parsing a few into numbers or codes. It then reads the
 * child elements: title and description text, event listeners, glue points, and paragraph or list
 * content. A single name index covers both attribute and child names, so its positions serve as
 * the switch cases in every method. writeElement emits only attributes that differ from their
 * unset sentinel, then the children in a fixed order.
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

public class EllipseShape2 extends TextElementBase {

    /**
     * cx, cy and the other string attributes are kept exactly as read, units included, and written
     * back unchanged. Null means the attribute is absent and is not written.
     */
    private String cx;

    private String cy;

    /**
     * Default value: {@link #defaultKind}.
     */
    private int kind;

    /**
     * {@code NaN} while unset.
     */
    private double startAngle;

    /**
     * {@code NaN} while unset.
     */
    private double endAngle;

    /**
     * Like cx, these strings are never parsed, so no unit or range check takes place here.
     */
    private String rx;

    private String ry;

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

    /**
     * Optional event-listeners child, written with the office prefix. Null when absent, and a
     * second one in the input replaces the first.
     */
    private EventListeners eventListeners;

    /**
     * Glue points are stored apart from the paragraph and list content and are written before it,
     * each as draw glue-point.
     */
    private List<DrawFrameElement> gluePoints;

    /** Child {@code <p>} and {@code <list>} elements in document order. */
    private List<NamedObject> children;

    /** Default value of {@link #kind}. */
    public static final int defaultKind = GeometryType.parse("full");

    /**
     * Positions 0 to 27 are prefixed attribute names, matched by the attribute handler. Positions
     * 28 to 33 are child local names, matched by the child filter. The switches use these
     * positions directly, so inserting or moving a name shifts every later case in the
     * constructor, writeElement and parseLong.
     */
    private static final NameIndex attributeIndex = new NameIndex(
        "svg:cx",
        "svg:cy",
        "draw:kind",
        "draw:start-angle",
        "draw:end-angle",
        "svg:rx",
        "svg:ry",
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

    public EllipseShape2(XmlReader2 reader) {
        // Sentinels and lists must be set before reading. An attribute missing from the input
        // leaves its field at the sentinel, and the child filter appends to the lists.
        initDefaults();

        // Attributes are handled before children, while the reader is still on the start element.
        // Returning false leaves an attribute this class does not know to readAttributes.
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeIndex.indexOf(name)) {
                    case 0:
                        cx = value;
                        return true;
                    case 1:
                        cy = value;
                        return true;
                    case 2:
                        // Example: a draw:kind value of "full" parses to defaultKind, so it is not
                        // written back even though it was present in the input.
                        kind = GeometryType.parse(value);
                        return true;
                    case 3:
                        // The parsed angle replaces the NaN sentinel and is written back through
                        // XmlConvert.toString rather than as the original text.
                        startAngle = parseDouble(value);
                        return true;
                    case 4:
                        endAngle = parseDouble(value);
                        return true;
                    case 5:
                        rx = value;
                        return true;
                    case 6:
                        ry = value;
                        return true;
                    case 7:
                        x = value;
                        return true;
                    case 8:
                        y = value;
                        return true;
                    case 9:
                        width = value;
                        return true;
                    case 10:
                        height = value;
                        return true;
                    case 11:
                        // Kept in a long so the full unsigned 32-bit range fits. An input of
                        // exactly 4294967295 equals the unset sentinel and is therefore not
                        // written back.
                        zIndex = parseUnsignedLong(value);
                        return true;
                    case 12:
                        id = value;
                        return true;
                    case 13:
                        layer = value;
                        return true;
                    case 14:
                        styleName = value;
                        return true;
                    case 15:
                        classNames = value;
                        return true;
                    case 16:
                        presentationStyleName = value;
                        return true;
                    case 17:
                        presentationClassNames = value;
                        return true;
                    case 18:
                        transform = value;
                        return true;
                    case 19:
                        // Qualified with EllipseShape2.this because the handler's parameter, also
                        // called name, hides the field.
                        EllipseShape2.this.name = value;
                        return true;
                    case 20:
                        endCellAddress = value;
                        return true;
                    case 21:
                        endX = value;
                        return true;
                    case 22:
                        endY = value;
                        return true;
                    case 23:
                        // parseBoolean yields a byte code; the write step maps 1 back to "true"
                        // and other set codes to "false".
                        tableBackground = parseBoolean(value);
                        return true;
                    case 24:
                        anchorType = AnchorTypes.parse(value);
                        return true;
                    case 25:
                        anchorPageNumber = parseUnsignedLong(value);
                        return true;
                    case 26:
                        textStyleName = value;
                        return true;
                    case 27:
                        captionId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Only positions 28 to 33 can match here, because the attribute names at 0 to 27
                // contain a prefix and a colon, which a local name does not.
                switch (attributeIndex.indexOf(reader.getLocalName())) {
                    case 28:
                        // A repeated title replaces the earlier text rather than adding to it,
                        // since the first read is an assignment.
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
                    case 29:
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
                    case 30:
                        eventListeners = new EventListeners(reader);
                        break;
                    case 31:
                        // Every glue point is kept, in document order.
                        DrawFrameElement drawFrame = new DrawFrameElement(reader);
                        gluePoints.addItem(drawFrame);
                        break;
                    case 32:
                        Paragraph2 paragraph = new Paragraph2(reader);
                        // Paragraphs and lists share one list so that their relative order
                        // survives. The stored name records which class to cast back to when
                        // writing.
                        children.addItem(new NamedObject("p", paragraph));
                        break;
                    case 33:
                        ListStyle3 list = new ListStyle3(reader);
                        children.addItem(new NamedObject("list", list));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public EllipseShape2() {
        initDefaults();
    }

    private void initDefaults() {
        this.kind = defaultKind;
        this.startAngle = Double.NaN;
        this.endAngle = Double.NaN;
        // 4294967295 is the largest unsigned 32-bit value. It marks both zIndex and
        // anchorPageNumber as unset.
        this.zIndex = 4294967295L;
        this.tableBackground = -1;
        this.anchorType = 0;
        this.anchorPageNumber = 4294967295L;
        this.gluePoints = new List<>();
        this.children = new List<>();
    }

    /**
     * Attributes are written in index order and before any child element, while the element is
     * still open. Each is skipped while its field holds null or its sentinel.
     */
    @Override
    public void writeElement(String uri, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(uri, localName, null);

        if (this.cx != null) {
            writer.writeAttributeUri("svg:cx", this.cx);
        }
        if (this.cy != null) {
            writer.writeAttributeUri("svg:cy", this.cy);
        }
        if (this.kind != defaultKind) {
            writer.writeAttributeUri("draw:kind", GeometryType.format(this.kind));
        }
        if (!DoubleUtils.isNaN(this.startAngle)) {
            writer.writeAttributeUri("draw:start-angle", XmlConvert.toString(this.startAngle));
        }
        if (!DoubleUtils.isNaN(this.endAngle)) {
            writer.writeAttributeUri("draw:end-angle", XmlConvert.toString(this.endAngle));
        }
        if (this.rx != null) {
            writer.writeAttributeUri("svg:rx", this.rx);
        }
        if (this.ry != null) {
            writer.writeAttributeUri("svg:ry", this.ry);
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
        // Only the low 32 bits are compared with the sentinel. For example, zIndex 3 differs from
        // it, so draw:z-index is written with the value 3.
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
            // Code 1 is written as "true" and any other set code as "false"; -1 was already
            // filtered out by the check.
            writer.writeAttributeUri("table:table-background", this.tableBackground == 1 ? "true" : "false");
        }
        // Zero stands for unset, so any value that AnchorTypes.parse maps to 0 is dropped on
        // write.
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

        // title and desc are written as svg elements, before the event listeners, glue points and
        // content, whatever their order in the input.
        if (this.title != null) {
            writeTextElement("svg", writer, "title", this.title, false);
        }

        if (this.desc != null) {
            writeTextElement("svg", writer, "desc", this.desc, false);
        }

        if (this.eventListeners != null) {
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }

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
                // Only entries named "p" or "list" reach a case. Any other name, for example one
                // added through getChildren, is skipped silently.
                switch (attributeIndex.indexOf(entry.getName())) {
                    case 32:
                        ((Paragraph2) entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                    case 33:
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

    /**
     * Creates a new {@code <p>} or {@code <list>} child element according to {@code qname}, adds it and returns it.
     *
     * @param qname Qualified name of the element. Allowed values are "p", "list".
     * @return Newly created entry.
     */
    public final NamedObject parseLong(
        String qname
    ) {
        NamedObject entry;

        // Example: parseLong("list") finds position 33 and appends ("list", new ListStyle3())
        // after the existing children, so it is written last. "title" is position 28 and throws
        // "Wrong element: title".
        switch (attributeIndex.indexOf(qname)) {
            case 32:
                entry = new NamedObject("p", new Paragraph2());
                break;
            case 33:
                entry = new NamedObject("list", new ListStyle3());
                break;
            default:
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(
                        StringHelper.concat(new String[]{"Wrong element: ", qname}));
        }

        this.children.addItem(entry);
        return entry;
    }

    /**
     * Coordinates and sizes are plain strings with units as written. Setting one to null removes
     * that attribute from the output.
     */
    public final String getX() {
        return x;
    }

    public final void setX(String value) {
        this.x = value;
    }

    public final String getY() {
        return y;
    }

    public final void setY(String value) {
        this.y = value;
    }

    public final String getWidth() {
        return width;
    }

    public final void setWidth(String value) {
        this.width = value;
    }

    public final String getHeight() {
        return height;
    }

    public final void setHeight(String value) {
        this.height = value;
    }

    public final String getId() {
        return id;
    }

    public final String getLayer() {
        return layer;
    }

    public final String getStyleName() {
        return styleName;
    }

    /**
     * The value is stored without any check that such a style exists and is written as
     * draw:style-name.
     */
    public final void setStyleName(String value) {
        this.styleName = value;
    }

    public final String getPresentationStyleName() {
        return presentationStyleName;
    }

    public final String getTransform() {
        return transform;
    }

    public final void setTransform(String value) {
        this.transform = value;
    }

    public final String getTextStyleName() {
        return textStyleName;
    }

    /**
     * Child {@code <p>} and {@code <list>} elements in document order.
     */
    public final List<NamedObject> getChildren() {
        // Returns the list held by this object, not a copy. Entries added to it are written in
        // order by writeElement, provided their names are "p" or "list" with the matching class.
        return children;
    }

}
