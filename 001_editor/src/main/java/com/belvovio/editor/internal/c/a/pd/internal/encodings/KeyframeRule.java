/*
 * Models a single keyframe inside a CSS @keyframes block, made of a key text and a declaration
 * block owned by the rule. Both are exposed through accessors, and text output is built by the
 * shared serializer from the current state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encodings;

import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.CssSerializer;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSKeyframeRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

/**
 * Represents a CSS @keyframe rule.
 */
public class KeyframeRule extends CssRuleBase implements ICSSKeyframeRule {
    // fields
    private ICSSStyleDeclaration style = new StyleDeclarationImpl(this);

    /**
     * Null until setKeyText is called, and the serializer sees whatever value is current.
     */
    private String keyText;

    public KeyframeRule(CssStyleSheet parentSheet, ICSSRule parentRule) {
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
     * Specifies the key points (or percentages) in the animation
     * sequence(s)
     */
    @Override
    public String getKeyText() {
        return this.keyText;
    }

    public void setKeyText(String value) {
        // Stored verbatim. Values such as percentages are not parsed or checked here.
        this.keyText = value;
    }

    /**
     * Returns the accompanying style declaration
     */
    @Override
    public ICSSStyleDeclaration getStyle() {
        // Returns the same declaration instance on each call, so changes made through it change
        // this keyframe.
        return this.style;
    }

}
