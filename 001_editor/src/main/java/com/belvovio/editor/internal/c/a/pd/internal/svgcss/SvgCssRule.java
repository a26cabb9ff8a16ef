/*
 * Base CSS rule for the SVG rules here: it passes the parent style sheet, parent rule and numeric
 * type to CSSRuleBase, and it keeps its CSS text in its own field, which it returns exactly as
 * last set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgcss;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CSSRuleBase;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;

@DOMObjectAttribute
@DOMNameAttribute(name = "SVGCSSRule")
public class SvgCssRule extends CSSRuleBase {

    /**
     * This is a public instance field rather than a static constant, so each rule carries its own
     * copy of the value, and any caller can change that copy.
     */
    @DOMNameAttribute(name = "COLOR_PROFILE_RULE")
    public int colorProfileRule = 7;

    private String cssText;

    public SvgCssRule(ICSSStyleSheet parentStyleSheet, ICSSRule parentRule, short type) {
        super(parentStyleSheet, parentRule, type);
    }

    @Override
    public String getCSSText() {
        return cssText;
    }

    @Override
    public void setCSSText(String value) {
        cssText = value;
    }
}
