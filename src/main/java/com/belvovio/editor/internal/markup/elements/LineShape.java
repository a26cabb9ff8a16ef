/*
 * Models a drawing line shape. The reading constructor stores attributes, mostly as raw strings,
 * and then reads title, desc, event listeners, glue points, paragraphs and lists as children. One
 * ATTRIBUTE_NAMES list serves both passes: positions 0 to 20 are attributes and 21 to 26 are child
 * elements, and writeElement maps child tags back through the same list. Optional numbers and
 * flags start at marker values set in initDefaults, and writeElement omits any attribute still at
 * its marker or null. Paragraphs and lists share one list, so their mixed order survives a read
 * and write.
 */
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

public class LineShape extends TextElementBase {

    /**
     * Coordinates are kept as raw attribute strings and written back unchanged, with no unit
     * parsing.
     */
    private String x1;
    private String y1;
    private String x2;
    private String y2;
    /**
     * An unsigned value held in a long; initDefaults gives it the unset marker.
     */
    private long zIndex;
    private String drawId;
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
     * A three-state flag: the unset marker, or a parseBoolean code where 1 is written as "true"
     * and any other code as "false".
     */
    private byte tableBackground;
    /**
     * Zero means no anchor type; writeElement writes only non-zero codes, through
     * AnchorTypes.toName.
     */
    private int anchorType;
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String desc;
    private EventListeners eventListeners;
    /**
     * Glue points in document order, written back as draw:glue-point children.
     */
    private List<DrawFrameElement> gluePoints;
    /**
     * Each paragraph or list is tagged "p" or "list", so writeElement can tell which type to cast
     * back to.
     */
    private List<NamedObject> children;

