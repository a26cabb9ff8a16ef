/*
 * Text-on-path element that adds a start offset, two enumerated layout options and an href to the
 * text content base. Every getter is one call to an inherited helper, and the keyword tables are
 * held as static arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * A 'textPath' element: text laid along the path its href refers to.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGTextPathElement")
public class SVGTextPathElement extends SVGTextContentElement implements ISVGURIReference {
    /**
     * Codes for the method attribute: 0 is unknown, and 1 and 2 line up with METHODS at index 0
     * and 1.
     */
    public static final int TEXTPATH_METHODTYPE_UNKNOWN = 0;
    public static final int TEXTPATH_METHODTYPE_ALIGN = 1;
    public static final int TEXTPATH_METHODTYPE_STRETCH = 2;
    /**
     * Codes for the spacing attribute, laid out the same way against SPACINGS.
     */
    public static final int TEXTPATH_SPACINGTYPE_UNKNOWN = 0;
    public static final int TEXTPATH_SPACINGTYPE_AUTO = 1;
    public static final int TEXTPATH_SPACINGTYPE_EXACT = 2;

    /**
     * Keyword tables handed to enumAttribute; their order must match the codes above, offset by
     * one.
     */
    private static final String[] METHODS = {"align", "stretch"};
    private static final String[] SPACINGS = {"auto", "exact"};

    public SVGTextPathElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @DOMNameAttribute(name = "startOffset")
    public SVGAnimatedLength getStartOffset() {
        return lengthAttribute("startOffset", "0");
    }

    /**
     * Gets how glyphs are placed on the path; align by default.
     */
    @DOMNameAttribute(name = "method")
    public SVGAnimatedEnumeration getMethod() {
        return enumAttribute("method", METHODS, TEXTPATH_METHODTYPE_ALIGN);
    }

    /**
     * Gets how the spacing between glyphs is set; exact by default.
     */
    @DOMNameAttribute(name = "spacing")
    public SVGAnimatedEnumeration getSpacing() {
        // Unlike method, whose default is the first keyword, spacing defaults to the second one.
        return enumAttribute("spacing", SPACINGS, TEXTPATH_SPACINGTYPE_EXACT);
    }

    /**
     * Same delegation to hrefAttribute as the pattern element, which satisfies ISVGURIReference.
     */
    @Override
    @DOMNameAttribute(name = "href")
    public SVGAnimatedString getHref() {
        return hrefAttribute();
    }
}
