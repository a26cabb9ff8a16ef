package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssNode;

/**
 * The declaration block of a rule (style rule, @font-face, @page): declarations over the resolver
 * of the rule's style sheet, whose parent rule is that rule.
 */
public class PropertyList extends CssDeclarations {
    private final CssRule rule;

    /**
     * The rule's sheet must be initialized, since its resolver gives the number of properties.
     */
    public PropertyList(CssRule rule) {
        super(rule.getOwner().getParent());
        this.rule = rule;
    }

    @Override
    public CssNode getStyle() {
        return this.rule;
    }
}
