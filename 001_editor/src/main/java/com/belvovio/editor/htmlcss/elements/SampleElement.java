/*
 * Models a samp element, a plain phrasing container with no state beyond its attribute collection.
 * It reports phrasing and flow content, allows phrasing children, adds nothing at serialization,
 * and is copied by carrying over its attributes.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/// An &lt;samp&gt; HTML element
public final class SampleElement extends ContainerElement {

    @Public
    public static final String TagName = "samp";

    @Override
    public String getElementName() {
        return "samp";
    }

    @Override
    public byte getCategory() {
        // phrasing and flow content
        return 18;
    }

    @Override
    public byte getAllowedContentCategory() {
        // phrasing content
        return 16;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
    }

    @Override
    public HtmlElement copy() {
        SampleElement copy = new SampleElement();
        // A null exclusion list means no attribute is skipped.
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
