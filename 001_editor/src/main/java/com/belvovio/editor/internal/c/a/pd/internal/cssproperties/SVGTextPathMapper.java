/*
 * Exposes an SVGTextPathElement to scripts by registering two groups of numeric constants and four
 * attribute getters in a FunctionRegistry. Each getter reads one value from the host and keeps it
 * only if it casts to DOMObject. It then resolves that value through RuntimeBinding against this
 * mapper's context, or returns null when the cast fails. Every lookup reads the host afresh.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTextPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;

/**
 * Maps an element of the type SVGTextPathElement.
 */
public class SVGTextPathMapper extends ElementBinding<SVGTextPathElement> {

    public SVGTextPathMapper(DocumentBrowsingContext context) {
        super(context);
    }
    @Override
    public String getElementName() {
        return "SVGTextPathElement";
    }
    @Override
    public String getParentName() {
        // Names SVGTextContentElement as the parent, which is the same parent the text positioning
        // mapper reports.
        return "SVGTextContentElement";
    }
    @Override
    protected void registerAttributes(FunctionRegistry registry)
    {
         // The method-type constants use 0, 1 and 2, and the spacing-type group below reuses the
         // same numbers. For example, TEXTPATH_METHODTYPE_ALIGN and TEXTPATH_SPACINGTYPE_AUTO are
         // both built from 1, so only the name tells which group a value belongs to.
         registry.register("TEXTPATH_METHODTYPE_UNKNOWN", toConstant(TypeHelper.changeType(Integer.valueOf(0), 8)));
         registry.register("TEXTPATH_METHODTYPE_ALIGN", toConstant(TypeHelper.changeType(Integer.valueOf(1), 8)));
         registry.register("TEXTPATH_METHODTYPE_STRETCH", toConstant(TypeHelper.changeType(Integer.valueOf(2), 8)));
         // UNKNOWN is 0 in both groups here, as LENGTHADJUST_UNKNOWN is in the text content
         // mapper.
         registry.register("TEXTPATH_SPACINGTYPE_UNKNOWN", toConstant(TypeHelper.changeType(Integer.valueOf(0), 8)));
         registry.register("TEXTPATH_SPACINGTYPE_AUTO", toConstant(TypeHelper.changeType(Integer.valueOf(1), 8)));
         registry.register("TEXTPATH_SPACINGTYPE_EXACT", toConstant(TypeHelper.changeType(Integer.valueOf(2), 8)));
         // All four attribute entries share one shape: the name, the argument 1, a delegate that
         // takes only the host, and null. This is the same shape used for textLength and
         // lengthAdjust.
         registry.register("startOffset", 1, new ResultDelegate<SVGTextPathElement, CssValue>() {
                @Override
                public CssValue invoke(SVGTextPathElement host) {
                    return resolveStartOffset(host);
                }
            }, null);
         registry.register("method", 1, new ResultDelegate<SVGTextPathElement, CssValue>() {
                @Override
                public CssValue invoke(SVGTextPathElement host) {
                    return resolveMethod(host);
                }
            }, null);
         registry.register("spacing", 1, new ResultDelegate<SVGTextPathElement, CssValue>() {
                @Override
                public CssValue invoke(SVGTextPathElement host) {
                    return resolveSpacing(host);
                }
            }, null);
         registry.register("href", 1, new ResultDelegate<SVGTextPathElement, CssValue>() {
                @Override
                public CssValue invoke(SVGTextPathElement host) {
                    return resolveHref(host);
                }
            }, null);
    }

    private CssValue resolveStartOffset(SVGTextPathElement host)
    {
        // A start offset that does not cast to DOMObject yields null rather than an error. A
        // DOMObject is bound with getContext() and resolved to a CssValue.
        DOMObject obj = TypeHelper.tryCast(host.getStartOffset(), DOMObject.class);
        return obj != null ? RuntimeBinding.getOrBind(obj, getContext()).resolve() : null;
    }

    private CssValue resolveMethod(SVGTextPathElement host)
    {
        // Uses the same cast and binding steps as resolveStartOffset.
        DOMObject obj = TypeHelper.tryCast(host.getMethod(), DOMObject.class);
        return obj != null ? RuntimeBinding.getOrBind(obj, getContext()).resolve() : null;
    }

    private CssValue resolveSpacing(SVGTextPathElement host)
    {
        DOMObject obj = TypeHelper.tryCast(host.getSpacing(), DOMObject.class);
        return obj != null ? RuntimeBinding.getOrBind(obj, getContext()).resolve() : null;
    }

    private CssValue resolveHref(SVGTextPathElement host)
    {
        // href goes through the same DOMObject path as the other getters, so a value that fails
        // the cast resolves to null.
        DOMObject obj = TypeHelper.tryCast(host.getHref(), DOMObject.class);
        return obj != null ? RuntimeBinding.getOrBind(obj, getContext()).resolve() : null;
    }
}
