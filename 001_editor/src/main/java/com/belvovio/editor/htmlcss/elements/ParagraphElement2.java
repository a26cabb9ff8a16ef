/*
 * Models the p element as a container reporting category byte 2 and allowed-content byte 16,
 * adding no attributes during serialization. copy returns a fresh instance carrying every
 * attribute, with null as the exclusion list, and deepClone returns that copy. Its category passes
 * the 2-bit test in NoscriptElement.checkChildContent.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/**
 * Defines paragraph
 */
public class ParagraphElement2 extends ContainerElement {
    @Public
    public static final String TagName = "p";

    @Override
    public String getElementName() {
        return "p";
    }

    @Override
    public byte getCategory() {
        return (byte) 2;
    }

    @Override
    public byte getAllowedContentCategory() {
        return (byte) 16;
    }

    @Override
    protected void prepareSerialization(SerializationOptions options) {
    }

    @Override
    public HtmlElement copy() {
        ParagraphElement2 copy = new ParagraphElement2();
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
