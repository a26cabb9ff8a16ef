/*
 * Defines the integer codes of the SVG unit types, exposing the class and each constant to the DOM
 * bindings under names identical to the Java identifiers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * The coordinate systems of SVG unit attributes (clipPathUnits, gradientUnits, patternUnits...).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGUnitTypes")
public final class SVGUnitTypes {
    /**
     * Zero is kept for the unknown type; the other two codes follow it in order.
     */
    @DOMNameAttribute(name = "SVG_UNIT_TYPE_UNKNOWN")
    public static final int SVG_UNIT_TYPE_UNKNOWN = 0;
    @DOMNameAttribute(name = "SVG_UNIT_TYPE_USERSPACEONUSE")
    public static final int SVG_UNIT_TYPE_USERSPACEONUSE = 1;
    @DOMNameAttribute(name = "SVG_UNIT_TYPE_OBJECTBOUNDINGBOX")
    public static final int SVG_UNIT_TYPE_OBJECTBOUNDINGBOX = 2;

    /**
     * Never instantiated; only the constants are used.
     */
    private SVGUnitTypes() {
    }
}
