/*
 * Models an object element with draw:class-id and xlink attributes plus an optional binary-data
 * child, read from an XML reader or built through setters and written back. The three xlink
 * enumerations are stored as int codes, converted by PropertyTypeLookup, EmbedTypeMap and
 * EventTriggerMapper when reading and writing. Defaults are set before parsing so that absent
 * attributes keep them. Writing omits every attribute that is still at its default or null, so a
 * read followed by a write adds no attributes that were absent.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ObjectReference extends TextElementBase {
    /**
     * Computed once from the name simple, and used both as the default link type and as the value
     * that suppresses xlink:type on write.
     */
    public static final int SIMPLE_TYPE = PropertyTypeLookup.parse("simple");

    private String classId;
    private String href;
    private int linkType;
    private int linkShow;
    private int linkActuate;
    private String binaryData;

    /**
     * binary-data at index 5 is matched as a child element name, not as an attribute, so the
     * attribute switch stops at index 4.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "draw:class-id",
            "xlink:href",
            "xlink:type",
            "xlink:show",
            "xlink:actuate",
            "binary-data"
    );

    public ObjectReference(XmlReader2 reader) {
        resetDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        classId = value;
                        return true;
                    case 1:
                        href = value;
                        return true;
                    case 2:
                        linkType = PropertyTypeLookup.parse(value);
                        return true;
                    case 3:
                        linkShow = EmbedTypeMap.parseType(value);
                        return true;
                    case 4:
                        linkActuate = EventTriggerMapper.parseEvent(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    case 5:
                        // Starts from the current node's value, then reads forward and appends
                        // each node's value until the end element, so text split across several
                        // nodes ends up in one string.
                        binaryData = reader.getValue();
                        // An empty element has no end-element node to reach, so the loop is
                        // skipped for it.
                        if (!reader.isEmptyElement()) {
                            // 15 is the end-element node type
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                binaryData = StringHelper.concat(binaryData, reader.getValue());
                            }
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ObjectReference() {
        resetDefaults();
    }

    /**
     * linkShow and linkActuate use 0 as the unset code that writing skips.
     */
    private void resetDefaults() {
        linkType = SIMPLE_TYPE;
        linkShow = 0;
        linkActuate = 0;
    }

    @Override
    public void writeElement(String localName, OoxmlUriWriter writer, String namespaceKey) {

        writer.writeAttributeValue(localName, namespaceKey, null);

        if (classId != null) {
            writer.writeAttributeUri("draw:class-id", classId);
        }

        if (href != null) {
            writer.writeAttributeUri("xlink:href", href);
        }

        if (linkType != SIMPLE_TYPE) {
            writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(linkType));
        }

        if (linkShow != 0) {
            writer.writeAttributeUri("xlink:show", EmbedTypeMap.formatType(linkShow));
        }

        if (linkActuate != 0) {
            writer.writeAttributeUri("xlink:actuate", EventTriggerMapper.eventName(linkActuate));
        }

        if (binaryData != null) {
            // Binary data goes out as a child text element named binary-data under the office key,
            // not as an attribute.
            writeTextElement("office", writer, "binary-data", binaryData, false);
        }

        writer.endElement();
    }

    public final String getClassId() {
        return classId;
    }

    public final void setClassId(String value) {
        classId = value;
    }

    public final String getHref() {
        return href;
    }

    public final void setHref(String value) {
        href = value;
    }

    public final void setLinkType(int value) {
        linkType = value;
    }

    public final void setLinkShow(int value) {
        linkShow = value;
    }

    public final int getLinkActuate() {
        return linkActuate;
    }

    public final void setLinkActuate(int value) {
        linkActuate = value;
    }

    public final String getBinaryData() {
        return binaryData;
    }

    public final void setBinaryData(String value) {
        binaryData = value;
    }

}
