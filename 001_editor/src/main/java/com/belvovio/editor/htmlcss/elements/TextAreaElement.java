/*
 * Represents a textarea whose text comes from InnerTextElement, while its placeholder and
 * read-only state are held in fields. parse fills those fields from an attribute collection, and
 * prepareSerialization writes them back before output. copy carries the inner text, both fields
 * and the other attributes over to a new instance.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.attributes.BooleanAttribute;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.InnerTextElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.utils.common.Public;

/**
 * Class of the 'textarea' element
 */
public class TextAreaElement extends InnerTextElement {

    @Public
    public static final String TagName = "textarea";
    private boolean _readOnly = false;
    private String placeholderText;

    /**
     * Lists the keys this class rebuilds from its own fields; it is passed to each copyAttributes
     * call, so parse and copy treat these keys the same way.
     */
    private static final String[] passThroughAttributes = {"placeholder", "readonly"};

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public byte getCategory() {
        return -46;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
        // When false, readonly is removed from the attributes entirely, unlike AudioElement's
        // flags, which stay as false-valued attributes.
        if (_readOnly) {
            attributes.addOrReplace(new BooleanAttribute("readonly", _readOnly));
        } else {
            attributes.removeByKey("readonly");
        }

        // A blank or null placeholder leaves any existing placeholder attribute untouched rather
        // than removing it.
        if (!TextUtils.isBlank(placeholderText)) {
            attributes.putAttribute("placeholder", placeholderText);
        }
    }

    /**
     * Creates a copy of the current textarea
     *
     * @return a copy of the TextAreaElement
     */
    @Override
    public HtmlElement copy() {
        TextAreaElement copy = new TextAreaElement();
        // The inner text is copied by field, as well as the two fields this class keeps.
        copy.innerText = innerText;
        copy.placeholderText = placeholderText;
        copy._readOnly = _readOnly;
        AttributeCollection.copyAttributes(this.getAttributes(),
                copy.getAttributes(),
                passThroughAttributes);
        return copy;
    }

    /**
     * The placeholder attribute
     */
    public final void setPlaceholder(String placeholderText) {
        // The text is stored as given, including null or blank; blankness is checked only at
        // serialization.
        this.placeholderText = placeholderText;
    }

    /**
     * Parses a textarea
     *
     * @param attributes the textarea's attributes
     * @return the parsed TextAreaElement
     */
    public static TextAreaElement parse(AttributeCollection attributes) {
        TextAreaElement temp = new TextAreaElement();

        // An empty collection leaves readonly false and the placeholder null.
        if (CollectionUtils.isEmpty(attributes)) {
            return temp;
        }

        // The placeholder is null when the key is absent.
        temp.placeholderText = attributes.getValueOf("placeholder");

        // Any non-null value turns readonly on, and nothing in parse turns it back off.
        if (attributes.getValueOf("readonly") != null) {
            temp._readOnly = true;
        }

        AttributeCollection.copyAttributes(attributes,
                temp.getAttributes(),
                passThroughAttributes);
        return temp;
    }

    /**
     * Creates a deep copy of the textarea
     *
     * @return a copy of the TextAreaElement
     */
    @Override
    public Object deepClone() {
        return copy();
    }
}
