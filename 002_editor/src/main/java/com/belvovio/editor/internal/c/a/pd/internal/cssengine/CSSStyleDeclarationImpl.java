package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;

/**
 * The declaration block of a rule (@page, @font-face, page-margin and keyframe rules): it belongs
 * to that rule and takes its engine from the rule's style sheet.
 */
class CSSStyleDeclarationImpl extends CSSStyleDeclaration {
    private final ICSSRule parentRule;

    /**
     * Built by the rule's own constructor (or field initializer), after the rule's base has stored
     * its style sheet; that sheet must be a StyleSheet of this engine.
     */
    public CSSStyleDeclarationImpl(ICSSRule parentRule) {
        super(((StyleSheet) parentRule.getParentStyleSheet()).getEngine());
        this.parentRule = parentRule;
    }

    @Override
    public ICSSRule getParentRule() {
        return parentRule;
    }
}
