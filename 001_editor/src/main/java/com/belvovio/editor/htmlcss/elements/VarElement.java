package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/**
 * Class of the 'var' element
 */
public final class VarElement extends ContainerElement {

    @Public
    public static final String TagName = "var";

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
     * Nothing is held outside the attributes, so there is nothing to write back before
     * serialization.
     */
    @Override
    public void prepareSerialization(SerializationOptions options) {
    }

    /**
     * Creates a copy of the current var element
     *
     * @return a copy of the VarElement
     */
    @Override
    public HtmlElement copy() {
        // Only attributes are copied; the new element has no children, and deepClone returns the
        // same.
        VarElement element = new VarElement();
        AttributeCollection.copyAttributes(super.getAttributes(), element.getAttributes(), null);
        return element;
    }

    /**
     * Creates a deep copy of the var
     *
     * @return a copy of the VarElement
     */
    @Override
    public Object deepClone() {
        return copy();
    }
}
