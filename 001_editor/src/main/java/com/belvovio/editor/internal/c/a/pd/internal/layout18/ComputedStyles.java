/*
 * Static shortcuts that route style questions from an element or document to the resource loader
 * of its browsing context, which does the computing; the class keeps no state. Element lookups go
 * through nodeDocument, while property indexes start from getOwnerDocument or from a document
 * passed in.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout18;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

/**
 * Helper class for computing styles of the HTML elements.
 */
public class ComputedStyles {
    /**
     * pseudoElt is passed on unchanged to the loader; the overload below leaves it out entirely.
     */
    public static CSSValue computeStyle(Element element, String pseudoElt, CssPropertyIds cssPropertyName) {
        return element.nodeDocument.getBrowsingContext().getResourceLoader().computeValue(element, pseudoElt, cssPropertyName);
    }

    public static CSSValue computeStyle(Element element, CssPropertyIds cssPropertyName) {
        return element.nodeDocument.getBrowsingContext().getResourceLoader().computeValue(element, cssPropertyName);
    }


    public static int getOwnerPropertyIndex(Element element, CssPropertyIds propertyId) {
        return getDocumentPropertyIndex(element.getOwnerDocument(), propertyId);
    }

    public static int getDocumentPropertyIndex(HtmlDocument document, CssPropertyIds propertyId) {
        return document.getBrowsingContext().getResourceLoader().getPropertyIndex(propertyId);
    }

}
