/*
 * Holds one relation link read from four optional attributes and writes back only the ones that
 * are set. The constructor maps each known attribute name through the shared NameIndex, converts
 * v:ext into an int with ProtectionModeMap, and stores the three ids as raw strings. It then skips
 * the element's content, so any child is dropped. writeElement always emits the attributes in a
 * fixed order (v:ext, idsrc, iddest, idcntr), whatever their order on input.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * The VML <c>o:rel</c> element of a diagram relation table: one link from a source shape to a
 * target shape, optionally through a connector shape (ids such as "#_s5").
 */
public class DiagramNode extends TextElementBase {
    /**
     * Zero doubles as not set, so writeElement omits v:ext for 0, the same rule DiagramLayout4
     * uses.
     */
    private int type;

    /**
     * Null means absent, and each of the three ids follows this rule; an empty string that was set
     * is still written.
     */
    private String sourceId;

    private String targetId;

    private String connectorId;

    private static final NameIndex attributeNames = new NameIndex("v:ext",
            "idsrc",
            "iddest",
            "idcntr");

    public DiagramNode(final XmlReader2 reader) {
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // v:ext
                        type = ProtectionModeMap.parseProtectionMode(value);
                        return true;
                    case 1:
                        sourceId = value;
                        return true;
                    case 2:
                        targetId = value;
                        return true;
                    case 3:
                        connectorId = value;
                        return true;
                }
                return false;
            }
        });
        // Called after the attributes are read so the reader ends past this element, including any
        // children it has.
        skipElement(reader);
    }

    public DiagramNode() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // Passing 0 to setType removes v:ext from the output.
        if (type != 0) {
            writer.writeAttributeUri("v:ext", ProtectionModeMap.formatProtectionMode(type));
        }
        if (sourceId != null) {
            writer.writeAttributeUri("idsrc", sourceId);
        }
        if (targetId != null) {
            writer.writeAttributeUri("iddest", targetId);
        }
        if (connectorId != null) {
            writer.writeAttributeUri("idcntr", connectorId);
        }
        writer.writeEndElement();
    }

    public final void setType(int value) {
        type = value;
    }

    public final String getSourceId() {
        return sourceId;
    }

    public final void setSourceId(String value) {
        sourceId = value;
    }

    public final String getTargetId() {
        return targetId;
    }

    public final void setTargetId(String value) {
        targetId = value;
    }

    public final void setConnectorId(String value) {
        connectorId = value;
    }
}
