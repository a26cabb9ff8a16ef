/*
 * Represents a void element with a caller-chosen name and category. It extends PlainElementBase,
 * so it defines no allowed content category and no child check of its own. The name is lower-cased
 * in the constructor, and copy and deepClone build a new instance from the stored name, the
 * category and all attributes.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.PlainElementBase;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Generic void element with a custom name and category
 */
public class GenericVoidElement extends PlainElementBase {

    private final String _elementName;
    private final byte category;

    /**
     * Generic Element constructor
     *
     * @param elementName the name of the element
     * @param category the category of the element
     */
    public GenericVoidElement(String elementName, byte category) {
        // The name is lower-cased without regard to locale: "BR" is stored as "br".
        _elementName = StringExtensions.toLowerInvariant(elementName);
        this.category = category;
    }

    @Override
    public String getElementName() {
        return _elementName;
    }

    @Override
    public byte getCategory() {
        return category;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {

    }

    @Override
    public HtmlElement copy() {
        // The name is already lower-case, so passing it back through the constructor leaves it
        // unchanged.
        GenericVoidElement copy = new GenericVoidElement(_elementName, this.category);
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }

    @Override
    public Object deepClone() {
        return this.copy();
    }
}
