package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * An @media rule: its media list and nested rules.
 */
public interface ICSSMediaRule extends ICSSRule {
    IMediaList getMedia();

    ICSSRuleList getCSSRules();

    long insertRule(String rule, long index);

    void deleteRule(long index);
}
