package com.belvovio.editor.internal.c.a.s.ms.System.Xml;

import org.w3c.dom.Element;

/**
 * An element of an XmlDocument.
 */
public class XmlElement extends XmlNode {

    XmlElement(Element element) {
        super(element);
    }

    private Element element() {
        return (Element) this.node;
    }

    public boolean hasAttributes() {
        return element().hasAttributes();
    }

    public boolean hasAttribute(String name) {
        return element().hasAttribute(name);
    }

    public boolean hasAttribute(String localName, String namespaceUri) {
        return element().hasAttributeNS(emptyToNull(namespaceUri), localName);
    }

    /**
     * The value of the attribute with the qualified name, "" when there is none.
     */
    public String getAttribute(String name) {
        return element().getAttribute(name);
    }

    /**
     * The value of the attribute with the local name and namespace, "" when there is none.
     */
    public String getAttribute(String localName, String namespaceUri) {
        return element().getAttributeNS(emptyToNull(namespaceUri), localName);
    }

    /**
     * Sets the attribute with the qualified name (no namespace unless the name is xmlns or xmlns:p).
     */
    public void setAttribute(String name, String value) {
        if (element().hasAttribute(name)) {
            element().getAttributeNode(name).setValue(value);
        } else if (name.equals("xmlns") || name.startsWith("xmlns:")) {
            element().setAttributeNS(XmlDocument.XMLNS_NAMESPACE, name, value);
            noteAttribute(element(), name);
        } else {
            element().setAttribute(name, value);
            noteAttribute(element(), name);
        }
    }

    /**
     * Sets the attribute with the local name and namespace; a new one takes the prefix declared for
     * the namespace in scope. Returns the value.
     */
    public String setAttribute(String localName, String namespaceUri, String value) {
        String ns = emptyToNull(namespaceUri);
        org.w3c.dom.Attr existing = element().getAttributeNodeNS(ns, localName);
        if (existing != null) {
            existing.setValue(value);
        } else {
            String prefix = ns == null ? null : element().lookupPrefix(ns);
            element().setAttributeNS(ns, prefix == null ? localName : prefix + ":" + localName, value);
            noteAttribute(element(), prefix == null ? localName : prefix + ":" + localName);
        }
        return value;
    }

    public void removeAttribute(String localName, String namespaceUri) {
        if (element().hasAttributeNS(emptyToNull(namespaceUri), localName)) {
            element().removeAttributeNS(emptyToNull(namespaceUri), localName);
        }
    }

    /**
     * Replaces the children with one text node (none for null or "").
     */
    public void setInnerText(String value) {
        removeAll();
        if (value != null && value.length() > 0) {
            this.node.appendChild(this.node.getOwnerDocument().createTextNode(value));
        }
    }

    /**
     * Replaces the children with the nodes of the markup, read with the namespaces in scope here.
     */
    public void setInnerXml(String value) {
        removeAll();
        XmlDocument.parseInto(this.node, value == null ? "" : value);
    }

    private static String emptyToNull(String namespaceUri) {
        return namespaceUri == null || namespaceUri.length() == 0 ? null : namespaceUri;
    }

    /**
     * true when the element has no children and is written in the short form ({@code <a />}); an
     * element loaded from {@code <a></a>} is not empty.
     */
    public boolean isEmpty() {
        return this.node.getFirstChild() == null && this.node.getUserData(FULL_END_KEY) == null;
    }
}
