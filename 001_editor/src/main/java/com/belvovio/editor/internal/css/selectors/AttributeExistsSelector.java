/*
 * Matches any element that carries the named attribute, whatever its value; the selector value is
 * fixed to null.
 */
package com.belvovio.editor.internal.css.selectors;

import com.belvovio.editor.internal.html.dom.Element;

/**
 * Represents CSS attribute existence selector.
 */
public class AttributeExistsSelector extends AbstractAttributeSelector
{
    public AttributeExistsSelector(String namespace, String attributeName)
    {
        super(namespace, attributeName, null);
    }

    @Override
    public boolean matches(Element element, String pseudoElement)
    {
        // Uses the namespace-aware hasAttribute rather than the base plain-name check.
        return this.hasAttribute(element);
    }
}
