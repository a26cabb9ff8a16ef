/*
 * Animated wrapper for an SVGLengthList. The list is an SVG value, so copying the wrapper first
 * deep-copies the list item by item through copyItemsTo, then rebuilds the wrapper here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * An animatable length-list attribute value.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGAnimatedLengthList")
public class SVGAnimatedLengthList extends SVGAnimatedValue<SVGLengthList> {
    /**
     * setBaseVal swaps the whole list object and announces "BaseVal" here, while edits made
     * through the list's own methods announce "Items" on the list instead.
     */
    public SVGAnimatedLengthList(SVGLengthList baseVal, AsyncFunc1<SVGLengthList, SVGLengthList> deepCloneFn) {
        super(baseVal, deepCloneFn);
    }

    public SVGAnimatedLengthList(SVGLengthList baseVal, ResultDelegate<SVGLengthList, SVGLengthList> animValFn) {
        super(baseVal, animValFn);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object deepClone(Object value, AsyncFunc1 deepCloneFn) {
        return new SVGAnimatedLengthList((SVGLengthList) value, (AsyncFunc1<SVGLengthList, SVGLengthList>) deepCloneFn);
    }
}
