package com.belvovio.editor.internal.support.internal;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;
import javax.xml.XMLConstants;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * The layout engine's forward-only XML reader over a DataStream (or a string fragment), on the
 * JDK's StAX parser. Node types are those of System.Xml (1 element, 3 text, 4 CDATA, 7 processing
 * instruction, 8 comment, 13 whitespace, 15 end element). A new reader stands on the first element.
 * Attributes are visited with moveToNextAttribute (name and value then describe the attribute) and
 * left with moveToElement; namespace declarations are not attributes.
 * <p>
 * Element loops go <code>while (reader.isElement("parent")) { ... }</code>: each call moves to the
 * next child element of "parent" and returns false on the end of "parent" (or at once for an empty
 * "parent"). A child handler leaves the reader on the child's end (skipElement does exactly that),
 * so the next call moves on to the following sibling.
 */
public class XmlReader2 {

    private static final String FRAGMENT_ROOT = "fragment-root";

    private final XMLStreamReader parser;
    private final boolean fragment;
    private boolean pending;
    private boolean eof;
    private int level;

    private int nodeType;
    private int depth;
    private String localName = "";
    private String prefix = "";
    private String namespaceUri = "";
    private String value = "";
    private boolean emptyElement;
    private final ArrayList<String[]> attributes = new ArrayList<>();
    private int attributeIndex = -1;

    public XmlReader2(DataStream stream) {
        this(open(new javax.xml.transform.stream.StreamSource(stream.toInputStream())), false);
    }

    /**
     * Reads an XML fragment whose prefixes are declared by the given map (prefix to namespace URI);
     * the map may be null when the text declares its own namespaces or is a whole document.
     */
    public XmlReader2(String xml, Map<String, String> namespaces) {
        this(open(new javax.xml.transform.stream.StreamSource(new StringReader(wrap(xml, namespaces)))), true);
    }

    private XmlReader2(XMLStreamReader parser, boolean fragment) {
        this.parser = parser;
        this.fragment = fragment;
        this.moveToContent();
    }

