package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * An @keyframes rule: its name and keyframe rules.
 */
public interface ICSSKeyframesRule extends ICSSRule {
    String getName();

    ICSSRuleList getCSSRules();

    void appendRule(String rule);

    void deleteRule(String select);

    ICSSKeyframeRule findRule(String select);
}
