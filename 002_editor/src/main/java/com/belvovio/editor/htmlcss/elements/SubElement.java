/*
 * Defines the sub inline container with no fields of its own, so writeAttributes adds nothing.
 * copyElement only carries the attributes over to a new instance, which deepClone also returns.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

public final class SubElement extends ContainerElement {
    @Public
    public static final String TagName = "sub";

    @Override
    public String getElementName() { return TagName; }

    @Override
    public int getCategory() {
        return 18;
    }

    @Override
    public int getAllowedChildCategories() {
        return 16;
    }

    @Override
    public void writeAttributes(SerializationOptions options) {
    }

    @Override
    public Node2 copyElement() {
        SubElement clone = new SubElement();
        // super.getAttributes() yields the same collection as this.getAttributes(), since this
        // final class does not override it.
        AttributeCollection.copyAttributes(super.getAttributes(), clone.getAttributes(), null);
        return clone;
    }

    @Override
    public Object deepClone() {
        return copyElement();
    }
}
