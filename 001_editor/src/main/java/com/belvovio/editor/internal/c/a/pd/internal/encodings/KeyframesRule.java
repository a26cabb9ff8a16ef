package com.belvovio.editor.internal.c.a.pd.internal.encodings;

import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.CssSerializer;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSKeyframeRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSKeyframesRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRuleList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * Represents a CSS @keyframes rule.
 */
public class KeyframesRule extends CssRuleBase implements ICSSKeyframesRule {
    // fields
    private String name;

    /**
     * Filled only by code holding this list. appendRule and deleteRule throw, so getCSSRules is
     * the only way to reach the frames.
     */
    private RuleList rules = new RuleList();

    public KeyframesRule(CssStyleSheet parentSheet, ICSSRule parentRule) {
        // 7 is the same type code that KeyframeRule uses. Distinguish the two by class.
        super(parentSheet, parentRule, (short) 7);
    }

    @Override
    public String getCSSText() {
        return CssSerializer.serialize(this);
    }

    @Override
    public void setCSSText(String value) {
        throw new NotImplementedException();
    }

    /**
     * Specifies the name of the respective keyframe sequence in the
     * corresponding animation definition
     */
    @Override
    public String getName() {
        // Null until setName is called.
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * Returns the list of associated rules within a @keyframes frame
     */
    @Override
    public ICSSRuleList getCSSRules() {
        return this.rules;
    }

    /**
     * Appending keyframes is not supported.
     *
     * @param rule
     */
    @Override
    public void appendRule(String rule) {
        // Throws NotSupportedException, a different exception type from the
        // NotImplementedException that setCSSText throws.
        throw new NotSupportedException();
    }

    /**
     * Deleting keyframes is not supported.
     *
     * @param keys
     */
    @Override
    public void deleteRule(String keys) {
        throw new NotSupportedException();
    }

    /**
     * Finding keyframes is not supported.
     *
     * @param key
     */
    @Override
    public ICSSKeyframeRule findRule(String key) {
        // Always throws, even for a key that is present, so this cannot serve as a lookup. Search
        // getCSSRules instead.
        throw new NotSupportedException();
    }

}
