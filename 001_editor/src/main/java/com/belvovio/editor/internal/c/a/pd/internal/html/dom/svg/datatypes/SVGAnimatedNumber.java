/*
 * Animated wrapper for a Float number attribute; Float is not an SVG value, so a copy shares the
 * same Float.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * An animatable number attribute value.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGAnimatedNumber")
public class SVGAnimatedNumber extends SVGAnimatedValue<Float> {
    public SVGAnimatedNumber(Float baseVal, AsyncFunc1<Float, Float> deepCloneFn) {
        super(baseVal, deepCloneFn);
    }

    public SVGAnimatedNumber(Float baseVal, ResultDelegate<Float, Float> animValFn) {
        super(baseVal, animValFn);
    }

    /**
     * Builds the copy with the function constructor, so a source made with animValFn yields a copy
     * whose animVal is simply its base number.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object deepClone(Object value, AsyncFunc1 deepCloneFn) {
        return new SVGAnimatedNumber((Float) value, (AsyncFunc1<Float, Float>) deepCloneFn);
    }
}
