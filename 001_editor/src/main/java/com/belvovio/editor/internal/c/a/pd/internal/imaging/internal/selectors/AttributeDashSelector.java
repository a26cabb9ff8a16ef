package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;

/**
 * Presence test ([a] or [ns|a]): the attribute selector without an operator and value, which
 * CssTreeBuilder.parseAttributeSelector builds through SelectorPseudoFactory.attributePrefix. Any
 * value matches, the empty one too.
 */
class AttributeDashSelector extends AttributeSelector {
    public AttributeDashSelector(String prefix, String attributeName) {
        super(prefix, attributeName, null);
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        return this.hasAttributeNode(element);
    }
}
