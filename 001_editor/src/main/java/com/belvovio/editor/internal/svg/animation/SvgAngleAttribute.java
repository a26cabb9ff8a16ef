/*
 * Cached element attribute whose value is an SVGAngle, using "0" as the default text unless
 * another default is given.
 */
package com.belvovio.editor.internal.svg.animation;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAngle;
import com.belvovio.editor.internal.c.a.pd.internal.svg.attributes.CachedAttribute;

public class SvgAngleAttribute extends CachedAttribute {

    public SvgAngleAttribute(SVGElement element, String attributeName) {
        super(element, attributeName, "0");
    }

    public SvgAngleAttribute(SVGElement element, String attributeName, String defaultValue) {
        super(element, attributeName, defaultValue);
    }

    /**
     * Copies the incoming angle into the existing cached angle through its string form instead of
     * replacing the object, so anything holding the cached SVGAngle sees the new value.
     */
    protected void setAngleValue(SVGAngle value) {
        ((SVGAngle) getValue()).setValueAsString(value.getValueAsString());
    }

    @Override
    protected void assignValue(Object obj) {
        setAngleValue((SVGAngle) obj);
    }
}
