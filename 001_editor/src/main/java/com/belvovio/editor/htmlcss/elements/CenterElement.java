/*
 * Models the center element as a stateless container with the same category pair (2 and 2) as
 * DivElement2 and FieldsetElement. Serialization has nothing to prepare, and copy clones only the
 * attributes.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/** Represents the &lt;center&gt; tag.*/
public final class CenterElement extends ContainerElement {

    /** Tag name of this element. */
    @Public
    public static final String TagName = "center";

    /** {@inheritDoc}*/
    @Override
    public String getElementName() {
        return "center";
    }

    /** {@inheritDoc}*/
    @Override
    public byte getCategory() {
        // Same category value as DivElement2 and FieldsetElement.
        return 2;
    }

    /** {@inheritDoc}*/
    @Override
    public byte getAllowedContentCategory() {
        return 2;
    }

    /** {@inheritDoc}*/
    @Override
    public void prepareSerialization(SerializationOptions options) {
    }
    
    /** {@inheritDoc}*/
    @Override
    public HtmlElement copy() {
        CenterElement elem = new CenterElement();
        // The null exclusion list copies all attributes, since no attribute is held in a field.
        AttributeCollection.copyAttributes(this.getAttributes(), elem.getAttributes(), null);
        return elem;
    }

    /**
     * Delegates to copy, so the clone holds attributes only and no children.
     */
    @Override
    public Object deepClone() {
        return copy();
    }
}
