/*
 * Binds an element attribute to an SVGAnimatedInteger that holds a Long. createProperty wraps the
 * value and its update delegate through createAnimatedInteger, and setBaseValue sets the incoming
 * Long as the wrapper's base value. The default text is "0".
 */
package com.belvovio.editor.internal.svg.animation;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedInteger;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.svg.attributes.SimpleAttribute;

public class SvgAnimatedIntegerAttribute extends SimpleAttribute {

    public SvgAnimatedIntegerAttribute(SVGElement element, String attributeName) {
        this(element, attributeName, "0");
    }

    public SvgAnimatedIntegerAttribute(SVGElement element, String attributeName, String defaultValue) {
        super(element, attributeName, defaultValue);
    }

    protected SVGAnimatedInteger createAnimatedInteger(Long value, ResultDelegate<Long, Long> updated) {
        return new SVGAnimatedInteger(value, updated);
    }

    protected void setIntegerValue(Long value) {
        ((SVGAnimatedInteger) getValue()).setBaseVal(value);
    }

    /**
     * The cast throws ClassCastException if the object is not a Long, for example an Integer.
     */
    @Override
    protected void setBaseValue(Object obj) {
        setIntegerValue((Long) obj);
    }

    @Override
    protected SVGAnimatedValue createProperty(Object obj, ResultDelegate updated) {
        return createAnimatedInteger((Long) obj, updated);
    }
}
