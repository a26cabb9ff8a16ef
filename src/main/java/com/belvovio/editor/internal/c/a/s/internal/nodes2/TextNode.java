package com.belvovio.editor.internal.c.a.s.internal.nodes2;

/**
 * Text node with data accessors and a whitespace check.
 */
public interface TextNode extends ValueNode2
{
    String getData();
    
    String getNodeValue();
    
    void setData(String data);
    
    boolean isWhitespace();
}
