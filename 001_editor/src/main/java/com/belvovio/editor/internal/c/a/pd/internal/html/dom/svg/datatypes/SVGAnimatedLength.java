/*
 * Animated wrapper for an SVGLength; the copy factory below rebuilds it around whatever length the
 * base class hands over.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * An animatable length attribute value.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGAnimatedLength")
public class SVGAnimatedLength extends SVGAnimatedValue<SVGLength> {
    /**
     * Only this function, not animValFn, survives deepClone; getAnimVal returns its result for the
     * base length on each call.
     */
    public SVGAnimatedLength(SVGLength baseVal, AsyncFunc1<SVGLength, SVGLength> deepCloneFn) {
        super(baseVal, deepCloneFn);
    }

    public SVGAnimatedLength(SVGLength baseVal, ResultDelegate<SVGLength, SVGLength> animValFn) {
        super(baseVal, animValFn);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object deepClone(Object value, AsyncFunc1 deepCloneFn) {
        // A value of any other type fails the cast.
        return new SVGAnimatedLength((SVGLength) value, (AsyncFunc1<SVGLength, SVGLength>) deepCloneFn);
    }
}
