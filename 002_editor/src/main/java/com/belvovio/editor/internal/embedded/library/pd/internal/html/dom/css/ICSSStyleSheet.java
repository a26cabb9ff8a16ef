package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * A CSS style sheet: its rules, and the @import rule that brought it in (null for a top-level sheet).
 */
public interface ICSSStyleSheet extends IStyleSheet {
    ICSSRule getOwnerRule();

    ICSSRuleList getCSSRules();

    long insertRule(String rule, int index);

    void deleteRule(int index);
}
