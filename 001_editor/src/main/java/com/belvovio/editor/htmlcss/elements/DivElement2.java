package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/** Represents the div tag, which is commonly used as a container for other elements.*/
public class DivElement2 extends ContainerElement {

    /** Tag name of this element. */
    @Public
    public static final String TagName = "div";

    /** {@inheritDoc} */
    @Override
    public String getElementName() {
        return "div";
    }

    /** {@inheritDoc} */
    @Override
    public byte getCategory() {
        // div shares center's category pair of 2 and 2. Changing it changes which parents accept a
        // div and which children it accepts.
        return 2;
    }

    /** {@inheritDoc} */
    @Override
    public byte getAllowedContentCategory() {
        return 2;
    }

    /** {@inheritDoc} */
    @Override
    protected void prepareSerialization(SerializationOptions options) {
    }

    /** {@inheritDoc} */
    @Override
    public HtmlElement copy() {
        DivElement2 elem = new DivElement2();
        // div keeps no fields and writes nothing extra at serialization, so copying the attributes
        // copies everything. Being non-final, a subclass that adds fields has to override copy.
        AttributeCollection.copyAttributes(this.getAttributes(), elem.getAttributes(), null);
        return elem;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
