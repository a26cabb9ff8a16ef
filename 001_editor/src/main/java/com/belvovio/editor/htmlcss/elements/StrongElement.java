/*
 * Models a strong element, a phrasing container with no state beyond its attributes. It reports
 * phrasing and flow content, allows phrasing children, and adds nothing at serialization. copy
 * builds a new element and carries over every attribute, since the exclusion list is null.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

public final class StrongElement extends ContainerElement {

    @Public
    public static final String TagName = "strong";

    @Override
    public String getElementName() {
        return "strong";
    }

    @Override
    public byte getCategory() {
        // phrasing and flow content
        return 18;
    }

    @Override
    public byte getAllowedContentCategory() {
        // phrasing content
        return 16;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
    }

    @Override
    public HtmlElement copy() {
        StrongElement copy = new StrongElement();
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
