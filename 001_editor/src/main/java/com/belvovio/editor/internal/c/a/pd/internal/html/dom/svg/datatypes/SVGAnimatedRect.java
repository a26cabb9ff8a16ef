/*
 * Animated wrapper for an SVGRect value. Whether a copy clones the rectangle depends on whether
 * SVGRect is an SVG value, which the base class tests at copy time.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * An animatable rectangle attribute value.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGAnimatedRect")
public class SVGAnimatedRect extends SVGAnimatedValue<SVGRect> {
    public SVGAnimatedRect(SVGRect baseVal, AsyncFunc1<SVGRect, SVGRect> deepCloneFn) {
        super(baseVal, deepCloneFn);
    }

    public SVGAnimatedRect(SVGRect baseVal, ResultDelegate<SVGRect, SVGRect> animValFn) {
        super(baseVal, animValFn);
    }

    /**
     * Called by the base deepClone with the already copied rectangle and this wrapper's
     * deepCloneFn.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object deepClone(Object value, AsyncFunc1 deepCloneFn) {
        return new SVGAnimatedRect((SVGRect) value, (AsyncFunc1<SVGRect, SVGRect>) deepCloneFn);
    }
}
