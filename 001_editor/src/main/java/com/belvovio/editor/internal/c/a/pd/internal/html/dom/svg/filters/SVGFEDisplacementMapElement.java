package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * An 'feDisplacementMap' filter primitive: moves the pixels of in1 by the channels of in2.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFEDisplacementMapElement")
public class SVGFEDisplacementMapElement extends SVGFilterPrimitiveElement implements ISVGFilterPrimitiveStandardAttributes {
    public static final int SVG_CHANNEL_UNKNOWN = 0;
    public static final int SVG_CHANNEL_R = 1;
    public static final int SVG_CHANNEL_G = 2;
    public static final int SVG_CHANNEL_B = 3;
    public static final int SVG_CHANNEL_A = 4;

    private static final String[] CHANNELS = {"R", "G", "B", "A"};

    public SVGFEDisplacementMapElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Gets the input: a result name or a keyword such as SourceGraphic; empty for the previous result.
     */
    @DOMNameAttribute(name = "in1")
    public SVGAnimatedString getIn1() {
        return stringAttribute("in");
    }

    @DOMNameAttribute(name = "in2")
    public SVGAnimatedString getIn2() {
        return stringAttribute("in2");
    }

    @DOMNameAttribute(name = "scale")
    public SVGAnimatedNumber getScale() {
        return numberAttribute("scale", 0f);
    }

    /**
     * Gets the channel of in2 that moves pixels along x; A by default.
     */
    @DOMNameAttribute(name = "xChannelSelector")
    public SVGAnimatedEnumeration getXChannelSelector() {
        return enumAttribute("xChannelSelector", CHANNELS, SVG_CHANNEL_A);
    }

    /**
     * Gets the channel of in2 that moves pixels along y; A by default.
     */
    @DOMNameAttribute(name = "yChannelSelector")
    public SVGAnimatedEnumeration getYChannelSelector() {
        return enumAttribute("yChannelSelector", CHANNELS, SVG_CHANNEL_A);
    }
}
