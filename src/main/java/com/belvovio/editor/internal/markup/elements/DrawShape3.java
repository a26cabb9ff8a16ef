/*
 * Models one drawing-shape element: its office, draw, svg, table, presentation and text
 * attributes, its dc:creator, dc:date and meta:date-string text children, and an ordered list of p
 * and list children. The reader constructor first resets the defaults, then maps each attribute
 * through one name table, then hands each child element to a filter that uses the same table. Most
 * attributes are kept as raw strings. Booleans, numbers and the anchor type are parsed and use
 * sentinel values for "not set", which writeElement checks so that only set attributes are
 * written. writeElement then emits the text children, followed by the p and list children in the
 * order they were read.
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

public class DrawShape3 extends TextElementBase {
    /**
     * display and tableBackground hold -1 when unset. writeElement writes 1 as "true" and any
     * other set value as "false".
     */
    private byte display;
    private String captionPointX;
    private String captionPointY;
    private String cornerRadius;
    private String svgX;
    private String svgY;
    private String width;
    private String height;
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
    private byte tableBackground;
    /**
     * 0 means no anchor type, and then the attribute is not written.
     */
    private int anchorType;
    private long anchorPageNumber;
    private String textStyleName;
    private String creator;
    private String date;
    private String dateString;
    /**
     * Paragraphs and lists share one list, each tagged with its element name, so their relative
     * order from the source survives into the output.
     */
    private List<NamedObject> children;
    /**
     * One table serves both passes. Indices 0 to 23 are attribute names and 24 to 28 are child
     * element names, and the case labels in the constructor and writeElement depend on these
     * positions. An attribute whose name matches a child name therefore reaches the default case
     * and returns false.
     */
    private static final NameIndex attributeNames = new NameIndex(new String[]{"office:display", "draw:caption-point-x", "draw:caption-point-y", "draw:corner-radius", "svg:x", "svg:y", "svg:width", "svg:height", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "creator", "date", "date-string", "p", "list"});

    public DrawShape3(XmlReader2 reader) {
        // Defaults are set before parsing so parsed values overwrite them rather than the reverse,
        // and so children exists before the filter adds to it.
        resetDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        display = TextElementBase.parseBoolean(value);
                        return true;
                    case 1:
                        captionPointX = value;
                        return true;
                    case 2:
                        captionPointY = value;
                        return true;
                    case 3:
                        cornerRadius = value;
                        return true;
                    case 4:
                        svgX = value;
                        return true;
                    case 5:
                        svgY = value;
                        return true;
                    case 6:
                        width = value;
                        return true;
                    case 7:
                        height = value;
                        return true;
                    case 8:
                        zIndex = TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 9:
                        id = value;
                        return true;
                    case 10:
                        layer = value;
                        return true;
                    case 11:
                        styleName = value;
                        return true;
                    case 12:
                        classNames = value;
                        return true;
                    case 13:
                        presentationStyleName = value;
                        return true;
                    case 14:
                        presentationClassNames = value;
                        return true;
                    case 15:
                        transform = value;
                        return true;
                    case 16:
                        DrawShape3.this.name = value;
                        return true;
                    case 17:
                        endCellAddress = value;
                        return true;
                    case 18:
                        endX = value;
                        return true;
                    case 19:
                        endY = value;
                        return true;
                    case 20:
                        tableBackground = TextElementBase.parseBoolean(value);
                        return true;
                    case 21:
                        anchorType = AnchorTypes.parse(value);
                        return true;
                    case 22:
                        anchorPageNumber = TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 23:
                        textStyleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // Child elements are matched by local name against the same table. Only indices 24
                // to 28 are accepted, and any other child makes the filter return false.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 24:
                        // The text starts with the value at the current node. Each following
                        // node's value is then appended until the reader stands on a node of type
                        // 15, so an empty element keeps only that first value. date and dateString
                        // below are gathered the same way.
                        creator = reader.getValue();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                creator = StringHelper.concat(creator, reader.getValue());
                            }
                        }
                        break;
                    case 25:
                        date = reader.getValue();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                date = StringHelper.concat(date, reader.getValue());
                            }
                        }
                        break;
                    case 26:
                        dateString = reader.getValue();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                dateString = StringHelper.concat(dateString, reader.getValue());
                            }
                        }
                        break;
                    case 27:
                        // Paragraph2 and ListStyle3 parse their own subtrees. The entry is stored
                        // under the matched name so writeElement can choose the type again from
                        // it.
                        Paragraph2 p = new Paragraph2(reader);
                        children.addItem(new NamedObject("p", p));
                        break;
                    case 28:
                        ListStyle3 l = new ListStyle3(reader);
                        children.addItem(new NamedObject("list", l));
                        break;
                    default:
                        return false;
                }
                // Every accepted child reaches here, so the filter reports it as handled.
                return true;
            }
        });
    }

    /**
     * A new shape starts with every attribute unset and no children, so it writes as a bare
     * element.
     */
    public DrawShape3() {
        resetDefaults();
    }

    /**
     * Shared by both constructors. Besides setting the sentinels, it gives each instance its own
     * fresh children list.
     */
    private void resetDefaults() {
        display = -1;
        // 4294967295 (unsigned int max) marks an unset number
        zIndex = 4294967295L;
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = 4294967295L;
        children = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Attributes are written first, each only when it differs from its unset value. They are
        // followed by the text elements and then the p and list children.
        writer.writeAttributeValue(prefix, name, null);
        if (display != -1) {
            writer.writeAttributeUri("office:display", display == 1 ? "true" : "false");
        }
        if (captionPointX != null) {
            writer.writeAttributeUri("draw:caption-point-x", captionPointX);
        }
        if (captionPointY != null) {
            writer.writeAttributeUri("draw:caption-point-y", captionPointY);
        }
        if (cornerRadius != null) {
            writer.writeAttributeUri("draw:corner-radius", cornerRadius);
        }
        if (svgX != null) {
            writer.writeAttributeUri("svg:x", svgX);
        }
        if (svgY != null) {
            writer.writeAttributeUri("svg:y", svgY);
        }
        if (width != null) {
            writer.writeAttributeUri("svg:width", width);
        }
        if (height != null) {
            writer.writeAttributeUri("svg:height", height);
        }
        // Only the low 32 bits are compared with the sentinel. A zIndex of 4294967295 is therefore
        // skipped, while 3 masks to 3 and is written through XmlConvert.toString.
        if ((zIndex & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("draw:z-index", XmlConvert.toString(zIndex));
        }
        if (id != null) {
            writer.writeAttributeUri("draw:id", id);
        }
        if (layer != null) {
            writer.writeAttributeUri("draw:layer", layer);
        }
        if (styleName != null) {
            writer.writeAttributeUri("draw:style-name", styleName);
        }
        if (classNames != null) {
            writer.writeAttributeUri("draw:class-names", classNames);
        }
        if (presentationStyleName != null) {
            writer.writeAttributeUri("presentation:style-name", presentationStyleName);
        }
        if (presentationClassNames != null) {
            writer.writeAttributeUri("presentation:class-names", presentationClassNames);
        }
        if (transform != null) {
            writer.writeAttributeUri("draw:transform", transform);
        }
        if (this.name != null) {
            writer.writeAttributeUri("draw:name", this.name);
        }
        if (endCellAddress != null) {
            writer.writeAttributeUri("table:end-cell-address", endCellAddress);
        }
        if (endX != null) {
            writer.writeAttributeUri("table:end-x", endX);
        }
        if (endY != null) {
            writer.writeAttributeUri("table:end-y", endY);
        }
        if (tableBackground != -1) {
            writer.writeAttributeUri("table:table-background", tableBackground == 1 ? "true" : "false");
        }
        // AnchorTypes.toName turns the stored code back into the attribute's text.
        if (anchorType != 0) {
            writer.writeAttributeUri("text:anchor-type", AnchorTypes.toName(anchorType));
        }
        if ((anchorPageNumber & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("text:anchor-page-number", XmlConvert.toString(anchorPageNumber));
        }
        if (textStyleName != null) {
            writer.writeAttributeUri("draw:text-style-name", textStyleName);
        }
        // These three text children always precede the p and list children in the output, whatever
        // order they had in the source.
        if (creator != null) {
            writeTextElement("dc", writer, "creator", creator, false);
        }
        if (date != null) {
            writeTextElement("dc", writer, "date", date, false);
        }
        if (dateString != null) {
            writeTextElement("meta", writer, "date-string", dateString, false);
        }
        // Entries are written in list order. The name stored with each entry picks the cast and
        // also serves as the element name under the text prefix.
        Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject o = (NamedObject) iterator.next();
                // Only the constructor adds entries, and only as p or list, so these two cases
                // cover every entry.
                switch (attributeNames.indexOf(o.getName())) {
                    case 27:
                        Paragraph2 p = (Paragraph2) o.getValue();
                        p.writeElement("text", writer, o.getName());
                        break;
                    case 28:
                        ListStyle3 l = (ListStyle3) o.getValue();
                        l.writeElement("text", writer, o.getName());
                        break;
                }
            }
        } finally {
            // The iterator is disposed in finally so it is released even when writing a child
            // throws, but only when TypeHelper reports it as disposable.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
