/*
 * Base element class for SVG text that exposes textLength, lengthAdjust and a character count. The
 * first two delegate to inherited attribute helpers, while the count reads the element's text
 * content on each call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;

/**
 * The base of the SVG text elements (text, tspan, textPath).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGTextContentElement")
public class SVGTextContentElement extends SVGGraphicsElement {
    /**
     * Codes for lengthAdjust: 0 marks an unknown value, and 1 and 2 line up with LENGTH_ADJUST at
     * index 0 and 1.
     */
    public static final int LENGTHADJUST_UNKNOWN = 0;
    public static final int LENGTHADJUST_SPACING = 1;
    public static final int LENGTHADJUST_SPACINGANDGLYPHS = 2;

    private static final String[] LENGTH_ADJUST = {"spacing", "spacingAndGlyphs"};

    public SVGTextContentElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @DOMNameAttribute(name = "textLength")
    public SVGAnimatedLength getTextLength() {
        return lengthAttribute("textLength", "0");
    }

    /**
     * Gets how the text is fitted to textLength; spacing by default.
     */
    @DOMNameAttribute(name = "lengthAdjust")
    public SVGAnimatedEnumeration getLengthAdjust() {
        // Passes the keyword table with LENGTHADJUST_SPACING as the default; the table order and
        // the constants have to stay aligned.
        return enumAttribute("lengthAdjust", LENGTH_ADJUST, LENGTHADJUST_SPACING);
    }

    /**
     * Gets the number of characters (UTF-16 units) of the text content.
     */
    @DOMNameAttribute(name = "getNumberOfChars")
    public long getNumberOfChars() {
        String text = getTextContent();
        // Null text content counts as 0; otherwise the count is String.length, so "a" followed by
        // one emoji outside the Basic Multilingual Plane counts 3.
        return text != null ? text.length() : 0;
    }
}
