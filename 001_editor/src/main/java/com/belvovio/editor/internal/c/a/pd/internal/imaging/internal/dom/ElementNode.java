/*
 * Declares the contract for an element node in the Node2 tree that is also an event target and a
 * state factory. It combines naming accessors (namespace URI, tag name, local part, prefix, base
 * URI) with text and visibility setters, selector queries that return a Selection or a Point3, and
 * lookups of attributes and elements by name, identifier or namespaced tag. Tree-editing members
 * append, insert, clear or detach children, and factory members create namespaced elements and
 * styles. It also exposes document-level data such as a content root, header, footer, body and
 * document mode. No behavior is defined here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.EventTarget;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafilestate.StateFactory;

public interface ElementNode extends Node2, EventTarget, StateFactory {

    boolean isEmpty();

    String getNamespaceUri();

    String getTagName();

    String getLocalPart();

    String getBaseUri();

    ElementType getElementType(String name);

    String getPrefix();

    void setPrefix(String prefix);

    Selection selectFirst(String selectors);

    Point3 selectAll(String selectors);

    void normalize();

    ElementItem getFooter();

    AttributeHolder withAttribute(String localName, String namespaceUri);

    void setVisible(boolean value);

    LeaderContextData getContentRoot();

    AttributeNode getAttributeNode(String name);

    void setTextContent(String value);

    void setTitle(String title);

    String getTextContent();
    
    NodeCollection2 getNodeCollection(String name);

    AttributeHolder getBody();

    void setHidden(boolean value);

    boolean isReadOnly();

    void setBaseUri(String value);

    AttributeNode getAttributeByName(String localName, String namespaceUri);

    NodeCollection2 getElementsByTagName(String localName, String namespaceUri);

    Block2 createNamespaceElement(String prefix, String namespaceUri);

    NamedElement findElementByName(String name);

    RasterImage2 getHeader();

    void clearChildren();

    void detach();

    Node2 insertChild(Node2 node, boolean deep);

    void addClasses(String... names);

    void removeClasses(String... names);

    RasterImage2 createStyle(String styleName, String styleValue, String stylePriority, String string);

    Node2 appendChild(Node2 node);

    Node2 insertChildAt(Node2 node, String localName, String prefix);
    
    RasterImageHolder getDocumentInfo();

    byte getDocumentMode();

    AttributeHolder findElement(String name);

    AttributeHolder getElementById(String id);
}
