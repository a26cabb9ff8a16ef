/*
 * Models the KBD element, a container with fixed category and allowed-content codes that needs no
 * serialization preparation. copy and deepClone produce a new element carrying only the
 * attributes.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

public final class KbdElement extends ContainerElement {
    /**
     * The HTML tag name of the elements
     */
    @Public
    public static final String TagName = "kbd";

    @Override
    public String getElementName() {
        return KbdElement.TagName;
    }

    @Override
    public byte getCategory() {
        return 18;
    }

    @Override
    public byte getAllowedContentCategory() {
        return 16;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
        // no processing is needed
    }

    @Override
    public HtmlElement copy() {
        // Only attributes are transferred; this method adds no children to the copy.
        KbdElement newCopy = new KbdElement();
        AttributeCollection.copyAttributes(super.getAttributes(), newCopy.getAttributes(), null);
        return newCopy;
    }

    @Override
    public Object deepClone() {
        // Delegates to copy, so a deep clone also carries only attributes.
        return copy();
    }
}
