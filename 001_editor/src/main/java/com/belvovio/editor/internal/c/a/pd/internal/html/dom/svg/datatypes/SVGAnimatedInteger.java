/*
 * Animated wrapper for an integer attribute whose values are held as Long; a copy shares the same
 * Long, because it is not an SVG value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * An animatable integer attribute value.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGAnimatedInteger")
public class SVGAnimatedInteger extends SVGAnimatedValue<Long> {
    public SVGAnimatedInteger(Long baseVal, AsyncFunc1<Long, Long> deepCloneFn) {
        super(baseVal, deepCloneFn);
    }

    /**
     * With this constructor no deepCloneFn is kept, so getAnimVal applies animValFn to the base
     * value on each call.
     */
    public SVGAnimatedInteger(Long baseVal, ResultDelegate<Long, Long> animValFn) {
        super(baseVal, animValFn);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object deepClone(Object value, AsyncFunc1 deepCloneFn) {
        return new SVGAnimatedInteger((Long) value, (AsyncFunc1<Long, Long>) deepCloneFn);
    }
}
