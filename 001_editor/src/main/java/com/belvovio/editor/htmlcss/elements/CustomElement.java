/*
 * Models an element whose tag name is whatever string the constructor receives, with no check on
 * it, and which accepts every child: checkChildContent returns SUCCESS for any argument, even
 * null, and serialization adds nothing. copy builds a new instance with the same name and copies
 * the attributes, and deepClone returns that same result.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;

/**
 * Element with an arbitrary tag name that accepts any child
 */
public final class CustomElement extends ContainerElement {
    private final String name;

    public CustomElement(String name) {
        this.name = name;
    }

    @Override
    public String getElementName() {
        return this.name;
    }

    @Override
    public byte getCategory() {
        return (byte) 18;
    }

    @Override
    public byte getAllowedContentCategory() {
        return (byte) 0;
    }

    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T element) {
        return ValidationResult.SUCCESS;
    }

    @Override
    protected void prepareSerialization(SerializationOptions options) {
    }

    @Override
    public HtmlElement copy() {
        CustomElement copy = new CustomElement(this.name);
        // Null is passed where other elements list the keys their fields own, because no field
        // here owns an attribute.
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
