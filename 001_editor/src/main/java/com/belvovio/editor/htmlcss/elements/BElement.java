package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/**
 * Class of the 'b' element
 */
public final class BElement extends ContainerElement {

    @Public
    public static final String TagName = "b";

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public byte getCategory() {
        return 18;
    }

    @Override
    public byte getAllowedContentCategory() {
        return 16;
    }

    /**
     * Nothing lives outside the attributes, so there is nothing to write back before
     * serialization.
     */
    @Override
    public void prepareSerialization(SerializationOptions options) {
    }

    /**
     * Creates a copy of the current b element
     *
     * @return a copy of the BElement
     */
    @Override
    public HtmlElement copy() {
        // Only attributes are copied; the new element has no children, and deepClone gives the
        // same result.
        BElement element = new BElement();
        AttributeCollection.copyAttributes(getAttributes(), element.getAttributes(), null);
        return element;
    }

    /**
     * Creates a deep copy of the b
     *
     * @return a copy of the BElement
     */
    @Override
    public Object deepClone() {
        return copy();
    }
}
