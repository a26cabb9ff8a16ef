/*
 * Defines the del element on CitedDateElement, overriding only the name and copy.
 * ButtonElement.checkChildContent accepts any child whose direct base type is CitedDateElement, so
 * a del element passes there.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.CitedDateElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.utils.common.Public;

/** The markup depicting a deleted section of the document.*/
public final class DelElement extends CitedDateElement {

    /** Tag name of this element. */
    @Public
    public static final String TagName = "del";

    /** {@inheritDoc} */
    @Override
    public String getElementName() {
        return "del";
    }

    /** {@inheritDoc}*/
    @Override
    public HtmlElement copy() {
        DelElement AnonymousHar = new DelElement();
        // No fields are set, so all attributes are copied verbatim with no exclusions.
        AttributeCollection.copyAttributes(this.getAttributes(), AnonymousHar.getAttributes(), null);
        return AnonymousHar;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
