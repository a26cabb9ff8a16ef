/*
 * Models a CSS margin rule as a name plus its own declaration block. The name is set separately,
 * the declarations are reached through getStyle, and the text form is produced by the shared
 * serializer from both.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encodings;

import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.CssSerializer;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSMarginRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

/**
 * Represents a CSS @margin rule.
 */
public class MarginRule extends CssRuleBase implements ICSSMarginRule {
    // fields
    private StyleDeclarationBase style = new StyleDeclarationImpl(this);

    /**
     * Null until setName is called.
     */
    private String name;

    public MarginRule(CssStyleSheet parentSheet, ICSSRule parentRule) {
        // 9 is the margin rule type
        super(parentSheet, parentRule, (short) 9);
    }

    @Override
    public String getCSSText() {
        // Output depends on both the name and the declaration, so both should be set before
        // serializing.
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
        // The live declaration owned by this rule, not a copy.
        return this.style;
    }

    /**
     * return : The name of the margin rule.
     */
    @Override
    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        // Stored as given, without checking it against a set of known margin names.
        this.name = value;
    }

}
