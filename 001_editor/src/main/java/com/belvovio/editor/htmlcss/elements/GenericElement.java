/*
 * Stands in for any container element by storing a name and category given at construction instead
 * of fixed values. The name is lower-cased once, so "SECTION" and "section" yield the same element
 * name. copy passes the stored name and category to a new instance and copies every attribute, and
 * deepClone returns that same copy.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class GenericElement extends ContainerElement {

    private final String _elementName;
    private final byte category;

    /**
     * Generic Element constructor
     *
     * @param elementName the name of the element
     * @param category the category of the element
     */
    public GenericElement(String elementName, byte category) {
        // toLowerInvariant lower-cases the name regardless of locale.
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
    public byte getAllowedContentCategory() {
        return 0;
    }

    /**
     * The override accepts every child, so the allowed content category of 0 is not what decides
     * here.
     */
    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {
        // children are always allowed in generic elements
        return ValidationResult.SUCCESS;
    }

    /**
     * Nothing is synced before output, since no attribute is backed by a field.
     */
    @Override
    public void prepareSerialization(SerializationOptions options) {

    }

    @Override
    public HtmlElement copy() {
        GenericElement copy = new GenericElement(_elementName, this.category);
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }

    @Override
    public Object deepClone() {
        return this.copy();
    }
}
