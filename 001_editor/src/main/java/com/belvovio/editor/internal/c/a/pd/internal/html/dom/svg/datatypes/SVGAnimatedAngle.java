/*
 * Makes the generic animated value concrete for SVGAngle, fixing the type that the two
 * constructors and the copy factory work with.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * An animatable angle attribute value.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGAnimatedAngle")
public class SVGAnimatedAngle extends SVGAnimatedValue<SVGAngle> {
    public SVGAnimatedAngle(SVGAngle baseVal, AsyncFunc1<SVGAngle, SVGAngle> deepCloneFn) {
        super(baseVal, deepCloneFn);
    }

    public SVGAnimatedAngle(SVGAngle baseVal, ResultDelegate<SVGAngle, SVGAngle> animValFn) {
        super(baseVal, animValFn);
    }

    /**
     * Rebuilds the wrapper around the value with the function-based constructor, and a
     * non-SVGAngle value fails the cast. Because no animValFn is passed, a copy of a
     * delegate-built wrapper animates as its plain base value.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object deepClone(Object value, AsyncFunc1 deepCloneFn) {
        return new SVGAnimatedAngle((SVGAngle) value, (AsyncFunc1<SVGAngle, SVGAngle>) deepCloneFn);
    }
}
