/*
 * Models the document body as a container with no state of its own, so there is nothing to prepare
 * before serialization. The overrides return fixed values, and copy duplicates only the attribute
 * collection.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/** The body of the HTML document, representing the entire content of the page. */
public final class BodyElement extends ContainerElement {

    /** Tag name of this element. */
    @Public
    public static final String TagName = "body";

    /** {@inheritDoc} */
    @Override
    public String getElementName() {
        return "body";
    }

    /** {@inheritDoc} */
    @Override
    public byte getCategory() {
        return 4;
    }

    /** {@inheritDoc} */
    @Override
    public byte getAllowedContentCategory() {
        return 2;
    }

    /** {@inheritDoc} */
    @Override
    public void prepareSerialization(SerializationOptions options) {
    }

    /** {@inheritDoc} */
    @Override
    public HtmlElement copy() {
        BodyElement body = new BodyElement();
        // A null exclusion list copies every attribute; no child elements are added by this
        // method.
        AttributeCollection.copyAttributes(this.getAttributes(), body.getAttributes(), null);
        return body;
    }

    /**
     * deepClone reaches only as deep as copy, which clones the attributes and not the children.
     */
    @Override
    public Object deepClone() {
        return copy();
    }
}
