/*
 * Represents any container element whose tag name and category come from the caller. The name is
 * lower-cased on construction, and copies are built from those two values plus the attributes.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.errors.CssDiagnostic;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class GenericInlineElement extends ContainerElement {
    private final String _elementName;

    public GenericInlineElement(String elementName, int category) {
        // Invariant lower-casing means "SPAN" and "span" give the same element name.
        this._elementName = StringExtensions.toLowerInvariant(elementName);
        this.category = category;
    }

    @Override
    public String getElementName() {
        return _elementName;
    }

    private final int category;


    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public int getAllowedChildCategories() {
        return 0;
    }

    @Override
    public <T extends Node2> CssDiagnostic validateChild(T child) {
        // The child is never inspected, so any node, and even null, gets SUCCESS.
        return CssDiagnostic.SUCCESS;
    }

    @Override
    public void writeAttributes(SerializationOptions options) {
    }

    @Override
    public Node2 copyElement() {
        GenericInlineElement clone = new GenericInlineElement(_elementName, category);
        AttributeCollection.copyAttributes(super.getAttributes(), clone.getAttributes(), null);
        return clone;
    }

    @Override
    public Object deepClone() {
        return copyElement();
    }
}
