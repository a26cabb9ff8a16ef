package com.belvovio.editor.internal.support.internal;

import java.util.ArrayDeque;
import javax.xml.XMLConstants;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Forward-only cursor over the JDK's StAX parser, made by XmlFactory.create. Node types are the
 * StAX event types (1 start element, 2 end element, 4 characters, 6 space, 12 CDATA...). Depth is
 * the number of open elements: the root's start and end tags and the text directly in it have
 * depth 1. A parse error is thrown as IllegalStateException.
 */
public class XmlCursor {
    private final XMLStreamReader parser;
    private int depth;
    private boolean leaveElement;
    /** Index of the attribute the cursor stands on, or -1 on the node itself. */
    private int attribute = -1;
    /** xml:space="preserve" in scope, one entry per open element. */
    private final ArrayDeque<Boolean> spacePreserved = new ArrayDeque<Boolean>();

    XmlCursor(XMLStreamReader parser) {
        this.parser = parser;
    }

    /**
     * Moves to the next node; false once the input has ended.
     */
    public boolean read() {
        try {
            if (!parser.hasNext()) {
                return false;
            }
            attribute = -1;
            if (leaveElement) {
                depth--;
                spacePreserved.pop();
                leaveElement = false;
            }
            int type = parser.next();
            if (type == XMLStreamConstants.START_ELEMENT) {
                depth++;
                String space = parser.getAttributeValue(XMLConstants.XML_NS_URI, "space");
                spacePreserved.push(space != null ? "preserve".equals(space) : isSpacePreserved());
            } else if (type == XMLStreamConstants.END_ELEMENT) {
                leaveElement = true;
            }
            return type != XMLStreamConstants.END_DOCUMENT;
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public int getNodeType() {
        return attribute >= 0 ? XMLStreamConstants.ATTRIBUTE : parser.getEventType();
    }

    public int getDepth() {
        return depth;
    }

    public String getLocalName() {
        if (attribute >= 0) {
            return parser.getAttributeLocalName(attribute);
        }
        return parser.hasName() ? parser.getLocalName() : "";
    }

    /** The qualified name (of the element, or of the attribute stood on), prefix:local when prefixed. */
    public String getName() {
        if (attribute < 0 && !parser.hasName()) {
            return "";
        }
        String prefix = attribute >= 0 ? parser.getAttributePrefix(attribute) : parser.getPrefix();
        String local = getLocalName();
        return prefix == null || prefix.isEmpty() ? local : prefix + ":" + local;
    }

    public String getNamespaceURI() {
        String uri = attribute >= 0 ? parser.getAttributeNamespace(attribute)
                : parser.hasName() ? parser.getNamespaceURI() : null;
        return uri != null ? uri : "";
    }

    public boolean hasAttributes() {
        return parser.getEventType() == XMLStreamConstants.START_ELEMENT && parser.getAttributeCount() > 0;
    }

    /** Stands on the next attribute of the start element; false after the last one. */
    public boolean moveToNextAttribute() {
        if (parser.getEventType() != XMLStreamConstants.START_ELEMENT || attribute + 1 >= parser.getAttributeCount()) {
            return false;
        }
        attribute++;
        return true;
    }

    /** Moves back from an attribute to its element; false when not on an attribute. */
    public boolean moveToElement() {
        boolean onAttribute = attribute >= 0;
        attribute = -1;
        return onAttribute;
    }

    /**
     * Always false: the parser reports an empty element as a start and an end node, as it does
     * any other element.
     */
    public boolean isEmptyElement() {
        return false;
    }

    /**
     * The text of a text, CDATA, space, comment or processing-instruction node, or the value of
     * the attribute stood on; else empty.
     */
    public String getValue() {
        if (attribute >= 0) {
            return parser.getAttributeValue(attribute);
        }
        switch (parser.getEventType()) {
            case XMLStreamConstants.PROCESSING_INSTRUCTION:
                return parser.getPIData() != null ? parser.getPIData() : "";
            case XMLStreamConstants.CHARACTERS:
            case XMLStreamConstants.CDATA:
            case XMLStreamConstants.SPACE:
            case XMLStreamConstants.COMMENT:
                return parser.getText();
            default:
                return "";
        }
    }

    /** True when the nearest xml:space attribute in scope is "preserve". */
    public boolean isSpacePreserved() {
        Boolean top = spacePreserved.peek();
        return top != null && top;
    }
}
