/*
 * Models the code fragment element as a stateless container sharing the category pair 18 and 16
 * with CiteElement and EmElement. Nothing is prepared for serialization, and copy rebuilds only
 * the attribute collection.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/** Represents the code fragment.*/
public final class CodeElement2 extends ContainerElement {

    /** Tag name of this element. */
    @Public
    public static final String TagName = "code";

    /** {@inheritDoc} */
    @Override
    public String getElementName() {
        return "code";
    }

    /** {@inheritDoc} */
    @Override
    public byte getCategory() {
        // Same pair of values as CiteElement.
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
        CodeElement2 elem = new CodeElement2();
        // A null exclusion list copies every attribute.
        AttributeCollection.copyAttributes(this.getAttributes(), elem.getAttributes(), null);
        return elem;
    }

    /**
     * Returns copy, so the result carries attributes and no child elements.
     */
    @Override
    public Object deepClone() {
        return copy();
    }
}
