/*
 * Exposes an HTML datalist element to scripts through a binding tied to a DocumentBrowsingContext.
 * defineProperties registers a single property, options, and its getter delegate forwards to
 * getOptions. getOptions casts the element's option collection to a DOMObject and passes it, with
 * this binding's context, to RuntimeBinding to get the value a script sees.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDataListElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;

/**
 * The type parameter fixes the element class that every delegate registered below receives.
 */
public class DataListElementBinding extends ElementBinding<HTMLDataListElement> {

    public DataListElementBinding(DocumentBrowsingContext context) {
        super(context);
    }

    @Override
    public String getTypeName(){
        return "HTMLDataListElement";
    }

    @Override
    public String getParentTypeName(){
        return "HTMLElement";
    }

    // Registers the read-only "options" property.
    @Override
    protected void defineProperties(FunctionRegistry registry) {
        // The getter delegate only forwards to getOptions, and null sits in the setter slot, so
        // nothing in this binding handles assignment.
        registry.registerProperty("options", 1, new ResultDelegate<HTMLDataListElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLDataListElement value){
                return getOptions(value);
            }
        }, null);
    }

    /**
     * Returns null when tryCast gives null; otherwise getOrBind pairs the object with
     * getContext(), and resolve() yields the CssValue.
     */
    private CssValue getOptions(HTMLDataListElement htmlDataListElement) {
        DOMObject result = TypeHelper.tryCast(htmlDataListElement.getOptions(), DOMObject.class);
        return result != null ? RuntimeBinding.getOrBind(result, getContext()).resolve() : null;
    }
}
