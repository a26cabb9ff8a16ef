/*
 * Represents the title element, whose content is the inner text held by InnerTextElement; the
 * one-argument constructor passes the text to that superclass.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.InnerTextElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/**
 * HTML element &lt;title&gt;
 */
public class TitleElement extends InnerTextElement {

    @Public
    public static final String TagName = "title";

    public TitleElement() {

    }

    public TitleElement(String title) {
        super(title);
    }

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public byte getCategory() {
        // The category is 1, the same value BaseElement returns.
        return 1;
    }

    /**
     * Nothing is synced before output, because no attribute is backed by a field.
     */
    @Override
    protected void prepareSerialization(SerializationOptions options) {

    }

    @Override
    public HtmlElement copy() {
        TitleElement copy = new TitleElement();
        // The inner text is copied by field, and all attributes are copied with a null key list.
        copy.innerText = this.innerText;
        AttributeCollection.copyAttributes(super.getAttributes(),
                copy.getAttributes(),
                null);
        return copy;
    }

    @Override
    public Object deepClone() {
        return this.copy();
    }
}
