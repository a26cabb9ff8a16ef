/*
 * Models a script element whose code is held as inner text and whose type is kept in a field that
 * defaults to text/javascript. fromElement and copy move the type into the field and every other
 * attribute into the collection, and prepareSerialization writes the field back as the type
 * attribute.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.InnerTextElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.utils.common.Public;

/**
 * A &lt;script&gt; HTML element
 */
public class ScriptElement extends InnerTextElement {

    @Public
    public static final String TagName = "script";
    /**
     * Replaced only by a non-blank type in fromElement, or by copy.
     */
    private String _type = "text/javascript";

    @Override
    public String getElementName() {
        return "script";
    }

    @Override
    public byte getCategory() {
        // 19 sets the phrasing bit 16 and the flow bit 2, plus bit 1.
        return 19;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
        // Always written and overwrites any type entry already present, so the field alone decides
        // the serialized type.
        attributes.putAttribute("type", _type);
    }

    @Override
    public HtmlElement copy() {
        ScriptElement copy = new ScriptElement();
        copy.innerText = this.innerText;
        copy._type = this._type;
        AttributeCollection.copyAttributes(this.getAttributes(), copy.getAttributes(), new String[]{"type"});
        return copy;
    }

    public static ScriptElement fromElement(AttributeCollection element) {
        ScriptElement ret = new ScriptElement();

        if (CollectionUtils.isEmpty(element))
            return ret;

        // if type-attribute is present, copy it, otherwise the default value stays
        String type_value = element.getValueOf("type");
        // A blank or missing type keeps the default.
        if (!TextUtils.isBlank(type_value))
            ret._type = type_value;

        AttributeCollection.copyAttributes(element, ret.getAttributes(), new String[]{"type"});

        return ret;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
