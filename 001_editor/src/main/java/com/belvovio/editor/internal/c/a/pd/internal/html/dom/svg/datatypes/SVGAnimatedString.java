/*
 * Animated wrapper for a String attribute such as href; strings are not SVG values, so a copy
 * shares the same String.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * An animatable string attribute value.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGAnimatedString")
public class SVGAnimatedString extends SVGAnimatedValue<String> {
    /**
     * getAnimVal passes the base string through this function on each read; if no function is
     * given at all, animVal is the base string itself.
     */
    public SVGAnimatedString(String baseVal, AsyncFunc1<String, String> deepCloneFn) {
        super(baseVal, deepCloneFn);
    }

    public SVGAnimatedString(String baseVal, ResultDelegate<String, String> animValFn) {
        super(baseVal, animValFn);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object deepClone(Object value, AsyncFunc1 deepCloneFn) {
        return new SVGAnimatedString((String) value, (AsyncFunc1<String, String>) deepCloneFn);
    }
}
