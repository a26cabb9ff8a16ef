/*
 * Models the pre element with the same category byte 2 and allowed-content byte 16 as
 * ParagraphElement2. Its empty prepareSerialization means it contributes no attributes of its own.
 * copy builds a new PreElement and copies every attribute across, and deepClone delegates to copy.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/**
 * PRE element
 */
public final class PreElement extends ContainerElement {
    @Public
    public static final String TagName = "pre";

    @Override
    public String getElementName() {
        return "pre";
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
    public void prepareSerialization(SerializationOptions options) {
    }

    @Override
    public HtmlElement copy() {
        PreElement copy = new PreElement();
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
