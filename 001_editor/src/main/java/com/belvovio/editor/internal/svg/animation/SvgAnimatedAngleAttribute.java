/*
 * Binds an element attribute to an SVGAnimatedAngle. createProperty wraps an SVGAngle and an
 * update delegate in that type, and setBaseValue writes into the wrapper's base angle. The default
 * text is "0" unless another default is given.
 */
package com.belvovio.editor.internal.svg.animation;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAngle;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedAngle;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.svg.attributes.SimpleAttribute;

public class SvgAnimatedAngleAttribute extends SimpleAttribute {

    public SvgAnimatedAngleAttribute(SVGElement element, String attributeName) {
        this(element, attributeName, "0");
    }

    public SvgAnimatedAngleAttribute(SVGElement element, String attributeName, String defaultValue) {
        super(element, attributeName, defaultValue);
    }

    /**
     * createProperty always goes through this protected method, so overriding it changes every
     * wrapper made here.
     */
    protected SVGAnimatedAngle createAnimatedAngle(SVGAngle value, ResultDelegate<SVGAngle, SVGAngle> updated) {
        return new SVGAnimatedAngle(value, updated);
    }

    /**
     * Updates the existing base angle by copying its string form rather than swapping the object,
     * so the wrapper keeps the same base-value instance.
     */
    protected void setAngleValue(SVGAngle value) {
        ((SVGAnimatedAngle) getValue()).getBaseVal().setValueAsString(value.getValueAsString());
    }

    @Override
    protected void setBaseValue(Object obj) {
        setAngleValue((SVGAngle) obj);
    }

    @Override
    protected SVGAnimatedValue createProperty(Object obj, ResultDelegate updated) {
        return createAnimatedAngle((SVGAngle) obj, updated);
    }
}
