package com.belvovio.editor.internal.c.a.s.ms.System.Xml;

import com.belvovio.editor.internal.c.a.e.internal.xml.NamespaceContext2;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlParserContext;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReaderSettings2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Xml.XmlException;
import com.belvovio.editor.internal.io2.TextReader2;

import java.util.ArrayList;
import java.util.List;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLResolver;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

/**
 * The System.Xml document, over a namespace-aware DOM document of the JDK. The XML declaration,
 * which the JDK's DOM cannot hold as a child, is kept aside and listed as the first child.
 * Insignificant white space is not kept (outside xml:space="preserve"). Both load and the
 * fragments' InnerXml read their markup with XmlReader2.
 */
public class XmlDocument extends XmlNode {

    static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";

    private XmlDeclaration declaration;
    private XMLResolver xmlResolver;
    private boolean preserveWhitespace;

    public XmlDocument() {
        super(newBuilder().newDocument());
    }

    private final com.belvovio.editor.internal.c.a.e.internal.xml.XmlNameTable nameTable = new com.belvovio.editor.internal.c.a.e.internal.xml.NameTableImpl();

    /**
     * The name table of the document, for the namespace managers of its queries.
     */
    public com.belvovio.editor.internal.c.a.e.internal.xml.XmlNameTable getNameTable() {
        return this.nameTable;
    }

    private Document document() {
        return (Document) this.node;
    }

    public XmlDocumentFragment createDocumentFragment() {
        return (XmlDocumentFragment) wrap(document().createDocumentFragment());
    }

    /**
     * The root element, or null.
     */
    public XmlElement getDocumentElement() {
        return (XmlElement) wrap(document().getDocumentElement());
    }

    @Override
    public String getOuterXml() {
        return (this.declaration != null ? this.declaration.getOuterXml() : "") + super.getOuterXml();
    }

    @Override
    int getChildCount() {
        return super.getChildCount() + (this.declaration != null ? 1 : 0);
    }

    @Override
    XmlNode getChild(int index) {
        if (this.declaration != null) {
            return index == 0 ? this.declaration : super.getChild(index - 1);
        }
        return super.getChild(index);
    }

    /**
     * The resolver load and loadXml read external entities and DTD subsets with; null (the default):
     * nothing external is read.
     */
    public void setXmlResolver(XMLResolver value) {
        this.xmlResolver = value;
    }

    /**
     * Whether load keeps white space between markup (else only under xml:space="preserve").
     */
    public void setPreserveWhitespace(boolean value) {
        this.preserveWhitespace = value;
    }

    public XmlElement createElement(String name) {
        return (XmlElement) wrap(name.indexOf(':') < 0 ? document().createElementNS(null, name) : document().createElement(name));
    }

    public XmlElement createElement(String qualifiedName, String namespaceUri) {
        return (XmlElement) wrap(createNamed(true, qualifiedName, namespaceUri));
    }

    public XmlElement createElement(String prefix, String localName, String namespaceUri) {
        return createElement(prefix == null || prefix.length() == 0 ? localName : prefix + ":" + localName, namespaceUri);
    }

    public XmlAttribute createAttribute(String name) {
        return (XmlAttribute) wrap(name.indexOf(':') < 0 ? document().createAttributeNS(null, name) : document().createAttribute(name));
    }

    public XmlAttribute createAttribute(String prefix, String localName, String namespaceUri) {
        return (XmlAttribute) wrap(createNamed(false, prefix == null || prefix.length() == 0 ? localName : prefix + ":" + localName, namespaceUri));
    }

