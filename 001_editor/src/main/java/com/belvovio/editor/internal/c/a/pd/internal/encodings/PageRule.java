/*
 * Models a CSS @page rule made of a selector list, a declaration block and a separate list of
 * nested margin rules. All three are created with the rule and handed out live. getSelectorText
 * builds the header from the selector list, and the full text comes from the shared serializer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encodings;

import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.CssSerializer;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSPageRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Represents a CSS @page rule.
 */
public class PageRule extends CssRuleBase implements ICSSPageRule {
    // fields
    private SelectorList selector = new SelectorList(this);

    private StyleDeclarationBase style = new StyleDeclarationImpl(this);

    /**
     * Nested margin rules are kept apart from the page's own declarations, so the two are filled
     * independently.
     */
    private RuleList marginRules = new RuleList();

    public PageRule(CssStyleSheet parentSheet, ICSSRule parentRule) {
        // 6 is the page rule type
        super(parentSheet, parentRule, (short) 6);
    }

    /**
     * return : A list of the margin rules.
     */
    public RuleList getMarginRules() {
        // Returns the live list, so callers add margin rules to this page through it.
        return this.marginRules;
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
     * Returns "@page", followed by the page selectors if there are any.
     */
    @Override
    public String getSelectorText() {
        // With no selectors the header is the bare keyword.
        if (this.selector.size() == 0) {
            return "@page";
        }

        // Joins the keyword and the selector list's string form with one space. If the list
        // rendered as ":first", the result would be "@page :first".
        return StringUtil.format("{0} {1}", new Object[]{"@page", this.getSelectorList()});
    }

    @Override
    public void setSelectorText(String value) {
        throw new NotImplementedException();
    }

    /**
     * Returns the accompanying declarations.
     */
    @Override
    public ICSSStyleDeclaration getStyle() {
        return this.style;
    }

    public SelectorList getSelectorList() {
        return this.selector;
    }

}
