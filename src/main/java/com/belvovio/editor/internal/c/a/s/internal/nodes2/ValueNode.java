package com.belvovio.editor.internal.c.a.s.internal.nodes2;

/**
 * Node whose text value can be both read and written.
 */
public interface ValueNode extends ValueNode2
{
    String getValueText();
    
    void setValueText(String value);
}
