/*
 * Models the cite element as a stateless container with the same category pair (18 and 16) as
 * EmElement, BdiElement and CodeElement2. prepareSerialization is empty and copy clones only the
 * attributes.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/** The cite element represents a reference to a creative work.*/
public final class CiteElement extends ContainerElement {

    /** Tag name of this element. */
    @Public
    public static final String TagName = "cite";

    /** {@inheritDoc} */
    @Override
    public String getElementName() {
        return "cite";
    }

    /** {@inheritDoc} */
    @Override
    public byte getCategory() {
        // Same value as EmElement and CodeElement2.
        return 18;
    }

    /** {@inheritDoc} */
    @Override
    public byte getAllowedContentCategory() {
        return 16;
    }

    /** {@inheritDoc} */
    @Override
    protected void prepareSerialization(SerializationOptions options) {
    }

    /** {@inheritDoc} */
    @Override
    public HtmlElement copy() {
        CiteElement dest = new CiteElement();
        // With no exclusions, every attribute is copied as it is.
        AttributeCollection.copyAttributes(this.getAttributes(), dest.getAttributes(), null);
        return dest;
    }

    /**
     * Equivalent to copy, so child elements are not cloned by this method.
     */
    @Override
    public Object deepClone() {
        return copy();
    }
}
