package com.belvovio.editor.internal.c.a.s.ms.System.Xml;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * A node of the System.Xml document model, over a node of the JDK's DOM (org.w3c.dom). Each DOM node
 * has one XmlNode, kept as the DOM node's user data. Node types are the System.Xml numbers, which
 * are the DOM's for the kinds both have (element 1, attribute 2, text 3, CDATA 4, comment 8, document 9,
 * document type 10, fragment 11), and 17 for the XML declaration. OuterXml and InnerXml write the
 * markup as the System.Xml writer does (an empty element as {@code <a />}, attribute values in double
 * quotes).
 */
public class XmlNode {

    private static final String WRAPPER_KEY = XmlNode.class.getName();
    // the names of a loaded element's attributes in their order in the markup (the JDK's DOM keeps
    // its own order)
    static final String ATTRIBUTE_ORDER_KEY = WRAPPER_KEY + ".attributes";
    // set on a loaded element that has no children but was written with an end tag (<a></a>)
    static final String FULL_END_KEY = WRAPPER_KEY + ".fullEnd";

    final Node node;

    XmlNode(Node node) {
        this.node = node;
        node.setUserData(WRAPPER_KEY, this, null);
    }

    /**
     * The XmlNode of a DOM node, made on first use by the kind of the node.
     */
    static XmlNode wrap(Node node) {
        if (node == null) {
            return null;
        }
        Object known = node.getUserData(WRAPPER_KEY);
        if (known != null) {
            return (XmlNode) known;
        }
        switch (node.getNodeType()) {
            case Node.ELEMENT_NODE:
                return new XmlElement((Element) node);
            case Node.ATTRIBUTE_NODE:
                return new XmlAttribute((Attr) node);
            case Node.TEXT_NODE:
                return new XmlText((Text) node);
            case Node.CDATA_SECTION_NODE:
                return new XmlCDataSection((CDATASection) node);
            case Node.COMMENT_NODE:
                return new XmlComment((Comment) node);
            case Node.DOCUMENT_TYPE_NODE:
                return new XmlDocumentType((DocumentType) node);
            case Node.DOCUMENT_FRAGMENT_NODE:
                return new XmlDocumentFragment((DocumentFragment) node);
            case Node.PROCESSING_INSTRUCTION_NODE:
                return new XmlProcessingInstruction((ProcessingInstruction) node);
            default:
                return new XmlNode(node);
        }
    }

    public int getNodeType() {
        return this.node.getNodeType();
    }

    /**
     * The qualified name of an element or attribute, the target of a processing instruction, the
     * name of a document type, else "#text", "#cdata-section", "#comment", "#document" ...
     */
    public String getName() {
        return this.node.getNodeName();
    }

    /**
     * The value of an attribute, the data of text, CDATA, a comment or a processing instruction;
     * null for an element, a document, a fragment and a document type.
     */
    public String getValue() {
        return this.node.getNodeValue();
    }

    public XmlNode getParentNode() {
        return wrap(this.node.getParentNode());
    }

    /**
     * The local name (the name after the prefix), as getName for the nodes that have no prefix.
     */
    public String getLocalName() {
        return localNameOf(this.node);
    }

    /**
     * The namespace URI of an element or attribute, else "".
     */
    public String getNamespaceURI() {
        return this.node.getNamespaceURI() != null ? this.node.getNamespaceURI() : "";
    }

    public String getPrefix() {
        return this.node.getPrefix() != null ? this.node.getPrefix() : "";
    }

    /**
     * The document of this node (null for a document).
     */
    public XmlDocument getOwnerDocument() {
        return (XmlDocument) wrap(this.node.getOwnerDocument());
    }

    /**
     * The attributes of an element, null for other nodes.
     */
    public XmlAttributeCollection getAttributes() {
        return this.node.getNodeType() == Node.ELEMENT_NODE ? new XmlAttributeCollection((Element) this.node) : null;
    }

    public XmlNode getFirstChild() {
        return getChildCount() > 0 ? getChild(0) : null;
    }

    public XmlNode getNextSibling() {
        return wrap(this.node.getNextSibling());
    }

    public XmlNode getPreviousSibling() {
        return wrap(this.node.getPreviousSibling());
    }

    public boolean hasChildNodes() {
        return getChildCount() > 0;
    }

    /**
     * The prefix declared for the namespace in scope of this node, or "" when none is.
     */
    public String getPrefixOfNamespace(String namespaceUri) {
        String prefix = this.node.lookupPrefix(namespaceUri);
        return prefix != null ? prefix : "";
    }

