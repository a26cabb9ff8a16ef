/*
 * Read-only node that stands for an element's namespace. Its prefix, local name, namespace URI and
 * value are read from the owner element on each call, and both setters throw a no-modification
 * error.
 */
package com.belvovio.editor.internal.html.dom.xpath;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * Defines namespace node as defined by XPath standard.
 */
public class NamespaceNode extends Node implements IXPathNamespace {
    /**
     * Lies past the standard DOM node types 1 to 12, so it does not clash with them; getNodeType
     * reports it.
     */
    public static final int NAMESPACE_NODE_TYPE = 13;

    private static final String NAMESPACE_NODE_NAME = "#namespace";
    private Element ownerElement;

    /**
     * Creates a new {@code NamespaceNode} for element's namespace.
     *
     * @param owner
     *            Owner element.
     */
    public NamespaceNode(Element owner) {
        // The owner must be non-null, since its document is read first and becomes this node's
        // document.
        super(owner.getOwnerDocument());
        setOwnerElement(owner);
    }

    @Override
    public Element getOwnerElement() {
        return ownerElement;
    }

    private void setOwnerElement(Element value) {
        ownerElement = value;
    }

    @Override
    public String getNodeName() {
        return NAMESPACE_NODE_NAME;
    }

    @Override
    public String getPrefix() {
        return getOwnerElement().getPrefix();
    }

    @Override
    public void setPrefix(String value) {
        throw DOMExceptionFactory.createNoModificationAllowedError();
    }

    @Override
    public String getLocalName() {
        // Gives the same value as getPrefix, the owner's prefix.
        return getOwnerElement().getPrefix();
    }

    @Override
    public int getNodeType() {
        return NAMESPACE_NODE_TYPE;
    }

    @Override
    public String getNamespaceURI() {
        return getOwnerElement().getNamespaceURI();
    }

    @Override
    public String getNodeValue() {
        // Same as getNamespaceURI, so the node value is the owner's namespace URI.
        return getOwnerElement().getNamespaceURI();
    }

    @Override
    public void setNodeValue(String value) {
        throw DOMExceptionFactory.createNoModificationAllowedError();
    }
}
