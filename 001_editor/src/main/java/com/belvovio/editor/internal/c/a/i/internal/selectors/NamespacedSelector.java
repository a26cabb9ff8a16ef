package com.belvovio.editor.internal.c.a.i.internal.selectors;

/**
 * Base of the selectors written as an optional namespace prefix and a name ("prefix|name"). A
 * null prefix means none was written, an empty one means no namespace, "*" any namespace.
 */
abstract class NamespacedSelector extends SelectorExpression
{
    private final String prefix;

    private final String name;

    protected NamespacedSelector(String prefix, String name)
    {
        this.prefix = prefix;
        this.name = name;
    }

    public String getPrefix()
    {
        return prefix;
    }

    public String getName()
    {
        return name;
    }
}