    /**
     * The namespace URI declared for the prefix in scope of this node ("" or null for the default
     * namespace), or "" when none is.
     */
    public String getNamespaceOfPrefix(String prefix) {
        String uri = this.node.lookupNamespaceURI(prefix == null || prefix.isEmpty() ? null : prefix);
        return uri != null ? uri : "";
    }

    public XmlNode removeChild(XmlNode oldChild) {
        try {
            this.node.removeChild(oldChild.node);
        } catch (DOMException e) {
            throw new ArgumentException("The node to be removed is not a child of this node.");
        }
        return oldChild;
    }

    /**
     * The children, as a list that follows later changes.
     */
    public XmlNodeList getChildNodes() {
        return new XmlNodeList(this);
    }

    /**
     * The descendant elements with the qualified name ("*": all), in document order.
     */
    public XmlNodeList getElementsByTagName(String name) {
        return new XmlNodeList(this.node.getNodeType() == Node.DOCUMENT_NODE
                ? ((org.w3c.dom.Document) this.node).getElementsByTagName(name)
                : ((Element) this.node).getElementsByTagName(name));
    }

    /**
     * The nodes the XPath expression selects from this node, in document order.
     */
    public XmlNodeList selectNodes(String xpath) {
        return selectNodes(xpath, null);
    }

    /**
     * The nodes the XPath expression selects from this node, in document order; the prefixes of the
     * expression are looked up in the namespace manager.
     */
    public XmlNodeList selectNodes(String xpath, final com.belvovio.editor.internal.c.a.e.internal.xml.NamespaceContext2 nsmgr) {
        javax.xml.xpath.XPath path = javax.xml.xpath.XPathFactory.newInstance().newXPath();
        if (nsmgr != null) {
            path.setNamespaceContext(new javax.xml.namespace.NamespaceContext() {
                public String getNamespaceURI(String prefix) {
                    String uri = nsmgr.lookupNamespace(prefix);
                    return uri == null ? javax.xml.XMLConstants.NULL_NS_URI : uri;
                }

                public String getPrefix(String namespaceUri) {
                    return null;
                }

                public java.util.Iterator<String> getPrefixes(String namespaceUri) {
                    return java.util.Collections.emptyIterator();
                }
            });
        }
        try {
            return new XmlNodeList((org.w3c.dom.NodeList) path.evaluate(xpath, this.node, javax.xml.xpath.XPathConstants.NODESET));
        } catch (javax.xml.xpath.XPathExpressionException e) {
            throw new com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Xml.XPathException("'" + xpath + "' has an invalid token.");
        }
    }

    int getChildCount() {
        return this.node.getChildNodes().getLength();
    }

    XmlNode getChild(int index) {
        return wrap(this.node.getChildNodes().item(index));
    }

    /**
     * The text of this node: the value of a text-like node, else the text and CDATA of all its
     * descendants joined (comments and processing instructions give none).
     */
    public String getInnerText() {
        switch (this.node.getNodeType()) {
            case Node.TEXT_NODE:
            case Node.CDATA_SECTION_NODE:
            case Node.COMMENT_NODE:
            case Node.PROCESSING_INSTRUCTION_NODE:
            case Node.ATTRIBUTE_NODE:
                return this.node.getNodeValue();
            default:
                StringBuilder text = new StringBuilder();
                appendText(this.node, text);
                return text.toString();
        }
    }

