/*
 * Models a textarea whose text comes from TextContentElement and whose placeholder and readonly
 * state are held in fields. fromAttributes reads both from parsed attributes, and writeAttributes
 * writes them back before output. copyElement duplicates the text, the fields and the attributes.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.dom.TextContentElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.attributes.BooleanAttribute;
import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.htmlcss.utils.StringChecks;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

public class TextAreaElement extends TextContentElement {
    @Public
    public static final String TagName = "textarea";

    /**
     * Names of the attributes this class keeps in fields, shared by copyElement and fromAttributes
     * so both pass the same list.
     */
    private static final String[] ATTRIBUTE_NAMES = {"placeholder", "readonly"};

    private String placeholder;
    private boolean _readOnly = false;

    @Override
    public String getElementName() { return TagName; }

    @Override
    public int getCategory() {
        return 210;
    }

    @Override
    public void writeAttributes(SerializationOptions options) {
        // readonly is added when set and removed when cleared, so the collection follows the field
        // both ways; placeholder is only ever set, never removed.
        if (_readOnly)
            attributes.setAttribute(new BooleanAttribute("readonly", _readOnly));
        else
            attributes.removeByKey("readonly");
        if (!StringChecks.isNullOrEmpty(placeholder))
            attributes.setValue("placeholder", placeholder);
    }

    @Override
    public Node2 copyElement() {
        TextAreaElement clone = new TextAreaElement();
        clone.textContent = this.textContent;
        clone.placeholder = this.placeholder;
        clone._readOnly = this._readOnly;
        AttributeCollection.copyAttributes(this.getAttributes(), clone.getAttributes(), ATTRIBUTE_NAMES);
        return clone;
    }

    public final void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public static TextAreaElement fromAttributes(AttributeCollection attributes) {
        TextAreaElement element = new TextAreaElement();
        if (CollectionChecks.isNullOrEmpty(attributes))
            return element;

        // Stored as given, even empty; writeAttributes will not write an empty placeholder.
        element.placeholder = attributes.getValue("placeholder");

        // Any value, even an empty one, marks the textarea read-only; only a null from getValue
        // leaves it editable.
        if (attributes.getValue("readonly") != null)
            element._readOnly = true;

        AttributeCollection.copyAttributes(attributes, element.getAttributes(), ATTRIBUTE_NAMES);
        return element;
    }

    @Override
    public Object deepClone() {
        return copyElement();
    }
}
