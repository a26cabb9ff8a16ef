package com.belvovio.editor.internal.c.a.i.internal.css;

/**
 * The declaration block of one rule (a rule set, @font-face or @page body). Properties are named
 * and parsed through the resolver of the rule's style context, and getEntry gives the rule back,
 * where a plain block gives null.
 */
class Declarations extends DeclarationBlock {
    private final CssNode rule;

    Declarations(CssNode rule) {
        // The context must have been initialised (CssStyleContext.init) so that it has a resolver.
        super(rule.getContext().getConfig());
        this.rule = rule;
    }

    @Override
    public CssNode getEntry() {
        return rule;
    }
}