    private static void appendText(Node parent, StringBuilder text) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            } else {
                appendText(child, text);
            }
        }
    }

    /**
     * Adds the node at the end of the children; a document fragment gives its children instead.
     */
    public XmlNode appendChild(XmlNode newChild) {
        try {
            this.node.appendChild(newChild.node);
        } catch (DOMException e) {
            if (e.code == DOMException.WRONG_DOCUMENT_ERR) {
                throw new ArgumentException("The node to be inserted is from a different document context.");
            }
            throw new InvalidOperationException("This node cannot take the inserted node as a child: " + e.getMessage());
        }
        return newChild;
    }

    /**
     * The first child element with the given local name and namespace, or null.
     */
    public XmlElement get_Item(String localName, String namespaceUri) {
        for (Node child = this.node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE && localName.equals(localNameOf(child))
                    && namespaceUri.equals(child.getNamespaceURI() == null ? "" : child.getNamespaceURI())) {
                return (XmlElement) wrap(child);
            }
        }
        return null;
    }

    /**
     * The markup of this node and its children.
     */
    public String getOuterXml() {
        StringBuilder text = new StringBuilder();
        writeNode(this.node, text);
        return text.toString();
    }

    /**
     * The markup of the children of this node.
     */
    public String getInnerXml() {
        StringBuilder text = new StringBuilder();
        writeChildren(this.node, text);
        return text.toString();
    }

    void removeAll() {
        while (this.node.getFirstChild() != null) {
            this.node.removeChild(this.node.getFirstChild());
        }
    }

    static String localNameOf(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    static void writeChildren(Node parent, StringBuilder text) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            writeNode(child, text);
        }
    }

    static void writeNode(Node node, StringBuilder text) {
        switch (node.getNodeType()) {
            case Node.ELEMENT_NODE:
                text.append('<').append(node.getNodeName());
                for (Attr attribute : attributesOf((Element) node)) {
                    text.append(' ').append(attribute.getName()).append("=\"");
                    escape(attribute.getValue(), true, text);
                    text.append('"');
                }
                if (node.getFirstChild() == null && node.getUserData(FULL_END_KEY) == null) {
                    text.append(" />");
                } else {
                    text.append('>');
                    writeChildren(node, text);
                    text.append("</").append(node.getNodeName()).append('>');
                }
                break;
            case Node.TEXT_NODE:
                escape(node.getNodeValue(), false, text);
                break;
            case Node.CDATA_SECTION_NODE:
                text.append("<![CDATA[").append(node.getNodeValue()).append("]]>");
                break;
            case Node.COMMENT_NODE:
                text.append("<!--").append(node.getNodeValue()).append("-->");
                break;
            case Node.PROCESSING_INSTRUCTION_NODE:
                text.append("<?").append(node.getNodeName());
                if (node.getNodeValue() != null && node.getNodeValue().length() > 0) {
                    text.append(' ').append(node.getNodeValue());
                }
                text.append("?>");
                break;
            case Node.ATTRIBUTE_NODE:
                text.append(node.getNodeName()).append("=\"");
                escape(node.getNodeValue(), true, text);
                text.append('"');
                break;
            case Node.DOCUMENT_TYPE_NODE:
                XmlDocumentType.write((DocumentType) node, text);
                break;
            case Node.ENTITY_REFERENCE_NODE:
                text.append('&').append(node.getNodeName()).append(';');
                break;
            default:
                // document and fragment: their children
                writeChildren(node, text);
                break;
        }
    }

    /**
     * The attributes in the order of the markup they were loaded from, then the others.
     */
    /**
     * Puts a new attribute of the element last in its order.
     */
    @SuppressWarnings("unchecked")
    static void noteAttribute(Element element, String qualifiedName) {
        Object order = element.getUserData(ATTRIBUTE_ORDER_KEY);
        if (order == null) {
            List<String> names = new ArrayList<String>();
            for (Attr attribute : attributesOf(element)) {
                if (!attribute.getName().equals(qualifiedName)) {
                    names.add(attribute.getName());
                }
            }
            order = names;
            element.setUserData(ATTRIBUTE_ORDER_KEY, order, null);
        }
        ((List<String>) order).add(qualifiedName);
    }

    static List<Attr> attributesOf(Element element) {
        NamedNodeMap attributes = element.getAttributes();
        List<Attr> ordered = new ArrayList<Attr>(attributes.getLength());
        Object order = element.getUserData(ATTRIBUTE_ORDER_KEY);
        if (order != null) {
            for (Object name : (List<?>) order) {
                Attr attribute = element.getAttributeNode((String) name);
                if (attribute != null) {
                    ordered.add(attribute);
                }
            }
        }
        for (int i = 0; i < attributes.getLength(); i++) {
            if (!ordered.contains(attributes.item(i))) {
                ordered.add((Attr) attributes.item(i));
            }
        }
        return ordered;
    }

    private static void escape(String value, boolean inAttribute, StringBuilder text) {
        if (value == null) {
            return;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&':
                    text.append("&amp;");
                    break;
                case '<':
                    text.append("&lt;");
                    break;
                case '>':
                    text.append("&gt;");
                    break;
                case '"':
                    text.append(inAttribute ? "&quot;" : "\"");
                    break;
                case '\r':
                    text.append(inAttribute ? "&#xD;" : "\r");
                    break;
                case '\n':
                    text.append(inAttribute ? "&#xA;" : "\n");
                    break;
                case '\t':
                    text.append(inAttribute ? "&#x9;" : "\t");
                    break;
                default:
                    text.append(c);
                    break;
            }
        }
    }
}
