/*
 * Models an rt element that holds phrasing content but reports category 0, so it has no content
 * bits of its own and RubyElement2 admits it by exact type. It keeps no state beyond its
 * attributes, so copy carries over only those and serialization adds nothing.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/// An &lt;rt&gt; HTML element
public final class RubyTextElement extends ContainerElement {
    @Public
    public static final String TagName = "rt";

    @Override
    public String getElementName() {
        return "rt";
    }

    @Override
    public byte getCategory() {
        return 0;
    }

    @Override
    public byte getAllowedContentCategory() {
        // phrasing content
        return 16;
    }

    @Override
    protected void prepareSerialization(SerializationOptions options) {
    }

    @Override
    public HtmlElement copy() {
        RubyTextElement copy = new RubyTextElement();
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
