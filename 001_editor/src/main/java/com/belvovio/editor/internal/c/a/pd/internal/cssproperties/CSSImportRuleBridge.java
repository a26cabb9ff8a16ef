/*
 * Exposes ICSSImportRule objects to script as CSSImportRule with base type CSSRule. It registers
 * three read-only properties. href is a plain string passed through toCssValue. media and
 * styleSheet are objects that are cast to DOMObject, bound to this binding's context through
 * RuntimeBinding.getOrBind, and returned as the resolved script value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSImportRule;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;

public class CSSImportRuleBridge extends ElementBinding<ICSSImportRule> {
    public CSSImportRuleBridge(DocumentBrowsingContext context) {
        super(context);
    }

    @Override
    public String getTypeName() {
        return "CSSImportRule";
    }

    @Override
    public String getBaseTypeName() {
        return "CSSRule";
    }

    @Override
    protected void registerProperties(FunctionRegistry registry) {
        registry.register("href", 1, new ResultDelegate<ICSSImportRule, CssValue>() {
            @Override
            public CssValue invoke(ICSSImportRule value) {
                return getHref(value);
            }
        }, null);
        registry.register("media", 1, new ResultDelegate<ICSSImportRule, CssValue>() {
            @Override
            public CssValue invoke(ICSSImportRule value) {
                return getMedia(value);
            }
        }, null);
        registry.register("styleSheet", 1, new ResultDelegate<ICSSImportRule, CssValue>() {
            @Override
            public CssValue invoke(ICSSImportRule value) {
                return getStyleSheet(value);
            }
        }, null);
    }

    private CssValue getHref(ICSSImportRule view) {
        // The cast to Object makes the call select the Object overload of toCssValue if others
        // exist.
        return toCssValue((Object) view.getHref());
    }

    private CssValue getMedia(ICSSImportRule view) {
        // media reaches script as a bound object rather than as text; if the cast gives null,
        // script receives null and no binding is made.
        DOMObject obj = TypeHelper.cast(view.getMedia(), DOMObject.class);
        return obj != null ? RuntimeBinding.getOrBind(obj, getContext()).resolve() : null;
    }

    private CssValue getStyleSheet(ICSSImportRule view) {
        // Same path as media: getOrBind with the current context, then resolve gives the script
        // value for the stylesheet.
        DOMObject obj = TypeHelper.cast(view.getStyleSheet(), DOMObject.class);
        return obj != null ? RuntimeBinding.getOrBind(obj, getContext()).resolve() : null;
    }
}
