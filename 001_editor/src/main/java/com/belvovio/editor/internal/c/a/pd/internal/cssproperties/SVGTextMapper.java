/*
 * Maps SVGTextElement under the parent type name SVGTextPositioningElement and registers no
 * entries of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTextElement;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;

/**
 * Maps an element of the type SVGTextElement.
 */
public class SVGTextMapper extends ElementBinding<SVGTextElement> {

    public SVGTextMapper(DocumentBrowsingContext context) {
        super(context);
    }
    @Override
    public String getElementName() {
        return "SVGTextElement";
    }
    @Override
    public String getParentName() {
        return "SVGTextPositioningElement";
    }
    /**
     * The empty body adds no constants, attributes or functions to the registry for this element
     * type.
     */
    @Override
    protected void registerAttributes(FunctionRegistry registry)
    {
    }
}
