/*
 * Animated wrapper for an enumeration held as an Integer code; on copy the code is shared, not
 * cloned, because Integer is not an SVG value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * An animatable enumeration attribute value.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGAnimatedEnumeration")
public class SVGAnimatedEnumeration extends SVGAnimatedValue<Integer> {
    /**
     * The given function runs on every getAnimVal call, and its result is what scripts see as
     * animVal.
     */
    public SVGAnimatedEnumeration(Integer baseVal, AsyncFunc1<Integer, Integer> deepCloneFn) {
        super(baseVal, deepCloneFn);
    }

    public SVGAnimatedEnumeration(Integer baseVal, ResultDelegate<Integer, Integer> animValFn) {
        super(baseVal, animValFn);
    }

    /**
     * Casts the value back to Integer; any other type throws ClassCastException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object deepClone(Object value, AsyncFunc1 deepCloneFn) {
        return new SVGAnimatedEnumeration((Integer) value, (AsyncFunc1<Integer, Integer>) deepCloneFn);
    }
}
