/*
 * Holds an image data element, parsing it from an XML reader and writing it back. It keeps five
 * draw and xlink attributes, inline binary data, and an ordered list of paragraph and list
 * children. Both constructors run initDefaults first, so attributes missing from the markup keep
 * their defaults and children is never null. One NameIndex serves both the attributes (positions 0
 * to 4) and the child elements (positions 5 to 7). writeElement omits every value that still
 * equals its default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class ImageData2 extends TextElementBase {

    /**
     * The static block parses this from "simple"; writeElement leaves xlink:type out while type
     * equals it.
     */
    public static final int defaultType;

    private String filterName;
    private String href;
    private int type;  // xlink:type
    private int show;  // xlink:show
    private int actuate;  // xlink:actuate
    private String binaryData;  // office:binary-data
    /**
     * Keeps p and list children in document order; each is tagged with its element name so
     * writeElement can choose the type to cast to.
     */
    private List<NamedObject> children;

    public ImageData2(final com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 reader) {
        initDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Each enumerated attribute is converted by its own lookup class; an attribute
                // name not in the index returns false.
                switch (attributeNames.indexOf(name)) {
                    case fNames.filterName:
                        filterName = value;
                        return true;
                    case fNames.href:
                        href = value;
                        return true;
                    case fNames.type:
                        type = PropertyTypeLookup.parse(value);
                        return true;
                    case fNames.show:
                        show = EmbedTypeMap.parseType(value);
                        return true;
                    case fNames.actuate:
                        actuate = EventTriggerMapper.parseEvent(value);
                        return true;
                }
                return false;
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 node) {
                // Child names are looked up in the same index as the attributes, so only positions
                // 5 to 7 have cases; a child whose name matches an attribute entry falls through
                // to false.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case emNames.binaryData:
                        // The first text chunk is read here. When the element has content, the
                        // loop below appends each further chunk, so text split across several
                        // reads ends up as one string.
                        binaryData = reader.readString();
                        if (!reader.isEmptyElement()) {
                            // append the remaining text chunks until the closing node (type 15)
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                binaryData = StringHelper.concat(binaryData, reader.readString());
                            }
                        }
                        return true;
                    case emNames.p:
                        // Paragraphs and lists share one list in arrival order, which keeps their
                        // interleaving for output.
                        children.addItem(new NamedObject("p", new Paragraph2(reader)));
                        return true;
                    case emNames.list:
                        children.addItem(new NamedObject("list", new ListStyle3(reader)));
                        return true;
                }
                return false;
            }
        });


    }

    public ImageData2() {
        initDefaults();
    }

    private void initDefaults() {
        // show and actuate start at 0, which writeElement treats as absent.
        type = defaultType;
        show = 0;
        actuate = 0;
        children = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        // Attributes are written only when set: the strings when non-null, type when it differs
        // from defaultType, and show and actuate when non-zero. For example, an element read with
        // only xlink:href writes back just that attribute.
        writer.writeAttributeValue(prefix, elementName, null);
        if (filterName != null) writer.writeAttributeUri("draw:filter-name", filterName);
        if (href != null) writer.writeAttributeUri("xlink:href", href);
        if (type != defaultType)
            writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(type));
        if (show != 0)
            writer.writeAttributeUri("xlink:show", EmbedTypeMap.formatType(show));
        if (actuate != 0)
            writer.writeAttributeUri("xlink:actuate", EventTriggerMapper.eventName(actuate));

        // binary-data is written under the office prefix and the children under text, whatever
        // prefix this element was given.
        if (binaryData != null)
            writeTextElement("office", writer, "binary-data", binaryData, false);
        Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject child = (NamedObject) iterator.next();
                // The stored name is mapped back to its index to choose the cast; only p and list
                // entries produce output.
                switch (attributeNames.indexOf(child.getName())) {
                    case emNames.p:
                        ((Paragraph2) child.getValue()).writeElement("text", writer, child.getName());
                        break;
                    case emNames.list:
                        ((ListStyle3) child.getValue()).writeElement("text", writer, child.getName());
                        break;
                }
            }
        } finally {
            // The iterator is disposed in the finally block when it implements IDisposable, even
            // if writing a child throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    public final String getHref() {
        return href;
    }

    public final void setHref(String value) {
        href = value;
    }

    public final void setShow(int value) {
        show = value;
    }

    public final void setActuate(int value) {
        actuate = value;
    }

    public final String getBinaryData() {
        return binaryData;
    }

    public final void setBinaryData(String value) {
        binaryData = value;
    }

    static {
        // This runs once at class load, before any constructor copies the value into type.
        defaultType = PropertyTypeLookup.parse("simple");
    }

    private static class fNames {
        public static final int filterName = 0;
        public static final int href = 1;
        public static final int type = 2;
        public static final int show = 3;
        public static final int actuate = 4;
    }

    /**
     * The numbering continues after fNames because both sets share attributeNames; binary-data, p
     * and list must stay at positions 5, 6 and 7.
     */
    private static class emNames {
        public static final int binaryData = 5;
        public static final int p = 6;
        public static final int list = 7;
    }

    private static final NameIndex attributeNames =
            new NameIndex("draw:filter-name",
                    "xlink:href",
                    "xlink:type",
                    "xlink:show",
                    "xlink:actuate",
                    "binary-data",
                    "p",
                    "list");
}
