package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * A 'filter' element: the filter primitives applied to what refers to it, in its region.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFilterElement")
public class SVGFilterElement extends SVGRegionElement implements ISVGURIReference {
    public SVGFilterElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Gets the coordinate system of the filter region; objectBoundingBox by default.
     */
    @DOMNameAttribute(name = "filterUnits")
    public SVGAnimatedEnumeration getFilterUnits() {
        return unitsAttribute("filterUnits", SVGUnitTypes.SVG_UNIT_TYPE_OBJECTBOUNDINGBOX);
    }

    /**
     * Gets the coordinate system of the primitives; userSpaceOnUse by default.
     */
    @DOMNameAttribute(name = "primitiveUnits")
    public SVGAnimatedEnumeration getPrimitiveUnits() {
        return unitsAttribute("primitiveUnits", SVGUnitTypes.SVG_UNIT_TYPE_USERSPACEONUSE);
    }

    @Override
    @DOMNameAttribute(name = "href")
    public SVGAnimatedString getHref() {
        return hrefAttribute();
    }
}
