/*
 * Exposes an SVGTextContentElement to scripts by filling a FunctionRegistry with three
 * length-adjust constants, two attribute getters and two methods. Each attribute getter reads a
 * value from the host, keeps it only if it casts to DOMObject, and resolves it through
 * RuntimeBinding against the context from getContext. Each method reads a number from the host and
 * wraps it directly, with no binding step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGTextContentElement;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;

/**
 * Maps an element of the type SVGTextContentElement.
 */
public class SVGTextContentMapper extends ElementBinding<SVGTextContentElement> {

    public SVGTextContentMapper(DocumentBrowsingContext context) {
        super(context);
    }
    @Override
    public String getElementName() {
        return "SVGTextContentElement";
    }
    @Override
    public String getParentName() {
        // Reports SVGGraphicsElement as the parent type name, while the text path and text
        // positioning mappers report SVGTextContentElement as theirs.
        return "SVGGraphicsElement";
    }
    @Override
    protected void registerAttributes(FunctionRegistry registry)
    {
        // The constants are built from 0, 1 and 2, each passed through TypeHelper.changeType with
        // the same type argument and then through toConstant, and are registered without any host
        // delegate.
        registry.register("LENGTHADJUST_UNKNOWN", toConstant(TypeHelper.changeType(Integer.valueOf(0), 8)));
        registry.register("LENGTHADJUST_SPACING", toConstant(TypeHelper.changeType(Integer.valueOf(1), 8)));
        registry.register("LENGTHADJUST_SPACINGANDGLYPHS", toConstant(TypeHelper.changeType(Integer.valueOf(2), 8)));
        registry.register("textLength", 1, new ResultDelegate<SVGTextContentElement, CssValue>() {
                @Override
                public CssValue invoke(SVGTextContentElement host) {
                    return resolveTextLength(host);
                }
            }, null);
        registry.register("lengthAdjust", 1, new ResultDelegate<SVGTextContentElement, CssValue>() {
                @Override
                public CssValue invoke(SVGTextContentElement host) {
                    return resolveLengthAdjust(host);
                }
            }, null);
        // These two entries use a AsyncFunc2 that receives a CssValue array. The entries
        // above use a ResultDelegate that receives only the host.
        registry.register("getNumberOfChars", new AsyncFunc2<SVGTextContentElement, CssValue[], CssValue>() {
                @Override
                public CssValue invoke(SVGTextContentElement host, CssValue[] args) {
                    return resolveNumberOfChars(host, args);
                }
            });
        registry.register("getComputedTextLength", new AsyncFunc2<SVGTextContentElement, CssValue[], CssValue>() {
                @Override
                public CssValue invoke(SVGTextContentElement host, CssValue[] args) {
                    return resolveComputedTextLength(host, args);
                }
            });
    }

    private CssValue resolveTextLength(SVGTextContentElement host)
    {
        // If tryCast yields null, the attribute resolves to null and RuntimeBinding is not called.
        // Otherwise the object is passed to RuntimeBinding.getOrBind with this mapper's context,
        // and the result of resolve is returned.
        DOMObject obj = TypeHelper.tryCast(host.getTextLength(), DOMObject.class);
        return obj != null ? RuntimeBinding.getOrBind(obj, getContext()).resolve() : null;
    }

    private CssValue resolveLengthAdjust(SVGTextContentElement host)
    {
        // Uses the same cast, null check and binding steps as resolveTextLength, applied to the
        // lengthAdjust value.
        DOMObject obj = TypeHelper.tryCast(host.getLengthAdjust(), DOMObject.class);
        return obj != null ? RuntimeBinding.getOrBind(obj, getContext()).resolve() : null;
    }

    private CssValue resolveNumberOfChars(SVGTextContentElement host, CssValue[] args)
    {
        // The character count is turned into a Long, boxed by TypeHelper.box and wrapped by
        // wrapValue, so a count of 5 comes back as a wrapped Long 5.
        return wrapValue(TypeHelper.box(Long.valueOf(host.getNumberOfChars())));
    }

    private CssValue resolveComputedTextLength(SVGTextContentElement host, CssValue[] args)
    {
        // Takes the same path as resolveNumberOfChars, but carries the length as a Float, so a
        // fractional length such as 12.5 keeps its fraction.
        return wrapValue(TypeHelper.box(Float.valueOf(host.getComputedTextLength())));
    }
}
