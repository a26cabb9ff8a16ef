/*
 * Models the option element as an InnerTextElement with category byte 0 that adds no attributes of
 * its own at serialization. copy creates an empty instance, sets innerText directly from this
 * element and copies all attributes, and deepClone returns that copy. OptgroupElement accepts only
 * this class as a child.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.InnerTextElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/**
 * OPTION element
 */
public final class OptionElement extends InnerTextElement {
    @Public
    public static final String TagName = "option";

    public OptionElement() {
    }

    public OptionElement(String innerText) {
        super(innerText);
    }

    @Override
    public String getElementName() {
        return "option";
    }

    @Override
    public byte getCategory() {
        return (byte) 0;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
    }

    @Override
    public HtmlElement copy() {
        OptionElement copy = new OptionElement();
        copy.innerText = this.innerText;
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
