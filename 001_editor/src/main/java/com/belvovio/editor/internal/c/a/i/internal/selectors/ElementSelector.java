package com.belvovio.editor.internal.c.a.i.internal.selectors;

/**
 * The attribute presence test "[name]" (or "[prefix|name]"): AttributeSelector with no value.
 */
class ElementSelector extends AttributeSelector
{
    public ElementSelector(String prefix, String name)
    {
        super(prefix, name, null);
    }
}
