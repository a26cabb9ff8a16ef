/*
 * Models the legend element as a plain container with category byte 0 and allowed-content byte 24
 * that adds no attributes of its own during serialization. copy creates a fresh instance and
 * copies every attribute, passing null as the exclusion list because no field owns a key, and
 * deepClone returns that copy.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/**
 * LEGEND element
 */
public class LegendElement extends ContainerElement {
    @Public
    public static final String TagName = "legend";

    @Override
    public String getElementName() {
        return "legend";
    }

    @Override
    public byte getCategory() {
        return (byte) 0;
    }

    @Override
    public byte getAllowedContentCategory() {
        return (byte) 24;
    }

    @Override
    protected void prepareSerialization(SerializationOptions options) {
    }

    @Override
    public HtmlElement copy() {
        LegendElement copy = new LegendElement();
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
