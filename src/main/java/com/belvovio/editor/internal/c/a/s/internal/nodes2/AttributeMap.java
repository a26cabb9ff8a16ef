/*
 * Collection of attribute nodes that can look up, store and test for attributes by qualified name.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes2;

public interface AttributeMap extends ValueNodeCollection
{
    TextNode getAttributeNode(String qualifiedName);
    
    TextNode setAttributeNode(TextNode newAttribute);
    
    boolean containsAttribute(String qualifiedName);
}