    private Node createNamed(boolean element, String qualifiedName, String namespaceUri) {
        String ns = emptyToNull(namespaceUri);
        if (ns == null && qualifiedName.indexOf(':') >= 0) {
            // a prefix with no namespace: the DOM of level 1 keeps the name as given
            return element ? document().createElement(qualifiedName) : document().createAttribute(qualifiedName);
        }
        if (ns == null && !element && qualifiedName.equals("xmlns")) {
            ns = XMLNS_NAMESPACE;
        }
        try {
            return element ? document().createElementNS(ns, qualifiedName) : document().createAttributeNS(ns, qualifiedName);
        } catch (org.w3c.dom.DOMException e) {
            throw new ArgumentException("The name '" + qualifiedName + "' cannot be used here: " + e.getMessage());
        }
    }

    public XmlText createTextNode(String text) {
        return (XmlText) wrap(document().createTextNode(text));
    }

    /**
     * A copy of a node of any document, owned by this document and not yet placed (with its
     * descendants when deep).
     */
    public XmlNode importNode(XmlNode node, boolean deep) {
        if (node instanceof XmlDeclaration) {
            XmlDeclaration source = (XmlDeclaration) node;
            return new XmlDeclaration(this, source.getVersion(), source.getEncoding(), source.getStandalone());
        }
        Node copy;
        try {
            copy = document().importNode(node.node, deep);
        } catch (org.w3c.dom.DOMException e) {
            throw new InvalidOperationException("Cannot import nodes of type '" + node.getName() + "'.");
        }
        copyMarks(node.node, copy);
        return wrap(copy);
    }

    // the attribute order and the end tag form of the loaded elements go with their copies
    private static void copyMarks(Node source, Node copy) {
        if (source.getNodeType() == Node.ELEMENT_NODE) {
            copy.setUserData(ATTRIBUTE_ORDER_KEY, source.getUserData(ATTRIBUTE_ORDER_KEY), null);
            copy.setUserData(FULL_END_KEY, source.getUserData(FULL_END_KEY), null);
        }
        Node child = source.getFirstChild();
        Node copied = copy.getFirstChild();
        for (; child != null && copied != null; child = child.getNextSibling(), copied = copied.getNextSibling()) {
            copyMarks(child, copied);
        }
    }

    /**
     * Replaces the content with the document of the markup.
     */
    public void loadXml(String xml) {
        XmlReader2 reader = XmlReader2.create(new MarkupText(xml), settings());
        try {
            load(reader);
        } finally {
            reader.dispose();
        }
    }

    private XmlReaderSettings2 settings() {
        XmlReaderSettings2 settings = new XmlReaderSettings2();
        settings.setXmlResolver(this.xmlResolver);
        return settings;
    }

    /**
     * A new XML declaration (not yet placed; append it to the document, before any other node).
     */
    public XmlDeclaration createXmlDeclaration(String version, String encoding, String standalone) {
        return new XmlDeclaration(this, version, encoding == null || encoding.length() == 0 ? null : encoding,
                standalone == null || standalone.length() == 0 ? null : standalone);
    }

    @Override
    public XmlNode appendChild(XmlNode newChild) {
        if (newChild instanceof XmlDeclaration) {
            if (this.declaration != null) {
                throw new InvalidOperationException("This document already has an 'XmlDeclaration' node.");
            }
            if (super.getChildCount() > 0) {
                throw new InvalidOperationException("Cannot insert the node in the specified location.");
            }
            this.declaration = (XmlDeclaration) newChild;
            return newChild;
        }
        return super.appendChild(newChild);
    }

