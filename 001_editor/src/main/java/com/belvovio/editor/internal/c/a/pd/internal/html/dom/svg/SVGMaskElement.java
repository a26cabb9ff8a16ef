package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;

/**
 * A 'mask' element: the luminance of its content masks what refers to it.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGMaskElement")
public class SVGMaskElement extends SVGRegionElement {
    public SVGMaskElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Gets the coordinate system of x, y, width, height; objectBoundingBox by default.
     */
    @DOMNameAttribute(name = "maskUnits")
    public SVGAnimatedEnumeration getMaskUnits() {
        return unitsAttribute("maskUnits", SVGUnitTypes.SVG_UNIT_TYPE_OBJECTBOUNDINGBOX);
    }

    /**
     * Gets the coordinate system of the content; userSpaceOnUse by default.
     */
    @DOMNameAttribute(name = "maskContentUnits")
    public SVGAnimatedEnumeration getMaskContentUnits() {
        return unitsAttribute("maskContentUnits", SVGUnitTypes.SVG_UNIT_TYPE_USERSPACEONUSE);
    }
}
