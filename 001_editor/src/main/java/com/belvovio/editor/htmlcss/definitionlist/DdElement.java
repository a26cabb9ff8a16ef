package com.belvovio.editor.htmlcss.definitionlist;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents a DD HTML element.
 */
public final class DdElement extends ContainerElement {
    /** HTML tag name of the element represented by this class. */
    @Public
    public static final String TagName = "dd";

    /**
     * Gets HTML element's name (tag).
     */
    @Override
    public String getElementName() {
        // The tag name is fixed for this class; parsing and serialization identify DD elements by
        // it.
        return TagName;
    }

    /**
     * Gets the content category of DD element.
     */
    @Override
    public byte getCategory() {
        return 0;
    }

    /**
     * Gets allowed content category for DD element.
     */
    @Override
    public byte getAllowedContentCategory() {
        // Flow content
        return 2;
    }

    /**
     * Prepares document objects to serialization
     */
    @Override
    public void prepareSerialization(final SerializationOptions options) {
    }

    @Override
    public HtmlElement copy() {
        final DdElement newElement = new DdElement();
        // Null as the exclusion list means every attribute is copied. DD keeps no state in fields,
        // so nothing has to be re-emitted later.
        AttributeCollection.copyAttributes(super.getAttributes(), newElement.getAttributes(), null);
        return newElement;
    }

    /**
     * Delegates to copy, so both return the same kind of result.
     */
    @Override
    public Object deepClone() {
        return this.copy();
    }
}