    /**
     * Writes the markup to the stream, in the encoding its declaration names (UTF-8, with its byte
     * order mark, when it names none).
     */
    public void save(Stream stream) {
        java.nio.charset.Charset charset = java.nio.charset.StandardCharsets.UTF_8;
        if (this.declaration != null && this.declaration.getEncoding() != null) {
            try {
                charset = java.nio.charset.Charset.forName(this.declaration.getEncoding());
            } catch (IllegalArgumentException e) {
                throw new ArgumentException("'" + this.declaration.getEncoding() + "' is not a supported encoding name.");
            }
        }
        byte[] preamble = charset.equals(java.nio.charset.StandardCharsets.UTF_8) ? new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF} : new byte[0];
        byte[] text = getOuterXml().getBytes(charset);
        stream.write(preamble, 0, preamble.length);
        stream.write(text, 0, text.length);
    }

    ProcessingInstruction createDeclarationNode(String text) {
        return document().createProcessingInstruction("xml", text);
    }

    /**
     * Loads the document from the stream: its text as a byte order mark tells, else UTF-8. The stream
     * is left open.
     */
    public void load(Stream stream) {
        XmlReader2 reader = XmlReader2.create(new StreamReader(stream).asTextReader(), settings());
        try {
            load(reader);
        } finally {
            reader.dispose();
        }
    }

    /**
     * Loads the document from the file at the path, as load(Stream) does; the file is closed again.
     */
    public void load(String filename) {
        Stream stream = com.belvovio.editor.internal.c.a.ms.System.IO.File.openRead(filename);
        try {
            load(stream);
        } finally {
            stream.dispose();
        }
    }

    /**
     * Replaces the content with the nodes of the reader, from its current node (from the first node
     * when nothing was read yet) to its end.
     */
    public void load(XmlReader2 reader) {
        removeAll();
        this.declaration = null;
        if (reader.getReadState() == 0 && !reader.read()) {
            throw new XmlException("Root element is missing.");
        }
        build(reader, this.node, this, this.preserveWhitespace);
        if (document().getDocumentElement() == null) {
            throw new XmlException("Root element is missing.");
        }
    }

    /**
     * Parses the markup of a fragment and appends its nodes to the target (a node of a document);
     * the prefixes declared on the target and its ancestors are in scope.
     */
    static void parseInto(Node target, String markup) {
        XmlReaderSettings2 settings = new XmlReaderSettings2();
        settings.setConformanceLevel(1);
        NamespaceContext2 namespaces = new NamespaceContext2(null);
        java.util.List<Node> scope = new ArrayList<Node>();
        for (Node n = target; n != null && n.getNodeType() == Node.ELEMENT_NODE; n = n.getParentNode()) {
            scope.add(0, n);
        }
        for (Node n : scope) {
            org.w3c.dom.NamedNodeMap attributes = n.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                Node attribute = attributes.item(i);
                if (XMLNS_NAMESPACE.equals(attribute.getNamespaceURI())) {
                    namespaces.addNamespace(attribute.getPrefix() == null ? "" : attribute.getLocalName(), attribute.getNodeValue());
                }
            }
        }
        Document owner = target.getNodeType() == Node.DOCUMENT_NODE ? (Document) target : target.getOwnerDocument();
        XmlDocument ownerDocument = (XmlDocument) wrap(owner);
        XmlReader2 reader = XmlReader2.create(new MarkupText(markup), settings, new XmlParserContext(null, namespaces, null, 0));
        try {
            if (reader.read()) {
                build(reader, target, null, ownerDocument.preserveWhitespace);
            }
        } finally {
            reader.dispose();
        }
    }

    /**
     * Appends the nodes of the reader to the parent, from the reader's current node to its end. The
     * XML declaration and the document type go to the loaded document (null: not allowed).
     */
    private static void build(XmlReader2 reader, Node parent, XmlDocument loaded, boolean preserveWhitespace) {
        Document document = parent.getNodeType() == Node.DOCUMENT_NODE ? (Document) parent : parent.getOwnerDocument();
        do {
            switch (reader.getNodeType()) {
                case 1: {
                    Element element = document.createElementNS(emptyToNull(reader.getNamespaceUri()), reader.getName());
                    List<String> order = new ArrayList<String>();
                    for (boolean more = reader.moveToFirstAttribute(); more; more = reader.moveToNextAttribute()) {
                        String namespaceUri = reader.getNamespaceUri();
                        if ("xmlns".equals(reader.getPrefix()) || "xmlns".equals(reader.getName())) {
                            namespaceUri = XMLNS_NAMESPACE;
                        }
                        element.setAttributeNS(emptyToNull(namespaceUri), reader.getName(), reader.getValue());
                        order.add(reader.getName());
                    }
                    reader.moveToElement();
                    element.setUserData(ATTRIBUTE_ORDER_KEY, order, null);
                    appendLoaded(parent, element);
                    if (!reader.isEmptyElement()) {
                        element.setUserData(FULL_END_KEY, Boolean.TRUE, null);
                        parent = element;
                    }
                    break;
                }
                case 15:
                    parent = parent.getParentNode();
                    break;
                case 3:
                case 14:
                    appendLoaded(parent, document.createTextNode(reader.getValue()));
                    break;
                case 13:
                    if (parent.getNodeType() == Node.ELEMENT_NODE && (preserveWhitespace || preservesSpace(parent))) {
                        appendLoaded(parent, document.createTextNode(reader.getValue()));
                    }
                    break;
                case 4:
                    appendLoaded(parent, document.createCDATASection(reader.getValue()));
                    break;
                case 8:
                    appendLoaded(parent, document.createComment(reader.getValue()));
                    break;
                case 7:
                    appendLoaded(parent, document.createProcessingInstruction(reader.getLocalName(), reader.getValue()));
                    break;
                case 10: {
                    if (loaded == null) {
                        throw new XmlException("A document type declaration is not allowed in a fragment.");
                    }
                    String[] parts = XmlDocumentType.parse(reader.getValue());
                    DocumentType documentType;
                    try {
                        documentType = document.getImplementation().createDocumentType(parts[0], parts[1], parts[2]);
                    } catch (org.w3c.dom.DOMException e) {
                        throw new XmlException("Invalid document type declaration: " + e.getMessage());
                    }
                    appendLoaded(parent, documentType);
                    ((XmlDocumentType) wrap(documentType)).setInternalSubset(parts[3]);
                    break;
                }
                case 17:
                    if (loaded == null) {
                        throw new XmlException("An XML declaration is not allowed in a fragment.");
                    }
                    loaded.declaration = new XmlDeclaration(loaded, reader.getAttributeByName("version"),
                            reader.getAttributeByName("encoding"), reader.getAttributeByName("standalone"));
                    break;
                default:
                    break;
            }
        } while (reader.read());
    }

    private static void appendLoaded(Node parent, Node child) {
        try {
            parent.appendChild(child);
        } catch (org.w3c.dom.DOMException e) {
            throw new XmlException("The node cannot be inserted here: " + e.getMessage());
        }
    }

    private static String emptyToNull(String namespaceUri) {
        return namespaceUri == null || namespaceUri.length() == 0 ? null : namespaceUri;
    }

    /**
     * true when the nearest xml:space attribute of the element or its ancestors is "preserve".
     */
    private static boolean preservesSpace(Node node) {
        for (; node != null && node.getNodeType() == Node.ELEMENT_NODE; node = node.getParentNode()) {
            Element element = (Element) node;
            if (element.hasAttributeNS(XMLConstants.XML_NS_URI, "space")) {
                return "preserve".equals(element.getAttributeNS(XMLConstants.XML_NS_URI, "space"));
            }
        }
        return false;
    }

    /**
     * The markup of a fragment as the reader's text input.
     */
    private static final class MarkupText extends TextReader2 {
        private final String text;
        private int position;

        MarkupText(String text) {
            this.text = text;
        }

        @Override
        public int peek() {
            return this.position < this.text.length() ? this.text.charAt(this.position) : -1;
        }

        @Override
        public int read() {
            return this.position < this.text.length() ? this.text.charAt(this.position++) : -1;
        }

        @Override
        public String readToEnd() {
            String rest = this.text.substring(this.position);
            this.position = this.text.length();
            return rest;
        }
    }

    private static DocumentBuilder newBuilder() {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }
}
