/*
 * Holds a namespace and local name pair for selectors that match by qualified name, exposing them
 * through getters and adding no matching logic of its own.
 */
package com.belvovio.editor.internal.css.selectors;

/**
 * Abstract class representing CSS namespace selector.
 */
public abstract class AbstractNamespacedSelector extends cachedSlot64
{
    private String namespace;
    private String localName;

    protected AbstractNamespacedSelector(String namespace, String localName)
    {
        this.namespace = namespace;
        this.localName = localName;
    }

    public String getNamespace()
    {
        return this.namespace;
    }

    public String getLocalName()
    {
        return this.localName;
    }
}
