/*
 * Defines the wbr element as an attributed element with no fields, so writeAttributes adds nothing
 * and copies carry only the attributes.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.AttributedElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

public final class WbrElement extends AttributedElement {
    @Public
    public static final String TagName = "wbr";

    @Override
    public String getElementName() { return TagName; }

    @Override
    public int getCategory() {
        // Shares the category value 18 with the inline containers in this package, though it
        // extends AttributedElement instead of ContainerElement.
        return 18;
    }

    @Override
    public void writeAttributes(SerializationOptions options) {
    }

    @Override
    public Node2 copyElement() {
        WbrElement clone = new WbrElement();
        AttributeCollection.copyAttributes(super.getAttributes(), clone.getAttributes(), null);
        return clone;
    }

    @Override
    public Object deepClone() {
        return copyElement();
    }
}
