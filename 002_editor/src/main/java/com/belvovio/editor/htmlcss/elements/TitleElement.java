/*
 * Models the title element as text content with no attributes of its own. copyElement copies the
 * text and the attributes into a new instance, which deepClone returns.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.dom.TextContentElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

public class TitleElement extends TextContentElement {
    @Public
    public static final String TagName = "title";

    public TitleElement(){
        super();
    }

    public TitleElement(String content) {
        super(content);
    }

    @Override
    public String getElementName() { return TagName; }

    @Override
    public int getCategory() {
        // Shares the category value 1 with base, unlike the inline elements here that return 18.
        return 1;
    }

    @Override
    protected void writeAttributes(SerializationOptions options) {
    }

    @Override
    public Node2 copyElement() {
        TitleElement clone = new TitleElement();
        // The text is copied by assigning the field, so the clone holds the same immutable string
        // as this element.
        clone.textContent = this.textContent;
        AttributeCollection.copyAttributes(super.getAttributes(), clone.getAttributes(), null);
        return clone;
    }

    @Override
    public Object deepClone() {
        return copyElement();
    }
}
