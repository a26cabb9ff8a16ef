/*
 * Models a CSS @font-face rule as a rule type plus one style declaration owned by the rule. The
 * font accessors read named properties from that declaration, and getStyle exposes the same
 * object. Changes made through getStyle therefore show up in the font accessors, and text output
 * is built by the shared serializer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encodings;

import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.CssSerializer;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSFontFaceRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

/**
 * Represents a CSS @font-face rule.
 */
public class FontFaceRule extends CssRuleBase implements ICSSFontFaceRule {
    // fields
    private StyleDeclarationBase style = new StyleDeclarationImpl(this);

    public FontFaceRule(CssStyleSheet parentSheet, ICSSRule parentRule) {
        // 5 is the font-face rule type
        super(parentSheet, parentRule, (short) 5);
    }

    @Override
    public String getCSSText() {
        // The serializer works from the rule and its declaration at call time, so the output
        // changes as properties are added or changed.
        return CssSerializer.serialize(this);
    }

    @Override
    public void setCSSText(String value) {
        throw new NotImplementedException();
    }

    /**
     * Returns the accompanying declarations.
     */
    @Override
    public ICSSStyleDeclaration getStyle() {
        // Returns the declaration itself, not a copy, so callers can change the rule's properties
        // in place.
        return this.style;
    }

    /**
     * Each font accessor looks up its property by the CSS property name in the shared declaration.
     * For example, getFontWeight returns whatever value is stored under "font-weight".
     */
    public String getFontFamily() {
        return this.style.getPropertyValue("font-family");
    }

    public String getSrc() {
        return this.style.getPropertyValue("src");
    }

    public String getFontStyle() {
        return this.style.getPropertyValue("font-style");
    }

    public String getFontWeight() {
        return this.style.getPropertyValue("font-weight");
    }

    public String getFontStretch() {
        return this.style.getPropertyValue("font-stretch");
    }

    public String getFontVariant() {
        return this.style.getPropertyValue("font-variant");
    }
}
