package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.CitedDateElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents the HTML (inline) INS (inserted text) element which stores the inserted (tracked) text.
 */
public final class InsElement extends CitedDateElement {
    /**
     * The HTML tag name of the elements
     */
    @Public
    public static final String TagName = "ins";

    @Override
    public String getElementName() {
        return InsElement.TagName;
    }

    /**
     * Copies all attributes (null exclusion list) but not child nodes; deepClone delegates here,
     * so it does not copy children either.
     */
    @Override
    public HtmlElement copy() {
        InsElement newCopy = new InsElement();
        AttributeCollection.copyAttributes(super.getAttributes(), newCopy.getAttributes(), null);
        return newCopy;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
