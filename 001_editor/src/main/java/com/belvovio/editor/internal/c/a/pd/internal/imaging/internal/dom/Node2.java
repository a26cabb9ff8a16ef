/*
 * Declares the core node contract, on top of EventHost, that AttributeHolder and ElementNode
 * extend. It covers identity and naming (node name, value, kind, base and namespace names, key,
 * path) and navigation to the parent, children, siblings, owner document and owner element. It
 * also covers tree edits that insert, replace, remove, adopt or clone nodes. User-data storage
 * uses the standard org.w3c.dom UserDataHandler, alongside document-position comparison and
 * attribute queries. No behavior is defined here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.EventHost;
import org.w3c.dom.UserDataHandler;

public interface Node2 extends EventHost {

    String getNodeName();

    String getNodeValue();

    void flushChanges();

    byte getNodeKind();

    void setName(String value);

    Object getUserData(String key, String originNamespaceUri);

    Node2 getParentNode();

    NodeCollection2 getChildNodes();

    Node2 getFirstChild();

    Node2 getLastChild();

    Node2 getPreviousSibling();

    Node2 getNextSibling();

    Document getOwnerDocument();

    boolean isSameNode(Node2 node);

    ElementNode getOwnerElement();

    Node2 insertChildBefore(Node2 node, Node2 referenceNode);

    Node2 replaceChild(Node2 node, Node2 referenceNode);

    Node2 removeChild(Node2 node);

    Node2 adoptChild(Node2 node);

    boolean hasChildNodes();

    Node2 cloneNode(boolean deep);

    String getBaseName();

    void setLocalName(String localName);

    String getNamespaceName();

    boolean containsNode(Node2 node);

    String getText();

    boolean isAttached();

    String getKey();

    short compareDocumentPosition(Node2 otherNode);

    Object setUserData(String key, Object data, UserDataHandler handler);

    Object getFeature(String feature);

    boolean isDefined(String name);

    String getAttributeValue(String namespaceUri);

    String getPath();

    void setKey(String key);

    boolean hasAttribute(String localName, String namespaceUri);

    String lookupValue(String namespaceUri);
}