    private static XMLStreamReader open(javax.xml.transform.stream.StreamSource source) {
        XMLInputFactory factory = XMLInputFactory.newFactory();
        factory.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, true);
        factory.setProperty(XMLInputFactory.IS_COALESCING, true);
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        try {
            return source.getReader() != null ? factory.createXMLStreamReader(source.getReader())
                    : factory.createXMLStreamReader(source.getInputStream());
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    // A fragment is read inside a root that declares the given prefixes; the XML declaration of a
    // whole document given as text is dropped, since it cannot stand inside that root.
    private static String wrap(String xml, Map<String, String> namespaces) {
        if (xml.startsWith("<?xml")) {
            int end = xml.indexOf("?>");
            xml = end < 0 ? xml : xml.substring(end + 2);
        }
        StringBuilder text = new StringBuilder("<").append(FRAGMENT_ROOT);
        if (namespaces != null) {
            for (Map.Entry<String, String> entry : namespaces.entrySet()) {
                String name = entry.getKey() == null || entry.getKey().isEmpty() ? "xmlns" : "xmlns:" + entry.getKey();
                text.append(' ').append(name).append("=\"").append(escape(entry.getValue())).append('"');
            }
        }
        return text.append('>').append(xml).append("</").append(FRAGMENT_ROOT).append('>').toString();
    }

    private static String escape(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    /** Moves to the next node; false at the end of the input. */
    public boolean read() {
        this.attributeIndex = -1;
        if (this.eof)
            return false;
        if (this.nodeType == 1 && !this.emptyElement)
            this.level++;
        try {
            while (true) {
                int event;
                if (this.pending) {
                    this.pending = false;
                    event = this.parser.getEventType();
                } else {
                    if (!this.parser.hasNext())
                        return this.end();
                    event = this.parser.next();
                }
                switch (event) {
                    case XMLStreamConstants.START_ELEMENT:
                        if (this.fragment && this.level == 0 && FRAGMENT_ROOT.equals(this.parser.getLocalName()))
                            continue;
                        this.loadElement();
                        return true;
                    case XMLStreamConstants.END_ELEMENT:
                        if (this.fragment && this.level == 0)
                            return this.end();
                        this.level--;
                        this.loadNode(15, this.parser.getLocalName(), this.parser.getPrefix(), this.parser.getNamespaceURI(), "");
                        return true;
                    case XMLStreamConstants.CHARACTERS:
                    case XMLStreamConstants.SPACE:
                        if (this.fragment && this.level == 0)
                            continue;
                        this.loadNode(this.parser.isWhiteSpace() ? 13 : 3, "", "", "", this.parser.getText());
                        return true;
                    case XMLStreamConstants.CDATA:
                        this.loadNode(4, "", "", "", this.parser.getText());
                        return true;
                    case XMLStreamConstants.COMMENT:
                        this.loadNode(8, "", "", "", this.parser.getText());
                        return true;
                    case XMLStreamConstants.PROCESSING_INSTRUCTION:
                        this.loadNode(7, this.parser.getPITarget(), "", "", this.parser.getPIData());
                        return true;
                    case XMLStreamConstants.END_DOCUMENT:
                        return this.end();
                    default:
                        continue;
                }
            }
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private boolean end() {
        this.eof = true;
        this.loadNode(0, "", "", "", "");
        return false;
    }

    private void loadNode(int type, String name, String namePrefix, String uri, String text) {
        this.nodeType = type;
        this.depth = this.level;
        this.localName = name;
        this.prefix = namePrefix == null ? "" : namePrefix;
        this.namespaceUri = uri == null ? "" : uri;
        this.value = text == null ? "" : text;
        this.emptyElement = false;
        this.attributes.clear();
    }

    // Reads the element's attributes, then looks one event ahead: an end tag right after the start
    // tag makes the element empty (and is consumed), anything else is kept for the next read.
    private void loadElement() throws XMLStreamException {
        this.loadNode(1, this.parser.getLocalName(), this.parser.getPrefix(), this.parser.getNamespaceURI(), "");
        for (int i = 0; i < this.parser.getAttributeCount(); i++) {
            String attributePrefix = this.parser.getAttributePrefix(i);
            String attributeUri = this.parser.getAttributeNamespace(i);
            this.attributes.add(new String[]{this.parser.getAttributeLocalName(i), attributePrefix == null ? "" : attributePrefix,
                    attributeUri == null ? "" : attributeUri, this.parser.getAttributeValue(i)});
        }
        int next = this.parser.next();
        if (next == XMLStreamConstants.END_ELEMENT)
            this.emptyElement = true;
        else
            this.pending = true;
    }

    /** Moves to the next element unless the reader stands on one; returns the node type. */
    public int moveToContent() {
        this.moveToElement();
        while (this.nodeType != 1 && this.nodeType != 15 && (this.nodeType == 0 ? !this.eof : true)) {
            if (!this.read())
                break;
        }
        return this.nodeType;
    }

    public int getNodeType() {
        return this.attributeIndex >= 0 ? 2 : this.nodeType;
    }

    public int getDepth() {
        return this.attributeIndex >= 0 ? this.depth + 1 : this.depth;
    }

    public boolean isEof() {
        return this.eof;
    }

    public boolean isEmptyElement() {
        return this.attributeIndex < 0 && this.nodeType == 1 && this.emptyElement;
    }

    public boolean isEmpty() {
        return this.isEmptyElement();
    }

    public String getLocalName() {
        return this.attributeIndex >= 0 ? this.attributes.get(this.attributeIndex)[0] : this.localName;
    }

    public String getPrefix() {
        return this.attributeIndex >= 0 ? this.attributes.get(this.attributeIndex)[1] : this.prefix;
    }

    public String getNamespaceURI() {
        return this.attributeIndex >= 0 ? this.attributes.get(this.attributeIndex)[2] : this.namespaceUri;
    }

    /** The qualified name (prefix:localName) of the node or attribute. */
    public String getName() {
        String namePrefix = this.getPrefix();
        return namePrefix.isEmpty() ? this.getLocalName() : namePrefix + ":" + this.getLocalName();
    }

    /** The value of the attribute the reader stands on, or the text of a text-like node. */
    public String getValue() {
        return this.attributeIndex >= 0 ? this.attributes.get(this.attributeIndex)[3] : this.value;
    }

    public String lookupNamespace(String namePrefix) {
        String uri = this.parser.getNamespaceContext().getNamespaceURI(namePrefix == null ? XMLConstants.DEFAULT_NS_PREFIX : namePrefix);
        return uri == null || uri.isEmpty() ? null : uri;
    }

    public boolean moveToFirstAttribute() {
        if (this.nodeType != 1 || this.attributes.isEmpty())
            return false;
        this.attributeIndex = 0;
        return true;
    }

    /** Moves to the next attribute of the current element; false (back on the element) after the last. */
    public boolean moveToNextAttribute() {
        if (this.nodeType != 1)
            return false;
        if (this.attributeIndex + 1 < this.attributes.size()) {
            this.attributeIndex++;
            return true;
        }
        this.attributeIndex = -1;
        return false;
    }

    public boolean moveNextAttribute() {
        return this.moveToNextAttribute();
    }

    public boolean hasNextAttribute() {
        return this.moveToNextAttribute();
    }

    public boolean nextAttribute() {
        return this.moveToNextAttribute();
    }

    public boolean next() {
        return this.moveToNextAttribute();
    }

    public boolean hasNextChild() {
        return this.moveToNextAttribute();
    }

    /** Goes back to the element, so that the next moveToNextAttribute visits its first attribute. */
    public void beginAttributes() {
        this.moveToElement();
    }

    public boolean moveToElement() {
        if (this.attributeIndex < 0)
            return false;
        this.attributeIndex = -1;
        return true;
    }

    /** The value of the current element's attribute with this local name, or the default. */
    public String getAttribute(String name, String defaultValue) {
        if (this.nodeType == 1) {
            for (String[] attribute : this.attributes) {
                if (attribute[0].equals(name))
                    return attribute[3];
            }
        }
        return defaultValue;
    }

    public String attributeOrDefault(String name, String defaultValue) {
        return this.getAttribute(name, defaultValue);
    }

    public String getAttributeOrDefault(String name, String defaultValue) {
        return this.getAttribute(name, defaultValue);
    }

    public String readAttribute(String name, String defaultValue) {
        return this.getAttribute(name, defaultValue);
    }

    public String readAttr(String name, String defaultValue) {
        return this.getAttribute(name, defaultValue);
    }

    public String getAttr(String name, String defaultValue) {
        return this.getAttribute(name, defaultValue);
    }

    public String getAttributeOr(String name, String defaultValue) {
        return this.getAttribute(name, defaultValue);
    }

    /** The current element's attribute with this local name as an integer, or the default when it is missing. */
    public int getIntAttribute(String name, int defaultValue) {
        String text = this.getAttribute(name, null);
        return text == null ? defaultValue : Integer.parseInt(text.trim());
    }

    public int getIntAttr(String name, int defaultValue) {
        return this.getIntAttribute(name, defaultValue);
    }

    public int readIntAttribute(String name, int defaultValue) {
        return this.getIntAttribute(name, defaultValue);
    }

    public int readIntAttr(String name, int defaultValue) {
        return this.getIntAttribute(name, defaultValue);
    }

    /** The current element's attribute with this local name as a boolean (see parseBoolean), or the default. */
    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        String text = this.getAttribute(name, null);
        return text == null ? defaultValue : parseBoolean(text);
    }

    public boolean readBooleanAttr(String name, boolean defaultValue) {
        return this.getBooleanAttribute(name, defaultValue);
    }

    /** The current element's attribute with this local name as a double, or the default when it is missing. */
    public double getDoubleAttribute(String name, double defaultValue) {
        String text = this.getAttribute(name, null);
        return text == null ? defaultValue : Double.parseDouble(text.trim());
    }

    public double readDoubleAttribute(String name, double defaultValue) {
        return this.getDoubleAttribute(name, defaultValue);
    }

    /** Leaves the reader on the end of the current element (on the element itself when it is empty). */
    public void skipElement() {
        this.moveToElement();
        if (this.nodeType != 1 || this.emptyElement)
            return;
        int start = this.depth;
        while (this.read()) {
            if (this.nodeType == 15 && this.depth == start)
                return;
        }
    }

    public void skip() {
        this.skipElement();
    }

    /** An element that is not read is passed over. */
    public void reportUnsupported() {
        this.skipElement();
    }

    /**
     * Moves to the next child element of the element named parent: true on a child's start, false
     * on the end of parent (at once when parent is empty) or at the end of the input.
     */
    public boolean isElement(String parent) {
        this.moveToElement();
        if (this.nodeType == 1 && this.emptyElement && this.localName.equals(parent))
            return false;
        while (this.read()) {
            if (this.nodeType == 1)
                return true;
            if (this.nodeType == 15 && this.localName.equals(parent))
                return false;
        }
        return false;
    }

    public boolean isAtElement(String parent) {
        return this.isElement(parent);
    }

    public boolean moveToNextChild(String parent) {
        return this.isElement(parent);
    }

    public boolean readChild(String parent) {
        return this.isElement(parent);
    }

    public boolean isAt(String parent) {
        return this.isElement(parent);
    }

    public boolean atElement(String parent) {
        return this.isElement(parent);
    }

    public boolean readNextChild(String parent) {
        return this.isElement(parent);
    }

    public boolean nextChild(String parent) {
        return this.isElement(parent);
    }

    public boolean nextElement(String parent) {
        return this.isElement(parent);
    }

    public boolean hasNextChild(String parent) {
        return this.isElement(parent);
    }

    public boolean hasElement(String parent) {
        return this.isElement(parent);
    }

    /** The text of the current element (its text and CDATA children); the reader ends on the element's end. */
    public String readElementText() {
        this.moveToElement();
        if (this.nodeType != 1)
            return this.value;
        if (this.emptyElement)
            return "";
        StringBuilder text = new StringBuilder();
        int start = this.depth;
        while (this.read()) {
            if (this.nodeType == 15 && this.depth == start)
                break;
            if (this.nodeType == 3 || this.nodeType == 4 || this.nodeType == 13)
                text.append(this.value);
        }
        return text.toString();
    }

    public String readText() {
        return this.readElementText();
    }

    public String readValue() {
        return this.readElementText();
    }

    /** The current value as an integer. */
    public int readInt() {
        return Integer.parseInt(this.getValue().trim());
    }

    public int readIntAttr() {
        return this.readInt();
    }

    public int getIntValue() {
        return this.readInt();
    }

    /** The current value as an xsd:double ("INF", "-INF" and "NaN" included). */
    public double getValueAsDouble() {
        String text = this.getValue().trim();
        if ("INF".equals(text))
            return Double.POSITIVE_INFINITY;
        if ("-INF".equals(text))
            return Double.NEGATIVE_INFINITY;
        return Double.parseDouble(text);
    }

    /** The current value as an xsd:boolean or on/off value. */
    public boolean readBoolean() {
        return parseBoolean(this.getValue());
    }

    public boolean readOnOff() {
        return this.readBoolean();
    }

    public boolean readFlag() {
        return this.readBoolean();
    }

    /** "true", "1", "on" and "t" read as true; anything else (also null) as false. */
    public static boolean parseBoolean(String value) {
        if (value == null)
            return false;
        switch (value.trim()) {
            case "true":
            case "1":
            case "on":
            case "t":
                return true;
            default:
                return false;
        }
    }
}
