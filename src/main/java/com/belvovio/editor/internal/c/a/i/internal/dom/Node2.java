/*
 * Contract for a tree node that also registers events through EventRegistry: it offers navigation
 * to parent, first and last child and siblings, mutation through insertBefore, replaceChild,
 * removeChild and appendChild, cloning, namespace and prefix lookups, position comparison and
 * keyed user data.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom;

import com.belvovio.editor.internal.c.a.i.internal.dom.events.EventRegistry;

public interface Node2 extends EventRegistry {
    String getNodeName();

    String getNodeValue();

    void setNodeValue(String value);

    byte getNodeType();

    Node2 getParentNode();

    /**
     * Declared to return Element2; a Document2 comes from getDocument below instead.
     */
    Element2 getOwnerDocument();

    Node2 getFirstChild();

    Node2 getLastChild();

    Node2 getPreviousSibling();

    Node2 getNextSibling();

    NamedNodeMap2 getAttributes();

    Document2 getDocument();

    Node2 insertBefore(Node2 newNode, Node2 refNode);

    Node2 replaceChild(Node2 newNode, Node2 refNode);

    Node2 removeChild(Node2 node);

    Node2 appendChild(Node2 node);

    boolean hasChildNodes();

    Node2 cloneNode(boolean isDeep);

    void normalize();

    boolean hasAttributeNs(String namespaceURI, String localName);

    String getBaseUri();

    String getTextContent();

    void setPrefix(String prefix);

    String getLocalName();

    boolean hasAttributes();

    String getNamespaceUri();

    short compareDocumentPosition(Node2 other);

    String getPrefixName();

    void setLocalName(String value);

    boolean isSameNode(Node2 other);

    String lookupPrefix(String namespaceUri);

    boolean isDefaultNamespace(String namespaceUri);

    String lookupNamespaceUri(String prefix);

    boolean isEqualNode(Node2 node);

    Object getFeature(String feature, String version);

    Object setUserData(String key, Object data, UserDataHandler handler);

    Object getUserData(String key);
}
