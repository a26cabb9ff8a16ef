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
 * Connector drawing shape element (draw:connector). It reads its attributes and child elements from
 * XML and writes them back, leaving out any attribute that was never set.
 */
public class ConnectorShape2 extends TextElementBase {

    private String type;
    private String x1;
    private String y1;
    private String startShape;
    private String startGluePoint;
    private String x2;
    private String y2;
    private String endShape;
    private String endGluePoint;
    private String lineSkew;
    private String d;
    private String viewBox;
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
    private byte tableBackground;
    private int anchorType;
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String desc;
    private EventListeners eventListeners;
    private List<DrawFrameElement> gluePoints;
    private List<NamedObject> children;

    /**
     * Attributes are read first, then child elements. Both are matched by their position in
     * ATTRIBUTE_NAMES, so inserting or reordering a name there shifts every case number below.
     */
    public ConnectorShape2(final XmlReader2 reader) {
        // Defaults must be set before parsing so that attributes missing from the input keep their
        // "unset" markers and are skipped on write.
        this.initDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        ConnectorShape2.this.type = value;
                        return true;
                    case 1:
                        ConnectorShape2.this.x1 = value;
                        return true;
                    case 2:
                        ConnectorShape2.this.y1 = value;
                        return true;
                    case 3:
                        ConnectorShape2.this.startShape = value;
                        return true;
                    case 4:
                        ConnectorShape2.this.startGluePoint = value;
                        return true;
                    case 5:
                        ConnectorShape2.this.x2 = value;
                        return true;
                    case 6:
                        ConnectorShape2.this.y2 = value;
                        return true;
                    case 7:
                        ConnectorShape2.this.endShape = value;
                        return true;
                    case 8:
                        ConnectorShape2.this.endGluePoint = value;
                        return true;
                    case 9:
                        ConnectorShape2.this.lineSkew = value;
                        return true;
                    case 10:
                        ConnectorShape2.this.d = value;
                        return true;
                    case 11:
                        ConnectorShape2.this.viewBox = value;
                        return true;
                    case 12:
                        // Stored as long so the full unsigned 32-bit range fits; 0xFFFFFFFF is
                        // reserved to mean "unset".
                        ConnectorShape2.this.zIndex = TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 13:
                        ConnectorShape2.this.drawId = value;
                        return true;
                    case 14:
                        ConnectorShape2.this.layer = value;
                        return true;
                    case 15:
                        ConnectorShape2.this.styleName = value;
                        return true;
                    case 16:
                        ConnectorShape2.this.classNames = value;
                        return true;
                    case 17:
                        ConnectorShape2.this.presentationStyleName = value;
                        return true;
                    case 18:
                        ConnectorShape2.this.presentationClassNames = value;
                        return true;
                    case 19:
                        ConnectorShape2.this.transform = value;
                        return true;
                    case 20:
                        ConnectorShape2.this.name = value;
                        return true;
                    case 21:
                        ConnectorShape2.this.endCellAddress = value;
                        return true;
                    case 22:
                        ConnectorShape2.this.endX = value;
                        return true;
                    case 23:
                        ConnectorShape2.this.endY = value;
                        return true;
                    case 24:
                        // On write, 1 becomes "true", -1 is left out, and any other value becomes
                        // "false".
                        ConnectorShape2.this.tableBackground = TextElementBase.parseBoolean(value);
                        return true;
                    case 25:
                        ConnectorShape2.this.anchorType = AnchorTypes.parse(value);
                        return true;
                    case 26:
                        ConnectorShape2.this.anchorPageNumber = TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 27:
                        ConnectorShape2.this.textStyleName = value;
                        return true;
                    case 28:
                        ConnectorShape2.this.captionId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Child elements are matched by local name only, so the namespace prefix plays no
                // part in choosing a case.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 29:
                        ConnectorShape2.this.title = reader.readString();
                        // An empty element has no further content, so the first read gives the
                        // whole value.
                        if (reader.isEmptyElement())
                            break;
                        // 15 is XmlNodeType.EndElement; text keeps being appended until the
                        // element closes.
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            ConnectorShape2.this.title = StringHelper.concat(ConnectorShape2.this.title, reader.readString());
                        }
                        break;
                    case 30:
                        ConnectorShape2.this.desc = reader.readString();
                        if (reader.isEmptyElement())
                            break;
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            ConnectorShape2.this.desc = StringHelper.concat(ConnectorShape2.this.desc, reader.readString());
                        }
                        break;
                    case 31:
                        ConnectorShape2.this.eventListeners = new EventListeners(reader);
                        break;
                    case 32:
                        DrawFrameElement drawFrame = new DrawFrameElement(reader);
                        // Glue points and children are kept in document order, and writeElement
                        // emits them in that same order.
                        ConnectorShape2.this.gluePoints.addItem(drawFrame);
                        break;
                    case 33:
                        TextParagraph paragraph = new TextParagraph(reader);
                        // The tag name is stored with each child so writeElement can recover both
                        // the type and the element name.
                        ConnectorShape2.this.children.addItem(new NamedObject("p", paragraph));
                        break;
                    case 34:
                        ListStyle3 list = new ListStyle3(reader);
                        ConnectorShape2.this.children.addItem(new NamedObject("list", list));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ConnectorShape2() {
        this.initDefaults();
    }

    private void initDefaults() {
        // 4294967295 (0xFFFFFFFF) marks an unset unsigned value
        this.zIndex = 4294967295L;
        // -1 marks an unset flag
        this.tableBackground = -1;
        this.anchorType = 0;
        this.anchorPageNumber = 4294967295L;
        // The lists are created up front because the reader callbacks and writeElement use them
        // without null checks.
        this.gluePoints = new List<DrawFrameElement>();
        this.children = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Opens the element; every attribute write below must come before the first child element
        // is written.
        writer.writeAttributeValue(prefix, name, null);

        // attributes
        if (this.type != null) {
            writer.writeAttributeUri("draw:type", this.type);
        }
        if (this.x1 != null) {
            writer.writeAttributeUri("svg:x1", this.x1);
        }
        if (this.y1 != null) {
            writer.writeAttributeUri("svg:y1", this.y1);
        }
        if (this.startShape != null) {
            writer.writeAttributeUri("draw:start-shape", this.startShape);
        }
        if (this.startGluePoint != null) {
            writer.writeAttributeUri("draw:start-glue-point", this.startGluePoint);
        }
        if (this.x2 != null) {
            writer.writeAttributeUri("svg:x2", this.x2);
        }
        if (this.y2 != null) {
            writer.writeAttributeUri("svg:y2", this.y2);
        }
        if (this.endShape != null) {
            writer.writeAttributeUri("draw:end-shape", this.endShape);
        }
        if (this.endGluePoint != null) {
            writer.writeAttributeUri("draw:end-glue-point", this.endGluePoint);
        }
        if (this.lineSkew != null) {
            writer.writeAttributeUri("draw:line-skew", this.lineSkew);
        }
        if (this.d != null) {
            writer.writeAttributeUri("svg:d", this.d);
        }
        if (this.viewBox != null) {
            writer.writeAttributeUri("svg:viewBox", this.viewBox);
        }

        // Only the reserved 0xFFFFFFFF is left out. For example, a stored 0 is written as "0",
        // while 4294967295 is skipped.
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

        if (this.tableBackground != -1) {
            writer.writeAttributeUri("table:table-background",
                    this.tableBackground == 1 ? "true" : "false");
        }

        // 0 is the "no anchor type" default from initDefaults.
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
            // Children are written in a fixed order: title, desc, event listeners, glue points,
            // then p/list entries.
            this.writeTextElement("svg", writer, "title", this.title, false);
        }

        if (this.desc != null) {
            this.writeTextElement("svg", writer, "desc", this.desc, false);
        }

        if (this.eventListeners != null) {
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }

        Iterator iterator = this.gluePoints.iterator();

        try {
            while (iterator.hasNext()) {
                DrawFrameElement frame = (DrawFrameElement) iterator.next();
                frame.writeElement("draw", writer, "glue-point");
            }
        } finally {
            // The iterator is disposed even if writing a child throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        iterator = this.children.iterator();

        try {
            while (iterator.hasNext()) {
                NamedObject element = (NamedObject) iterator.next();
                // Each child is matched again by its stored name; the reader only
                // ever store "p" or "list", which are indices 33 and 34.
                switch (ATTRIBUTE_NAMES.indexOf(element.getName())) {
                    case 33:
                        ((TextParagraph) element.getValue()).writeElement("text", writer,
                                element.getName());
                        continue;
                    case 34:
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

        // Closes the element opened at the top, after all of its children.
        writer.writeEndElement();
    }

    /**
     * One table holds both attribute names (0-28) and child element names (29-34); the case
     * numbers above depend on this exact order.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("draw:type", "svg:x1",
            "svg:y1", "draw:start-shape", "draw:start-glue-point", "svg:x2", "svg:y2",
            "draw:end-shape", "draw:end-glue-point", "draw:line-skew", "svg:d", "svg:viewBox",
            "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names",
            "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y",
            "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name",
            "draw:caption-id", "title", "desc", "event-listeners", "glue-point", "p", "list");
}
