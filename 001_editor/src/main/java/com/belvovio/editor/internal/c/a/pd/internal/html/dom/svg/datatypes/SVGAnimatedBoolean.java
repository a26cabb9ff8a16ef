/*
 * Animated wrapper for a Boolean attribute; Boolean is not an SVG value, so a copy shares the same
 * Boolean rather than cloning it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * An animatable boolean attribute value.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGAnimatedBoolean")
public class SVGAnimatedBoolean extends SVGAnimatedValue<Boolean> {
    public SVGAnimatedBoolean(Boolean baseVal, AsyncFunc1<Boolean, Boolean> deepCloneFn) {
        super(baseVal, deepCloneFn);
    }

    public SVGAnimatedBoolean(Boolean baseVal, ResultDelegate<Boolean, Boolean> animValFn) {
        super(baseVal, animValFn);
    }

    /**
     * Wraps the given Boolean with the function constructor. The source's animValFn is not carried
     * over, so the copy's animated value comes only from deepCloneFn, or else equals the base
     * value.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object deepClone(Object value, AsyncFunc1 deepCloneFn) {
        return new SVGAnimatedBoolean((Boolean) value, (AsyncFunc1<Boolean, Boolean>) deepCloneFn);
    }
}
