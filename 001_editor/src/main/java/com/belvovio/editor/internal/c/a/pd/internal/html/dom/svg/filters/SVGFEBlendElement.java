/*
 * Exposes an feBlend element's attributes as animated DOM values. Each getter hands an attribute
 * name, with a keyword table and a default where needed, to a helper of SVGFilterPrimitiveElement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * An 'feBlend' filter primitive: blends two inputs by a blend mode.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFEBlendElement")
public class SVGFEBlendElement extends SVGFilterPrimitiveElement implements ISVGFilterPrimitiveStandardAttributes {
    /**
     * Blend mode codes, with 0 for UNKNOWN.
     */
    public static final int SVG_FEBLEND_MODE_UNKNOWN = 0;
    public static final int SVG_FEBLEND_MODE_NORMAL = 1;
    public static final int SVG_FEBLEND_MODE_MULTIPLY = 2;
    public static final int SVG_FEBLEND_MODE_SCREEN = 3;
    public static final int SVG_FEBLEND_MODE_DARKEN = 4;
    public static final int SVG_FEBLEND_MODE_LIGHTEN = 5;

    /**
     * The keywords are listed in code order, so each one sits at its code minus one; for example,
     * "screen" is at index 2 for SCREEN (3).
     */
    private static final String[] MODES = {"normal", "multiply", "screen", "darken", "lighten"};

    public SVGFEBlendElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Gets the input: a result name or a keyword such as SourceGraphic; empty for the previous result.
     */
    @DOMNameAttribute(name = "in1")
    public SVGAnimatedString getIn1() {
        // The DOM property in1 reads the markup attribute "in", not "in1".
        return stringAttribute("in");
    }

    @DOMNameAttribute(name = "in2")
    public SVGAnimatedString getIn2() {
        // The second input, read from the markup attribute of the same name.
        return stringAttribute("in2");
    }

    /**
     * Gets the blend mode; normal by default.
     */
    @DOMNameAttribute(name = "mode")
    public SVGAnimatedEnumeration getMode() {
        // The default is NORMAL (1), which the getter's comment gives for a missing mode.
        return enumAttribute("mode", MODES, SVG_FEBLEND_MODE_NORMAL);
    }
}
