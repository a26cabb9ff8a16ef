package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

/**
 * The declaration block of a style rule.
 */
class StyleRuleDeclaration extends CSSStyleDeclarationImpl {
    public StyleRuleDeclaration(CSSStyleRule rule) {
        super(rule);
    }
}