    public LineShape(final XmlReader2 reader) {
        // initDefaults runs before either reading pass, so attributes missing from the input keep
        // their markers.
        this.initDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // A child name arriving as an attribute, such as "title" at position 21, falls to
                // default and is not stored.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        LineShape.this.x1 = value;
                        return true;
                    case 1:
                        LineShape.this.y1 = value;
                        return true;
                    case 2:
                        LineShape.this.x2 = value;
                        return true;
                    case 3:
                        LineShape.this.y2 = value;
                        return true;
                    case 4:
                        // For example, "5" stores 5, while an absent attribute leaves the marker.
                        LineShape.this.zIndex = TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 5:
                        LineShape.this.drawId = value;
                        return true;
                    case 6:
                        LineShape.this.layer = value;
                        return true;
                    case 7:
                        LineShape.this.styleName = value;
                        return true;
                    case 8:
                        LineShape.this.classNames = value;
                        return true;
                    case 9:
                        LineShape.this.presentationStyleName = value;
                        return true;
                    case 10:
                        LineShape.this.presentationClassNames = value;
                        return true;
                    case 11:
                        LineShape.this.transform = value;
                        return true;
                    case 12:
                        LineShape.this.name = value;
                        return true;
                    case 13:
                        LineShape.this.endCellAddress = value;
                        return true;
                    case 14:
                        LineShape.this.endX = value;
                        return true;
                    case 15:
                        LineShape.this.endY = value;
                        return true;
                    case 16:
                        // Stores the byte code from parseBoolean, which writeElement later
                        // compares with 1.
                        LineShape.this.tableBackground = TextElementBase.parseBoolean(value);
                        return true;
                    case 17:
                        LineShape.this.anchorType = AnchorTypes.parse(value);
                        return true;
                    case 18:
                        LineShape.this.anchorPageNumber = TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 19:
                        LineShape.this.textStyleName = value;
                        return true;
                    case 20:
                        LineShape.this.captionId = value;
                        return true;
                    // Returning false leaves the attribute unhandled by this class.
                    default:
                        return false;
                }
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Children use the same name list, so only positions 21 to 26 are accepted here.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 21:
                        // The first readString gives the starting text. Unless the element is
                        // empty, the loop reads on and appends each further readString result
                        // until the reader reports node type 15.
                        LineShape.this.title = reader.readString();
                        if (reader.isEmptyElement())
                            break;
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            LineShape.this.title = StringHelper.concat(LineShape.this.title, reader.readString());
                        }
                        break;
                    case 22:
                        // Description text is gathered the same way as the title.
                        LineShape.this.desc = reader.readString();
                        if (reader.isEmptyElement())
                            break;
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            LineShape.this.desc = StringHelper.concat(LineShape.this.desc, reader.readString());
                        }
                        break;
                    case 23:
                        LineShape.this.eventListeners = new EventListeners(reader);
                        break;
                    case 24:
                        // Each glue point appends a new entry; a later one does not replace an
                        // earlier one.
                        DrawFrameElement drawFrame = new DrawFrameElement(reader);
                        LineShape.this.gluePoints.addItem(drawFrame);
                        break;
                    case 25:
                        // The "p" tag maps back to position 25 when writing.
                        TextParagraph paragraph = new TextParagraph(reader);
                        LineShape.this.children.addItem(new NamedObject("p", paragraph));
                        break;
                    case 26:
                        ListStyle3 list = new ListStyle3(reader);
                        LineShape.this.children.addItem(new NamedObject("list", list));
                        break;
                    // Any other child returns false and is not kept on this shape.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * A new shape holds only the defaults; content is added through setters and addChild.
     */
    public LineShape() {
        this.initDefaults();
    }

    private void initDefaults() {
        // 4294967295 (0xFFFFFFFF) marks an unset unsigned value
        this.zIndex = 4294967295L;
        // -1 marks an unset flag
        this.tableBackground = -1;
        this.anchorType = 0;
        this.anchorPageNumber = 4294967295L;
        // Both lists are created here, so the write loops and addChild never meet null.
        this.gluePoints = new List<DrawFrameElement>();
        this.children = new List<NamedObject>();
    }

    /**
     * The four coordinate attributes are written with no null check, and each later attribute only
     * when set. Then come title and desc as svg elements, event listeners, glue points, and the
     * paragraphs and lists in stored order.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // attributes
        writer.writeAttributeUri("svg:x1", this.x1);
        writer.writeAttributeUri("svg:y1", this.y1);
        writer.writeAttributeUri("svg:x2", this.x2);
        writer.writeAttributeUri("svg:y2", this.y2);

        // The mask keeps the low 32 bits before the comparison. The default 4294967295 is skipped,
        // while a parsed "3" differs from the marker and is written as "3".
        if ((this.zIndex & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("draw:z-index", XmlConvert.toString(this.zIndex));
        }
        if (this.drawId != null) {
            writer.writeAttributeUri("draw:id", this.drawId);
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

        // Only the unset marker is skipped; 1 writes "true" and any other code writes "false".
        if (this.tableBackground != -1) {
            writer.writeAttributeUri("table:table-background",
                    this.tableBackground == 1 ? "true" : "false");
        }

        // An anchor type is written only when set, as the name AnchorTypes.toName returns.
        if (this.anchorType != 0) {
            writer.writeAttributeUri("text:anchor-type", AnchorTypes.toName(this.anchorType));
        }

        if ((this.anchorPageNumber & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("text:anchor-page-number",
                    XmlConvert.toString(this.anchorPageNumber));
        }

        if (this.textStyleName != null) {
            writer.writeAttributeUri("draw:text-style-name", this.textStyleName);
        }

        if (this.captionId != null) {
            writer.writeAttributeUri("draw:caption-id", this.captionId);
        }

        // Child elements.
        if (this.title != null) {
            this.writeTextElement("svg", writer, "title", this.title, false);
        }

        if (this.desc != null) {
            this.writeTextElement("svg", writer, "desc", this.desc, false);
        }

        if (this.eventListeners != null) {
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }

        // Each iterator is disposed in finally when TypeHelper reports it as IDisposable, so a
        // failing child write still releases it.
        Iterator iterator = this.gluePoints.iterator();

        try {
            while (iterator.hasNext()) {
                DrawFrameElement frame = (DrawFrameElement) iterator.next();
                frame.writeElement("draw", writer, "glue-point");
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        iterator = this.children.iterator();

        try {
            while (iterator.hasNext()) {
                NamedObject element = (NamedObject) iterator.next();
                // The stored tag is looked up again: "p" gives 25 and a TextParagraph, and "list"
                // gives 26 and a ListStyle3. Both are written with the "text" prefix under their
                // tag.
                switch (ATTRIBUTE_NAMES.indexOf(element.getName())) {
                    case 25:
                        ((TextParagraph) element.getValue()).writeElement("text", writer,
                                element.getName());
                        continue;
                    // After the list write, control runs into the default case, which only
                    // continues the loop.
                    case 26:
                        ((ListStyle3) element.getValue()).writeElement("text", writer,
                                element.getName());
                    default:
                        continue;
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Accepts only "p" or "list" and appends a new empty paragraph or list at the end of children,
     * so it is written last. Any other name throws, with the name in the message. The entry is
     * returned so the caller can fill in its value.
     */
    public final NamedObject addChild(String name) {
        NamedObject entry;
        switch (ATTRIBUTE_NAMES.indexOf(name)) {
        case 25:
            entry = new NamedObject("p", new TextParagraph());
            break;
        case 26:
            entry = new NamedObject("list", new ListStyle3());
            break;
        default:
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(
                    StringHelper.concat(new String[]{"Wrong element: ", name}));
        }
        this.children.addItem(entry);
        return entry;
    }

    /**
     * These accessors get and set the stored strings as given, and writeElement emits them
     * verbatim.
     */
    public final String getX1() {
        return this.x1;
    }

    public final void setX1(String value) {
        this.x1 = value;
    }

    public final String getY1() {
        return this.y1;
    }

    public final void setY1(String value) {
        this.y1 = value;
    }

    public final String getX2() {
        return this.x2;
    }

    public final void setX2(String x2) {
        this.x2 = x2;
    }

    public final String getY2() {
        return this.y2;
    }

    public final void setY2(String y2) {
        this.y2 = y2;
    }

    public final String getDrawId() {
        return this.drawId;
    }

    public final String getLayer() {
        return this.layer;
    }

    public final String getStyleName() {
        return this.styleName;
    }

    public final void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public final String getPresentationStyleName() {
        return this.presentationStyleName;
    }
    

    /**
     * The reading switches, the child write switch and addChild all use these positions, so
     * inserting a name shifts every later case number.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("svg:x1",
            "svg:y1", "svg:x2", "svg:y2", "draw:z-index", "draw:id", "draw:layer",
            "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names",
            "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y",
            "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name",
            "draw:caption-id", "title", "desc", "event-listeners", "glue-point", "p", "list");
}
