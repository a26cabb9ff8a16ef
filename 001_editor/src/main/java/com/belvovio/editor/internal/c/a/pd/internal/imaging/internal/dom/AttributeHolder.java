/*
 * Declares the contract for a node that carries attributes, class and identifier strings and a
 * computed style, on top of the Node2 tree operations and StateProvider. Attributes can be reached
 * by plain name, by a namespace URI plus local name, or as AttributeNode objects that can be set,
 * added, removed or created. It also declares element lookups by name or by namespaced tag, and
 * boolean-valued setters for attributes. No behavior is defined here, so implementations decide
 * how attributes are stored and matched.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom;

import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafilestate.StateProvider;

public interface AttributeHolder extends Node2, StateProvider {

    String getClassName();

    void setClassName(String className);

    String getIdentifier();

    void setIdentifier(String identifier);

    NodeCollection2 getElementsByName(String name);

    void removeAttribute(String name);

    ComputedStyle getComputedStyle();

    AttributeNode setAttributeNode(AttributeNode node);

    AttributeNode getAttributeNodeByName(String name);

    String getAttributeFor(String namespaceUri, String localName);

    void putAttribute(String name, String value);

    void setAttributeNs(String namespaceUri, String localName, String value);

    NodeCollection2 getElementsByTagNameNs(String namespaceUri, String localName);

    boolean hasAttributeKey(String key);

    AttributeNode createAttributeWith(String namespaceUri, String localName);

    String getTitle();

    String getAttributeOr(String name);

    AttributeNode addAttributeNode(AttributeNode node);

    AttributeNode removeAttributeNode(AttributeNode node);

    void setFlag(String name, boolean value);

    void setFlagWithValue(String name, String value, boolean xOR);

    void setAttributeFlag(String namespaceUri, String localName);
    
    void setAttributeNodeFlag(AttributeNode node, boolean switchon);
    
    boolean matchesAttribute(String namespaceUri, String localName);
}
