/*
 * Contract for an attribute-like node that is also ImageInfo: it reads and writes a value
 * alongside a default string, adds, removes and replaces child Text2 nodes, finds texts and
 * elements by id or by namespace and local name, and sets boolean flags.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom;

import com.belvovio.editor.internal.c.a.i.internal.render.ImageInfo;

public interface Attr2 extends Node2, ImageInfo {
    String getName();
    
    String getValue(String defaultValue);
    void setValue(String defaultValue, String value);
    
    void setName(String value);

    Text2 findText(String id);

    Text2 addText(Text2 text);

    Text2 removeText(Text2 text);

    Element2 findElement(String id);

    String lookupValue(String namespaceURI, String localName);

    void setValueNs(String namespaceURI, String qualifiedName, String value);

    void setPrefixNs(String oldPrefix, String newPrefix);

    Text2 findTextNs(String namespaceURI, String localName);

    Text2 replaceText(Text2 text);

    /**
     * Unlike lookupValue and findTextNs, this takes the local name before the namespace URI, so
     * callers must watch the argument order.
     */
    Element2 findElementNs(String localName, String defaultNamespaceURI);

    boolean hasValue(String key);

    boolean hasValueNs(String namespaceURI, String localName);

    TypeInfo2 getTypeInfo();

    void setFlag(String key, boolean state);

    void setFlagNs(String namespaceURI, String localName, boolean state);

    void setTextFlag(Text2 text, boolean state);

    String getLabel();
    void setLabel(String value);

    String getTitle();
    void setTitle(String value);
}
