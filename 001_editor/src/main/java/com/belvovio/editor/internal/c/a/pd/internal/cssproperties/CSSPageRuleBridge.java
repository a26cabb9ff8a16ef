/*
 * Exposes ICSSPageRule objects to script as CSSPageRule with base type CSSRule. selectorText is
 * registered as a read-write property with both a getter and a setter delegate. style is read-only
 * and returns the rule's style object bound to this context through RuntimeBinding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSPageRule;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;

public class CSSPageRuleBridge extends ElementBinding<ICSSPageRule> {
    public CSSPageRuleBridge(DocumentBrowsingContext context) {
        super(context);
    }

    @Override
    public String getTypeName() {
        return "CSSPageRule";
    }

    @Override
    public String getBaseTypeName() {
        return "CSSRule";
    }

    @Override
    protected void registerProperties(FunctionRegistry registry) {
        // Unlike the read-only entries, which pass 1 and null, this property passes 3 together
        // with an Action2 setter.
        registry.register("selectorText", 3, new ResultDelegate<ICSSPageRule, CssValue>() {
            @Override
            public CssValue invoke(ICSSPageRule value) {
                return getSelectorText(value);
            }
        }, new Action2<ICSSPageRule, CssValue>() {
            @Override
            public void invoke(ICSSPageRule value, CssValue arg) {
                setSelectorText(value, arg);
            }
        });
        registry.register("style", 1, new ResultDelegate<ICSSPageRule, CssValue>() {
            @Override
            public CssValue invoke(ICSSPageRule value) {
                return getStyle(value);
            }
        }, null);
    }

    private CssValue getSelectorText(ICSSPageRule rule) {
        return toCssValue((Object) rule.getSelectorText());
    }

    private void setSelectorText(ICSSPageRule rule, CssValue value) {
        // The setter reads the incoming value's text, not its raw value, and coerces it to String
        // with Convert.changeType before handing it to the rule. A value whose text is ":first"
        // sets the selector text to ":first".
        rule.setSelectorText((String) Convert.changeType(value.getText(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getStyle(ICSSPageRule rule) {
        DOMObject style = TypeHelper.cast(rule.getStyle(), DOMObject.class);
        // If the cast gives null, script receives null instead of a bound style object.
        return style != null ? RuntimeBinding.getOrBind(style, getContext()).resolve() : null;
    }
}
