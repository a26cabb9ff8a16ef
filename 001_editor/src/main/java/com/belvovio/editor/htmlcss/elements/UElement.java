/*
 * Represents the u element, which keeps no state beyond the attributes it inherits from
 * ContainerElement.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

public final class UElement extends ContainerElement {

    @Public
    public static final String TagName = "u";

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public byte getCategory() {
        // The category is 18 and the allowed content is 16, the same pair that SubElement and
        // SupElement return.
        return 18;
    }

    @Override
    public byte getAllowedContentCategory() {
        return 16;
    }

    /**
     * Nothing is synced before output, because no attribute is backed by a field.
     */
    @Override
    public void prepareSerialization(SerializationOptions options) {

    }

    @Override
    public HtmlElement copy() {
        // null is passed as the key list because no key is rebuilt from fields, and deepClone
        // returns this same copy.
        UElement element = new UElement();
        AttributeCollection.copyAttributes(super.getAttributes(), element.getAttributes(), null);
        return element;
    }

    @Override
    public Object deepClone() {
        return this.copy();
    }
}
