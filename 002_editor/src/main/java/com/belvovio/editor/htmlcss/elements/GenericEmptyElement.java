/*
 * Represents any element with no child handling of its own, whose tag name and category are given
 * by the caller instead of fixed in a subclass. The name is lower-cased on construction, and
 * copyElement passes both values to a new instance along with the attributes.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.AttributedElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class GenericEmptyElement extends AttributedElement {
    private final String _elementName;

    public GenericEmptyElement(String elementName, int category) {
        // Lower-casing uses the invariant form, so "BR" and "br" give the same element name.
        this._elementName = StringExtensions.toLowerInvariant(elementName);
        this.category = category;
    }

    @Override
    public String getElementName() { return _elementName; }

    private final int category;

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public void writeAttributes(SerializationOptions options) {
    }

    @Override
    public Node2 copyElement() {
        GenericEmptyElement clone = new GenericEmptyElement(_elementName, category);
        AttributeCollection.copyAttributes(super.getAttributes(), clone.getAttributes(), null);
        return clone;
    }

    @Override
    public Object deepClone() {
        return copyElement();
    }
}
