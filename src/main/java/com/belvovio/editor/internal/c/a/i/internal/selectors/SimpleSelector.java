package com.belvovio.editor.internal.c.a.i.internal.selectors;

/**
 * An attribute condition: the namespace prefix, the attribute name and the value it is tested
 * against (null for a presence test).
 */
public interface SimpleSelector extends SelectorPart
{
    String getNamespacePrefix();

    String getAttributeName();

    String getAttributeValue();
}
