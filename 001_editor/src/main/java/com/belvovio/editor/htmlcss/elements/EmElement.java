package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/** Represents em tag that indicates that the enclosed text should be stressed. That usually means shown it as italic.*/
public final class EmElement extends ContainerElement {

    /** Tag name of this element. */
    @Public
    public static final String TagName = "em";

    /** {@inheritDoc} */
    @Override
    public String getElementName() {
        return "em";
    }

    /** {@inheritDoc} */
    @Override
    public byte getCategory() {
        // Same category pair (18 and 16) as cite and code. 18 is 0x12, which has no 0x40 bit, so
        // em is allowed inside a button.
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
        EmElement elem = new EmElement();
        // em keeps no fields and its serialization hook is empty, so every attribute is copied and
        // nothing else needs carrying over.
        AttributeCollection.copyAttributes(this.getAttributes(), elem.getAttributes(), null);
        return elem;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
