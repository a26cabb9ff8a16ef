/*
 * Exposes the five positioning attributes of an SVGTextPositioningElement (x, y, dx, dy and
 * rotate) to scripts through a FunctionRegistry. Each is registered with a ResultDelegate that
 * takes only the host and forwards to a private resolver. Each resolver reads the host's value and
 * keeps it only when it casts to DOMObject. It then returns the CssValue resolved from
 * RuntimeBinding in this mapper's context, or null. No constants or methods are registered here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTextPositioningElement;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;

/**
 * Maps an element of the type SVGTextPositioningElement.
 */
public class SVGTextPositioningMapper extends ElementBinding<SVGTextPositioningElement> {

    public SVGTextPositioningMapper(DocumentBrowsingContext context) {
        super(context);
    }
    @Override
    public String getElementName() {
        return "SVGTextPositioningElement";
    }
    @Override
    public String getParentName() {
        // Sits under SVGTextContentElement, and SVGTextMapper in turn names this type,
        // SVGTextPositioningElement, as its parent.
        return "SVGTextContentElement";
    }
    @Override
    protected void registerAttributes(FunctionRegistry registry)
    {
         // Every entry passes 1 and null in the same positions as the text content and text path
         // attributes.
         registry.register("x", 1, new ResultDelegate<SVGTextPositioningElement, CssValue>() {
                @Override
                public CssValue invoke(SVGTextPositioningElement host) {
                    return resolveX(host);
                }
            }, null);
         registry.register("y", 1, new ResultDelegate<SVGTextPositioningElement, CssValue>() {
                @Override
                public CssValue invoke(SVGTextPositioningElement host) {
                    return resolveY(host);
                }
            }, null);
         registry.register("dx", 1, new ResultDelegate<SVGTextPositioningElement, CssValue>() {
                @Override
                public CssValue invoke(SVGTextPositioningElement host) {
                    return resolveDx(host);
                }
            }, null);
         registry.register("dy", 1, new ResultDelegate<SVGTextPositioningElement, CssValue>() {
                @Override
                public CssValue invoke(SVGTextPositioningElement host) {
                    return resolveDy(host);
                }
            }, null);
         registry.register("rotate", 1, new ResultDelegate<SVGTextPositioningElement, CssValue>() {
                @Override
                public CssValue invoke(SVGTextPositioningElement host) {
                    return resolveRotate(host);
                }
            }, null);
    }

    private CssValue resolveX(SVGTextPositioningElement host)
    {
        // The getter result goes to tryCast. A null result returns null at once, so RuntimeBinding
        // is never called with null; otherwise the object is bound with getContext() and resolved.
        DOMObject obj = TypeHelper.tryCast(host.getX(), DOMObject.class);
        return obj != null ? RuntimeBinding.getOrBind(obj, getContext()).resolve() : null;
    }

    private CssValue resolveY(SVGTextPositioningElement host)
    {
        DOMObject obj = TypeHelper.tryCast(host.getY(), DOMObject.class);
        return obj != null ? RuntimeBinding.getOrBind(obj, getContext()).resolve() : null;
    }

    private CssValue resolveDx(SVGTextPositioningElement host)
    {
        // dx and dy follow the same null-checked binding as x and y.
        DOMObject obj = TypeHelper.tryCast(host.getDx(), DOMObject.class);
        return obj != null ? RuntimeBinding.getOrBind(obj, getContext()).resolve() : null;
    }

    private CssValue resolveDy(SVGTextPositioningElement host)
    {
        DOMObject obj = TypeHelper.tryCast(host.getDy(), DOMObject.class);
        return obj != null ? RuntimeBinding.getOrBind(obj, getContext()).resolve() : null;
    }

    private CssValue resolveRotate(SVGTextPositioningElement host)
    {
        // rotate is resolved like the offsets, so no value that fails the DOMObject cast reaches
        // RuntimeBinding.
        DOMObject obj = TypeHelper.tryCast(host.getRotate(), DOMObject.class);
        return obj != null ? RuntimeBinding.getOrBind(obj, getContext()).resolve() : null;
    }
}
