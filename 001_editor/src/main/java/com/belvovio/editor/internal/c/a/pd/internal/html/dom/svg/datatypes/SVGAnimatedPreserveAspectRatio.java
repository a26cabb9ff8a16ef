/*
 * Animated wrapper for a preserveAspectRatio value, exposed to scripts as
 * SVGAnimatedPreserveAspectRatio. Like the other animated types, it only fixes the generic type
 * and supplies the copy factory.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * An animatable preserveAspectRatio attribute value.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGAnimatedPreserveAspectRatio")
public class SVGAnimatedPreserveAspectRatio extends SVGAnimatedValue<SVGPreserveAspectRatio> {
    public SVGAnimatedPreserveAspectRatio(SVGPreserveAspectRatio baseVal, AsyncFunc1<SVGPreserveAspectRatio, SVGPreserveAspectRatio> deepCloneFn) {
        super(baseVal, deepCloneFn);
    }

    /**
     * With this constructor getAnimVal returns animValFn applied to the base value, and the
     * function is lost when the wrapper is copied.
     */
    public SVGAnimatedPreserveAspectRatio(SVGPreserveAspectRatio baseVal, ResultDelegate<SVGPreserveAspectRatio, SVGPreserveAspectRatio> animValFn) {
        super(baseVal, animValFn);
    }

    /**
     * Any value that is not an SVGPreserveAspectRatio throws ClassCastException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object deepClone(Object value, AsyncFunc1 deepCloneFn) {
        return new SVGAnimatedPreserveAspectRatio((SVGPreserveAspectRatio) value, (AsyncFunc1<SVGPreserveAspectRatio, SVGPreserveAspectRatio>) deepCloneFn);
    }
}
