package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedInteger;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLengthList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumberList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedPreserveAspectRatio;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedRect;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGLengthList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGNumber;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGNumberList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPreserveAspectRatio;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGRect;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * The base of every element of the SVG namespace.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGElement")
public class SVGElement extends Element {
    public SVGElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Gets the nearest ancestor 'svg' element; null for the outermost 'svg' element.
     */
    @DOMNameAttribute(name = "ownerSVGElement")
    @DOMNullableAttribute
    public SVGSVGElement getOwnerSVGElement() {
        for (Node node = getParentNode(); node != null; node = node.getParentNode()) {
            if (node instanceof SVGSVGElement) {
                return (SVGSVGElement) node;
            }
        }
        return null;
    }

    /**
     * Gets the element that established the current viewport: the nearest ancestor 'svg' or
     * 'symbol' element; null for the outermost 'svg' element.
     */
    @DOMNameAttribute(name = "viewportElement")
    @DOMNullableAttribute
    public SVGElement getViewportElement() {
        for (Node node = getParentNode(); node instanceof SVGElement; node = node.getParentNode()) {
            if (node instanceof SVGSVGElement || "symbol".equals(node.getLocalName())) {
                return (SVGElement) node;
            }
        }
        return null;
    }

    private static final String[] ALIGN_KEYWORDS = {"none", "xMinYMin", "xMidYMin", "xMaxYMin", "xMinYMid", "xMidYMid",
            "xMaxYMid", "xMinYMax", "xMidYMax", "xMaxYMax"};

    /**
     * Gets the viewBox attribute: four numbers (min-x, min-y, width, height) separated by
     * whitespace and/or commas; a missing or malformed attribute gives an empty rectangle.
     */
    protected SVGAnimatedRect viewBoxAttribute() {
        SVGRect rect = new SVGRect(0f, 0f, 0f, 0f);
        String value = getAttribute("viewBox");
        if (value != null) {
            String[] parts = value.trim().split("[\\s,]+");
            if (parts.length == 4) {
                try {
                    rect = new SVGRect(Float.parseFloat(parts[0]), Float.parseFloat(parts[1]),
                            Float.parseFloat(parts[2]), Float.parseFloat(parts[3]));
                } catch (NumberFormatException ignored) {
                    // A malformed viewBox is treated as absent.
                }
            }
        }
        return new SVGAnimatedRect(rect, (AsyncFunc1<SVGRect, SVGRect>) null);
    }

    /**
     * Gets the preserveAspectRatio attribute: an align keyword then "meet" or "slice"; missing
     * parts default to xMidYMid and meet.
     */
    protected SVGAnimatedPreserveAspectRatio preserveAspectRatioAttribute() {
        int align = SVGPreserveAspectRatio.SVG_PRESERVEASPECTRATIO_XMIDYMID;
        int meetOrSlice = SVGPreserveAspectRatio.SVG_MEETORSLICE_MEET;
        String value = getAttribute("preserveAspectRatio");
        if (value != null) {
            String[] parts = value.trim().split("\\s+");
            int i = 0;
            if (i < parts.length && "defer".equals(parts[i])) {
                i++;
            }
            if (i < parts.length) {
                for (int k = 0; k < ALIGN_KEYWORDS.length; k++) {
                    if (ALIGN_KEYWORDS[k].equals(parts[i])) {
                        align = SVGPreserveAspectRatio.SVG_PRESERVEASPECTRATIO_NONE + k;
                        i++;
                        break;
                    }
                }
            }
            if (i < parts.length && "slice".equals(parts[i])) {
                meetOrSlice = SVGPreserveAspectRatio.SVG_MEETORSLICE_SLICE;
            }
        }
        return new SVGAnimatedPreserveAspectRatio(new SVGPreserveAspectRatio(align, meetOrSlice),
                (AsyncFunc1<SVGPreserveAspectRatio, SVGPreserveAspectRatio>) null);
    }

    /**
     * Gets a length attribute; a missing or malformed attribute gives the default.
     */
    protected SVGAnimatedLength lengthAttribute(String name, String defaultValue) {
        IBrowsingContext context = nodeDocument != null ? nodeDocument.getContext() : null;
        SVGLength length;
        try {
            length = SVGLength.parse(context, getAttribute(name));
        } catch (NumberFormatException e) {
            length = null;
        }
        if (length == null) {
            length = SVGLength.parse(context, defaultValue);
        }
        return new SVGAnimatedLength(length, (AsyncFunc1<SVGLength, SVGLength>) null);
    }

    /**
     * Gets the href attribute (or the older xlink:href); empty when neither is set.
     */
    protected SVGAnimatedString hrefAttribute() {
        String value = getAttribute("href");
        if (value == null) {
            value = getAttributeNS("http://www.w3.org/1999/xlink", "href");
        }
        return new SVGAnimatedString(value != null ? value : "", (AsyncFunc1<String, String>) null);
    }

