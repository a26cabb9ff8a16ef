/*
 * Animated wrapper for an SVGNumberList, such as the rotate attribute of text positioning
 * elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * An animatable number-list attribute value.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGAnimatedNumberList")
public class SVGAnimatedNumberList extends SVGAnimatedValue<SVGNumberList> {
    /**
     * getAnimVal invokes this function on every read, so each read can yield a fresh list object
     * rather than the base one.
     */
    public SVGAnimatedNumberList(SVGNumberList baseVal, AsyncFunc1<SVGNumberList, SVGNumberList> deepCloneFn) {
        super(baseVal, deepCloneFn);
    }

    public SVGAnimatedNumberList(SVGNumberList baseVal, ResultDelegate<SVGNumberList, SVGNumberList> animValFn) {
        super(baseVal, animValFn);
    }

    /**
     * The cast requires an SVGNumberList; the returned wrapper keeps deepCloneFn but never
     * animValFn.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object deepClone(Object value, AsyncFunc1 deepCloneFn) {
        return new SVGAnimatedNumberList((SVGNumberList) value, (AsyncFunc1<SVGNumberList, SVGNumberList>) deepCloneFn);
    }
}
