/*
 * Exposes a marker's reference point, size and orientation. The length getters delegate to the
 * inherited lengthAttribute helper, while getOrientType and getOrientAngle each reread the orient
 * attribute and parse it with parseAngle, which splits off a unit suffix and reads the rest as a
 * float. The two getters agree: text that parseAngle accepts is an angle type and yields that
 * angle, and any other text yields auto or unknown with a zero angle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAngle;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedAngle;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;

/**
 * A 'marker' element: the graphic drawn at the vertices of a path, line, polyline or polygon.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGMarkerElement")
public class SVGMarkerElement extends SVGFitToViewBoxElement implements ISVGFitToViewBox {
    /**
     * These are numeric codes for markerUnits and for the kind of orient value; getOrientType
     * returns one of the ORIENT codes.
     */
    public static final int SVG_MARKERUNITS_UNKNOWN = 0;
    public static final int SVG_MARKERUNITS_USERSPACEONUSE = 1;
    public static final int SVG_MARKERUNITS_STROKEWIDTH = 2;
    public static final int SVG_MARKER_ORIENT_UNKNOWN = 0;
    public static final int SVG_MARKER_ORIENT_AUTO = 1;
    public static final int SVG_MARKER_ORIENT_ANGLE = 2;

    /**
     * This array is parallel to ANGLE_UNITS, so suffix i maps to unit i. "grad" must come before
     * "rad": "10grad" also ends with "rad", which would leave "10g", and that does not parse.
     */
    private static final String[] ANGLE_SUFFIXES = {"deg", "grad", "rad"};
    private static final int[] ANGLE_UNITS = {SVGAngle.SVG_ANGLETYPE_DEG, SVGAngle.SVG_ANGLETYPE_GRAD, SVGAngle.SVG_ANGLETYPE_RAD};

    public SVGMarkerElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @DOMNameAttribute(name = "refX")
    public SVGAnimatedLength getRefX() {
        return lengthAttribute("refX", "0");
    }

    @DOMNameAttribute(name = "refY")
    public SVGAnimatedLength getRefY() {
        return lengthAttribute("refY", "0");
    }

    /**
     * Width and height default to "3" rather than "0", unlike the reference point.
     */
    @DOMNameAttribute(name = "markerWidth")
    public SVGAnimatedLength getMarkerWidth() {
        return lengthAttribute("markerWidth", "3");
    }

    @DOMNameAttribute(name = "markerHeight")
    public SVGAnimatedLength getMarkerHeight() {
        return lengthAttribute("markerHeight", "3");
    }

    /**
     * Gets how the marker is turned: auto (along the path), an angle (the default, 0), or
     * unknown for the other keywords (such as auto-start-reverse).
     */
    @DOMNameAttribute(name = "orientType")
    public SVGAnimatedEnumeration getOrientType() {
        String orient = getAttribute("orient");
        int type;
        // A missing orient counts as the default angle 0, and numeric text such as "45deg" or "90"
        // also counts as an angle. The auto check therefore runs only for text that fails to
        // parse.
        if (orient == null || parseAngle(orient.trim()) != null) {
            type = SVG_MARKER_ORIENT_ANGLE;
        } else if ("auto".equals(orient.trim())) {
            type = SVG_MARKER_ORIENT_AUTO;
        } else {
            type = SVG_MARKER_ORIENT_UNKNOWN;
        }
        return new SVGAnimatedEnumeration(type, (AsyncFunc1<Integer, Integer>) null);
    }

    /**
     * Gets the angle of the orient attribute; 0 when it is a keyword or absent.
     */
    @DOMNameAttribute(name = "orientAngle")
    public SVGAnimatedAngle getOrientAngle() {
        String orient = getAttribute("orient");
        SVGAngle angle = orient != null ? parseAngle(orient.trim()) : null;
        // This branch covers an absent attribute and any text parseAngle rejects, such as "auto";
        // both give 0 with an unspecified unit.
        if (angle == null) {
            angle = new SVGAngle(nodeDocument != null ? nodeDocument.getContext() : null, 0f,
                    SVGAngle.SVG_ANGLETYPE_UNSPECIFIED);
        }
        return new SVGAnimatedAngle(angle, (AsyncFunc1<SVGAngle, SVGAngle>) null);
    }

    /**
     * For example, "1.5rad" gives unit RAD and number "1.5", while "90" matches no suffix and
     * keeps UNSPECIFIED. For "auto" or an empty string, Float.parseFloat throws, so the method
     * returns null.
     */
    private SVGAngle parseAngle(String text) {
        int unit = SVGAngle.SVG_ANGLETYPE_UNSPECIFIED;
        String number = text;
        for (int i = 0; i < ANGLE_SUFFIXES.length; i++) {
            if (text.endsWith(ANGLE_SUFFIXES[i])) {
                unit = ANGLE_UNITS[i];
                number = text.substring(0, text.length() - ANGLE_SUFFIXES[i].length());
                break;
            }
        }
        try {
            return new SVGAngle(nodeDocument != null ? nodeDocument.getContext() : null, Float.parseFloat(number), unit);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
