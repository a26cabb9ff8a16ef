/*
 * Element node contract with its tag name, attribute access by qualified name, namespace-aware
 * attribute lookups by URI and local name, and navigation to neighbouring element siblings.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes2;

public interface Element2 extends ValueNode2
{
    String getTagName();
    
    String getAttribute(String qualifiedName);
    
    void setAttribute(String qualifiedName, String value);
    
    String getAttributeNs(String namespaceURI, String localName);
    
    boolean hasAttribute(String qualifiedName);
    
    boolean hasAttributeNs(String namespaceURI, String localName);

    Element2 getPreviousElementSibling();

    Element2 getNextElementSibling();
}