    /**
     * Gets a units attribute (SVGUnitTypes): userSpaceOnUse or objectBoundingBox; any other value
     * gives the default.
     */
    protected SVGAnimatedEnumeration unitsAttribute(String name, int defaultValue) {
        String value = getAttribute(name);
        int units = defaultValue;
        if ("userSpaceOnUse".equals(value)) {
            units = SVGUnitTypes.SVG_UNIT_TYPE_USERSPACEONUSE;
        } else if ("objectBoundingBox".equals(value)) {
            units = SVGUnitTypes.SVG_UNIT_TYPE_OBJECTBOUNDINGBOX;
        }
        return new SVGAnimatedEnumeration(units, (AsyncFunc1<Integer, Integer>) null);
    }

    /**
     * Gets a number attribute; a missing or malformed attribute gives the default.
     */
    protected SVGAnimatedNumber numberAttribute(String name, float defaultValue) {
        float number = defaultValue;
        String value = getAttribute(name);
        if (value != null) {
            try {
                number = Float.parseFloat(value.trim());
            } catch (NumberFormatException ignored) {
                // A malformed number is treated as absent.
            }
        }
        return new SVGAnimatedNumber(number, (AsyncFunc1<Float, Float>) null);
    }

    /**
     * Gets a number-list attribute (numbers separated by whitespace and/or commas); reading stops
     * at a malformed number.
     */
    protected SVGAnimatedNumberList numberListAttribute(String name) {
        SVGNumberList list = new SVGNumberList();
        String value = getAttribute(name);
        if (value != null && !value.trim().isEmpty()) {
            try {
                for (String part : value.trim().split("[\\s,]+")) {
                    list.appendItem(new SVGNumber(Float.parseFloat(part)));
                }
            } catch (NumberFormatException ignored) {
                // The numbers read before the error are kept.
            }
        }
        return new SVGAnimatedNumberList(list, (AsyncFunc1<SVGNumberList, SVGNumberList>) null);
    }

    /**
     * Gets a length-list attribute (lengths separated by whitespace and/or commas); reading stops
     * at a malformed length.
     */
    protected SVGAnimatedLengthList lengthListAttribute(String name) {
        SVGLengthList list = new SVGLengthList();
        IBrowsingContext context = nodeDocument != null ? nodeDocument.getContext() : null;
        String value = getAttribute(name);
        if (value != null && !value.trim().isEmpty()) {
            try {
                for (String part : value.trim().split("[\\s,]+")) {
                    list.appendItem(SVGLength.parse(context, part));
                }
            } catch (NumberFormatException ignored) {
                // The lengths read before the error are kept.
            }
        }
        return new SVGAnimatedLengthList(list, (AsyncFunc1<SVGLengthList, SVGLengthList>) null);
    }

    /**
     * Gets a keyword attribute as an enumeration: the keyword at index i of the list has the value
     * i + 1; a missing attribute gives the default, an unknown keyword 0 (unknown).
     */
    protected SVGAnimatedEnumeration enumAttribute(String name, String[] keywords, int defaultValue) {
        String value = getAttribute(name);
        int result = defaultValue;
        if (value != null) {
            result = 0;
            for (int i = 0; i < keywords.length; i++) {
                if (keywords[i].equals(value.trim())) {
                    result = i + 1;
                    break;
                }
            }
        }
        return new SVGAnimatedEnumeration(result, (AsyncFunc1<Integer, Integer>) null);
    }

    /**
     * Gets a string attribute; empty when absent.
     */
    protected SVGAnimatedString stringAttribute(String name) {
        String value = getAttribute(name);
        return new SVGAnimatedString(value != null ? value : "", (AsyncFunc1<String, String>) null);
    }

    /**
     * Gets a boolean attribute ("true" or "false"); any other value gives the default.
     */
    protected SVGAnimatedBoolean booleanAttribute(String name, boolean defaultValue) {
        String value = getAttribute(name);
        boolean result = value == null ? defaultValue : "true".equals(value.trim()) || (!"false".equals(value.trim()) && defaultValue);
        return new SVGAnimatedBoolean(result, (AsyncFunc1<Boolean, Boolean>) null);
    }

    /**
     * Gets one number of a "number [number]" attribute (such as stdDeviation or radius): index 0
     * is the first number, index 1 the second, which is the first when only one is given.
     */
    protected SVGAnimatedNumber numberPairAttribute(String name, int index, float defaultValue) {
        float[] pair = readPair(name);
        return new SVGAnimatedNumber(pair != null ? pair[index] : defaultValue, (AsyncFunc1<Float, Float>) null);
    }

    /**
     * Gets one integer of an "integer [integer]" attribute (such as order), as numberPairAttribute.
     */
    protected SVGAnimatedInteger integerPairAttribute(String name, int index, long defaultValue) {
        float[] pair = readPair(name);
        return new SVGAnimatedInteger(pair != null ? (long) pair[index] : defaultValue, (AsyncFunc1<Long, Long>) null);
    }

    private float[] readPair(String name) {
        String value = getAttribute(name);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.trim().split("[\\s,]+");
        try {
            float first = Float.parseFloat(parts[0]);
            float second = parts.length > 1 ? Float.parseFloat(parts[1]) : first;
            return new float[]{first, second};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
